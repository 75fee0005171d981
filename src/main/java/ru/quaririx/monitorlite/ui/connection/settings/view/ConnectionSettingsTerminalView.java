/*
 * Terminal settings screen that binds its layout to a fresh view model, fills the USB device
 * dropdown and then calls init. Choosing a device requests USB permission through the view model,
 * while the refresh entry rebuilds the list.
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
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsTerminalBinding;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionSettingsTerminalView extends AppCompatActivity {

    ConnectionSettingsViewModel connectionSettingsViewModel;
    EditText nameUsbDevice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityConnectionSettingsTerminalBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_connection_settings_terminal);

        // The constructor's NoSuchMethodException is rethrown unchecked, so creation fails here.
        try {
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        binding.setConnectionSettingsViewModel(connectionSettingsViewModel);

        // Kept so the refresh entry can clear the device field.
        nameUsbDevice = findViewById(R.id.filledExposedDropdownNameUsbDevice);

        // The adapter is attached before init runs.
        setNameUsbDevices();

        connectionSettingsViewModel.init();
    }

    /**
     * Each call builds a new adapter from the device names the view model reports at that moment,
     * replacing the old one.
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

                // The refresh entry is a fixed string within the list; choosing it clears the
                // field's text and queries the names again.
                if (deviceName.equals(ConnectionSettingsViewModel.UPDATE_DEVICES_LIST_STRING)){
                    nameUsbDevice.setText("");
                    setNameUsbDevices();
                } else {
                    // Any other entry is a device name, passed with the clicked view's context to
                    // request USB permission.
                    connectionSettingsViewModel.getUsbDevicePermission(deviceName, view.getContext());
                }
            }
        });

    }
}
