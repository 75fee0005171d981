/*
 * Settings screen that binds its layout to a fresh view model, fills the USB device dropdown and
 * then calls init. Choosing a device asks the view model for USB permission on it, while the
 * refresh entry rebuilds the list.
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
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsOidBinding;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionSettingsOidView extends AppCompatActivity {

    ConnectionSettingsViewModel connectionSettingsViewModel;
    EditText nameUsbDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityConnectionSettingsOidBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_connection_settings_oid);

        // The constructor's NoSuchMethodException is rethrown unchecked, so activity creation
        // fails here.
        try {
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        // Setting the variable lets the layout's binding expressions read this view model.
        binding.setConnectionSettingsViewModel(connectionSettingsViewModel);

        nameUsbDevice = findViewById (R.id.filledExposedDropdownNameUsbDevice);

        setNameUsbDevices();

        // init runs only after the dropdown adapter is attached.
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

                // The refresh entry is a fixed string within the list; choosing it clears the text
                // the dropdown put in the field and rebuilds the list from a fresh query.
                if (deviceName.equals(ConnectionSettingsViewModel.UPDATE_DEVICES_LIST_STRING)){
                    nameUsbDevice.setText("");
                    setNameUsbDevices();
                } else {
                    // Any other entry is taken as a device name and passed, with the clicked
                    // view's context, to request USB permission.
                    connectionSettingsViewModel.getUsbDevicePermission(deviceName, view.getContext());
                }
            }
        });

    }
}
