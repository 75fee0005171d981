/*
 * Settings screen that binds its layout to a new view model, loads saved values with init, flushes
 * the bindings, then fills three dropdowns for USB device, baud rate and parity. Only the device
 * dropdown reacts to clicks: its refresh entry rebuilds the list and any other entry requests USB
 * permission through the view model.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsRsBinding;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionSettingsRsView extends AppCompatActivity {

    ConnectionSettingsViewModel connectionSettingsViewModel;
    EditText nameUsbDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityConnectionSettingsRsBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_connection_settings_rs);

        // The constructor's NoSuchMethodException is rethrown unchecked, so activity creation
        // fails here.
        try {
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);

        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        binding.setConnectionSettingsViewModel(connectionSettingsViewModel);
        // Saved settings are loaded, then the bound texts go in before the dropdown adapters
        // exist, so they do not filter the lists down to the bound value.
        connectionSettingsViewModel.init();
        binding.executePendingBindings();
        // Kept so the refresh entry can clear the device field.
        nameUsbDevice = findViewById (R.id.filledExposedDropdownNameUsbDevice);

        // Adapters are filled from the view model.
        setNameUsbDevices();
        setDeviceBaudRates();
        setDeviceParities();
    }

    /**
     * Each call builds a new adapter from the device names reported at that moment.
     */
    private void setNameUsbDevices(){
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getApplicationContext(),
                R.layout.dropdown_menu_popup_item, connectionSettingsViewModel.getNameUsbDevices(getApplicationContext()));
         AutoCompleteTextView editTextFilledExposedDropdown =
                this.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        editTextFilledExposedDropdown.setAdapter(adapter);
        editTextFilledExposedDropdown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String deviceName = String.valueOf(parent.getItemAtPosition(position));

                // Choosing the fixed refresh string clears the field's text and queries the device
                // names again.
                if (deviceName.equals(ConnectionSettingsViewModel.UPDATE_DEVICES_LIST_STRING)){
                    nameUsbDevice.setText("");
                    setNameUsbDevices();
                } else {
                    // Any other entry is a device name, used to request USB permission with the
                    // clicked view's context.
                    connectionSettingsViewModel.getUsbDevicePermission(deviceName, view.getContext());
                }
            }
        });

    }

    /**
     * Baud rates come as strings from getBaudRates; no click listener here.
     */
    private void setDeviceBaudRates(){
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getApplicationContext(),
                R.layout.dropdown_menu_popup_item, connectionSettingsViewModel.getBaudRates());
        AutoCompleteTextView editTextFilledExposedDropdown =
                this.findViewById(R.id.filledExposedDropdownBaudRate);
        editTextFilledExposedDropdown.setAdapter(adapter);
    }

    /**
     * Parity options come from getParities, also without a listener.
     */
    private void setDeviceParities(){
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getApplicationContext(),
                R.layout.dropdown_menu_popup_item, connectionSettingsViewModel.getParities());
        AutoCompleteTextView editTextFilledExposedDropdown =
                this.findViewById(R.id.filledExposedDropdownParity);
        editTextFilledExposedDropdown.setAdapter(adapter);
    }
}
