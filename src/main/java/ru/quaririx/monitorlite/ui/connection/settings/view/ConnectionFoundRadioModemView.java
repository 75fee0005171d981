/*
 * Lists the radio modems held by the view model and asks for confirmation before connecting to the
 * one tapped. onCreate builds the view model and calls init before the adapter is created, so the
 * adapter receives the list as it stands after init. The adapter calls back onItemClicked with a
 * position into that same list. A confirmed choice passes this activity and the chosen entry to
 * initUseFoundRadioModem.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.utils.Utils;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionFoundRadioModemView extends AppCompatActivity implements DeviceUsbRadioModemAdapter.OnItemClickListener {

    ConnectionSettingsViewModel connectionSettingsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connection_device_usb_radio_modem);

        // The view model constructor declares NoSuchMethodException; it is rethrown unchecked, so
        // creation stops here instead of going on with a null view model.
        try {
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        connectionSettingsViewModel.init();

        setFoundDevices();
    }

    private void setFoundDevices() {
        RecyclerView recyclerView = findViewById(R.id.recyclerViewFoundRadioModemDevices);

        // The activity is both the adapter's host and its click listener.
        DeviceUsbRadioModemAdapter deviceUsbRadioModemAdapter =
                new DeviceUsbRadioModemAdapter(this, getApplicationContext(),
                        connectionSettingsViewModel.getDeviceRadioModemArrayList(), this);

        recyclerView.setAdapter(deviceUsbRadioModemAdapter);

    }

    @Override
    public void onItemClicked(int position, ConnectionFoundRadioModemView view) {

        MaterialAlertDialogBuilder materialAlertDialogBuilder =
                new MaterialAlertDialogBuilder(this);
        // The dialog is not cancelable, so only its two buttons close it; the title shows the
        // tapped entry's address after its bytes pass through Utils.byteToLong.
        materialAlertDialogBuilder.setCancelable(false)
                .setTitle(String.format("Подключться к %s?",
                        Utils.byteToLong(connectionSettingsViewModel.getDeviceRadioModemArrayList()
                                .get(position).getFoundDeviceLongNetAddr())))
                .setPositiveButton("Да", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialogInterface, int i) {
                        // The list is read again when the button is pressed, so position must
                        // still point at the same entry.
                        connectionSettingsViewModel.initUseFoundRadioModem(view ,
                                connectionSettingsViewModel.getDeviceRadioModemArrayList().get(position));
                    }
                })
                .setNegativeButton("Нет", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.cancel();
                    }
                });

        materialAlertDialogBuilder.show();
    }
}
