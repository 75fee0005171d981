/*
 * Shows each device the radio modem found as one row. The device's long network address becomes a
 * serial number, the leading digits of that number select the type name, and the row also shows
 * the serial and RSSI. Each row reads its data from the shared list at bind time. A click reports
 * the holder's current position together with the owning screen view to the listener.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textview.MaterialTextView;

import java.util.List;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.device.DeviceTypeInfo;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.domain.utils.Utils;

/**
 * Список устройств, найденных радиомодемом: тип, серийный номер (длинный сетевой адрес) и RSSI.
 * Нажатие на строку передается в {@link OnItemClickListener} с ее позицией.
 */
public class DeviceUsbRadioModemAdapter extends RecyclerView.Adapter<DeviceUsbRadioModemAdapter.ViewHolder> {

    /**
     * Первые две цифры десятизначного серийного номера - номенклатурный номер типа устройства.
     */
    private static final long TYPE_DIVIDER = 100_000_000L;

    /**
     * The screen passed back with every click, so the listener can act on it without holding its
     * own reference.
     */
    private final ConnectionFoundRadioModemView view;
    /**
     * Used only to read the RSSI label string.
     */
    private final Context context;
    /**
     * Kept by reference, not copied, so the row count and contents follow this list.
     */
    private final List<ConnectionModel.FoundDevice> foundDevices;
    private final OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClicked(int position, ConnectionFoundRadioModemView view);
    }

    public DeviceUsbRadioModemAdapter(ConnectionFoundRadioModemView view, Context context,
                                      List<ConnectionModel.FoundDevice> foundDevices,
                                      OnItemClickListener onItemClickListener) {
        this.view = view;
        this.context = context;
        this.foundDevices = foundDevices;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.device_usb_radio_modem_recycle_view_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConnectionModel.FoundDevice foundDevice = foundDevices.get(position);
        // Address bytes are read as an unsigned big-endian number; for example, 0x00 0x98 0x96
        // 0x80 gives 10000000.
        long serialNumber = Utils.byteToLong(foundDevice.getFoundDeviceLongNetAddr());

        holder.materialTextViewDeviceRadioModemNameOfType
                .setText(DeviceTypeInfo.getDeviceNameOfType((int) (serialNumber / TYPE_DIVIDER)));
        holder.materialTextViewDeviceRadioModemSerialNumber.setText(String.valueOf(serialNumber));
        // Builds the label text followed by the value and unit; an RSSI of -70 gives ": -70 дБм"
        // after the label.
        holder.materialTextViewDeviceRadioModemRssi.setText(String.format("%s: %d дБм",
                context.getString(R.string.rssi), foundDevice.getRssi()));
        // The position is read at click time rather than captured, so the reported index stays
        // current after rows move without being rebound.
        holder.itemView.setOnClickListener(v ->
                onItemClickListener.onItemClicked(holder.getAdapterPosition(), view));
    }

    @Override
    public int getItemCount() {
        return foundDevices.size();
    }

    /**
     * Caches the three text views so findViewById runs once per row view instead of on every bind.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final MaterialTextView materialTextViewDeviceRadioModemNameOfType;
        final MaterialTextView materialTextViewDeviceRadioModemSerialNumber;
        final MaterialTextView materialTextViewDeviceRadioModemRssi;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            materialTextViewDeviceRadioModemNameOfType = itemView.findViewById(R.id.materialTextViewDeviceRadioModemNameOfType);
            materialTextViewDeviceRadioModemSerialNumber = itemView.findViewById(R.id.materialTextViewDeviceRadioModemSerialNumber);
            materialTextViewDeviceRadioModemRssi = itemView.findViewById(R.id.materialTextViewDeviceRadioModemRssi);
        }
    }
}
