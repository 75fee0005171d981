/*
 * Shows each connection type from the given list as a row with its icon and name. A tap on a row
 * becomes a reflective call of that type's method on the shared view model, with the tapped view's
 * context as the argument. The adapter never changes the list, so the list's size alone sets the
 * row count.
 */
package ru.quaririx.monitorlite.ui.connection.type.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.connection.type.viewmodel.DeviceConnectionTypeViewModel;

/**
 * Rows of the connection-type list: icon and title; a tap calls the entry's view-model method
 * with the activity.
 */
public class DeviceConnectionTypeAdapter extends RecyclerView.Adapter<DeviceConnectionTypeAdapter.ViewHolder> {

    private final List<ConnectionModel.DeviceConnectionType> deviceConnectionTypes;
    private final DeviceConnectionTypeViewModel deviceConnectionTypeViewModel;

    public DeviceConnectionTypeAdapter(List<ConnectionModel.DeviceConnectionType> deviceConnectionTypes,
                                       DeviceConnectionTypeViewModel deviceConnectionTypeViewModel) {
        this.deviceConnectionTypes = deviceConnectionTypes;
        this.deviceConnectionTypeViewModel = deviceConnectionTypeViewModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_connection_recycle_view_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConnectionModel.DeviceConnectionType deviceConnectionType = deviceConnectionTypes.get(position);
        holder.icon.setImageResource(deviceConnectionType.getIconResource());
        holder.name.setText(deviceConnectionType.getName());
        // The listener captures the entry bound at this moment. It is set again on every bind
        // because holders are recycled, so a reused row never fires the method of an entry it
        // showed before.
        holder.itemView.setOnClickListener(v -> {
            try {
                // The method is invoked with the view model as target and the row's context as its
                // only argument. It therefore has to be an instance method of
                // DeviceConnectionTypeViewModel that takes one Context, such as
                // initUseTerminalTE12103.
                deviceConnectionType.getMethod().invoke(deviceConnectionTypeViewModel, v.getContext());
            } catch (IllegalAccessException | InvocationTargetException e) {
                // Reflection failures are rethrown unchecked, and so end the app on the main
                // thread. This includes an exception thrown inside the invoked method, which
                // arrives wrapped in InvocationTargetException.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return deviceConnectionTypes.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final MaterialTextView name;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.imageViewDeviceConnectionTypeIcon);
            name = itemView.findViewById(R.id.materialTextViewDeviceConnectionTypeName);
        }
    }
}
