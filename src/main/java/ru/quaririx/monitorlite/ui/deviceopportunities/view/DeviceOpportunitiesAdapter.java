/*
 * Binds the device function list to rows with an icon and a name and reports taps to a listener by
 * adapter position only. The listener must map that position back to an entry itself. The list
 * reference is stored as given, so the listener has to index the same list for positions to match.
 */
package ru.quaririx.monitorlite.ui.deviceopportunities.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.deviceopportunities.DeviceOpportunitiesModel;

/**
 * Список функций устройства: название и иконка каждой функции, нажатие передается слушателю.
 */
public class DeviceOpportunitiesAdapter extends RecyclerView.Adapter<DeviceOpportunitiesAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    private final List<DeviceOpportunitiesModel.DeviceOpportunity> deviceOpportunities;
    private final OnItemClickListener onItemClickListener;

    public DeviceOpportunitiesAdapter(Context context, List<DeviceOpportunitiesModel.DeviceOpportunity> deviceOpportunities, OnItemClickListener onItemClickListener) {
        this.inflater = LayoutInflater.from(context);
        this.deviceOpportunities = deviceOpportunities;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.device_opportunity_recycle_view_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DeviceOpportunitiesModel.DeviceOpportunity deviceOpportunity = deviceOpportunities.get(position);
        holder.imageViewIcon.setImageResource(deviceOpportunity.getIconResource());
        holder.textViewName.setText(deviceOpportunity.getName());
        // The position is read when the tap happens, not captured at bind time, so a recycled or
        // moved holder reports its current row. While the holder is being removed,
        // getAdapterPosition gives NO_POSITION (-1), and the listener receives that value
        // unchanged.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return deviceOpportunities.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageViewIcon;
        final MaterialTextView textViewName;

        ViewHolder(View view) {
            super(view);
            imageViewIcon = view.findViewById(R.id.imageViewDeviceOpportunityIcon);
            textViewName = view.findViewById(R.id.materialTextViewDeviceOpportunityName);
        }
    }
}
