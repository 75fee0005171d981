/*
 * Radio modem settings screen: it binds its layout to a new view model, loads saved values, and
 * fills three dropdowns for USB device, baud rate and parity. The long network address can also be
 * filled by scanning a code. The scan launcher is a field registered when the activity is
 * constructed; the address field's end icon launches it, and its result callback writes the
 * address into the view model, rebinds and shows a success dialog. In the device dropdown the
 * refresh entry rebuilds the list and any other entry requests USB permission.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputLayout;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.regex.Pattern;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsRadiomodemBinding;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionSettingsRadioModemView extends AppCompatActivity {

    ConnectionSettingsViewModel connectionSettingsViewModel;

    EditText nameUsbDevice;
    TextInputLayout textInputLayout;
    ActivityConnectionSettingsRadiomodemBinding binding;

    /**
     * Registered in a field initializer, before the activity reaches STARTED, which the activity
     * result API requires; registering once started throws IllegalStateException.
     */
    ActivityResultLauncher<ScanOptions> barLauncher =
            registerForActivityResult(new ScanContract(), result -> {
        // A cancelled scan gives null contents, so nothing changes and no dialog is shown.
        if (result.getContents() != null) {
            // A 10-character result, or one with no '#', is used as the address as is (the
            // field's validation judges it); other text is split on '#' and the second part is
            // taken, so "x#1234567890" gives "1234567890".
            if (result.getContents().length() == 10 || !result.getContents().contains("#")){
                connectionSettingsViewModel.setLongNetAddrIO(result.getContents());
            } else {
                // Pattern.quote makes the '#' literal, and only the second piece is kept, so
                // "a#b#c" gives "b".
                connectionSettingsViewModel
                        .setLongNetAddrIO(result.getContents().split(Pattern.quote("#"))[1]);
            }

            // Setting the view model again makes the binding rebind, so the field shows the
            // scanned address.
            binding.setConnectionSettingsViewModel(connectionSettingsViewModel);

            // Shown only after a non-null scan; its OK button just closes it.
            MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this);
            dialogBuilder.setTitle(R.string.title_success);
            dialogBuilder.setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            dialogBuilder.show();
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_connection_settings_radiomodem);

        try {
            // The constructor's NoSuchMethodException is rethrown unchecked, so creation fails
            // here.
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

          binding.setConnectionSettingsViewModel(connectionSettingsViewModel);
          // Saved settings are loaded, then the bound texts go in before the dropdown adapters
          // exist, so they do not filter the lists down to the bound value.
          connectionSettingsViewModel.init();
          binding.executePendingBindings();

        // Kept so the refresh entry can clear the device field's text.
        nameUsbDevice = findViewById (R.id.filledExposedDropdownNameUsbDevice);

        // The address input's end icon becomes the scan button; the options lock orientation, beep
        // on a read and use ConnectionSettingsScanRadioModemView as the capture screen.
        textInputLayout = findViewById(R.id.textInputLayoutLongNetAddr);
        textInputLayout.setEndIconDrawable(R.drawable.icon_scan_long_net_addr_radio_modem2);
        textInputLayout.setEndIconVisible(true);
        textInputLayout.setEndIconOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScanOptions scanOptions = new ScanOptions();
                scanOptions.setPrompt(getApplicationContext()
                        .getString(R.string.title_prompt_scan_long_net_addr_radio_modem));
                scanOptions.setBeepEnabled(true);
                scanOptions.setOrientationLocked(true);
                scanOptions.setCaptureActivity(ConnectionSettingsScanRadioModemView.class);
                // The result arrives in the barLauncher callback above.
                barLauncher.launch(scanOptions);
            }
        });

        // The three dropdowns are filled last.
        setNameUsbDevices();
        setDeviceBaudRates();
        setDeviceParities();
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

                // The refresh entry clears the text the dropdown put in the field and rebuilds the
                // list from a fresh query.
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

    /**
     * Fills the baud rate dropdown with the strings from getBaudRates; no click listener is
     * attached.
     */
    private void setDeviceBaudRates(){
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getApplicationContext(),
                R.layout.dropdown_menu_popup_item, connectionSettingsViewModel.getBaudRates());
        AutoCompleteTextView editTextFilledExposedDropdown =
                this.findViewById(R.id.filledExposedDropdownBaudRate);
        editTextFilledExposedDropdown.setAdapter(adapter);
    }

    /**
     * Fills the parity dropdown from getParities in the same way.
     */
    private void setDeviceParities(){
        ArrayAdapter<String> adapter = new ArrayAdapter<> (getApplicationContext(),
                R.layout.dropdown_menu_popup_item, connectionSettingsViewModel.getParities());
        AutoCompleteTextView editTextFilledExposedDropdown =
                this.findViewById(R.id.filledExposedDropdownParity);
        editTextFilledExposedDropdown.setAdapter(adapter);
    }
}
