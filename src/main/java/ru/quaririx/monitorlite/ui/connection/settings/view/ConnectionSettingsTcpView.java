/*
 * TCP settings screen without dropdowns: it binds its layout to a new view model, hands the
 * binding itself to the view model through setBinding and then calls init.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.databinding.ActivityConnectionSettingsTcpBinding;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;

public class ConnectionSettingsTcpView extends AppCompatActivity {

    ConnectionSettingsViewModel connectionSettingsViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityConnectionSettingsTcpBinding binding =
                DataBindingUtil.setContentView(this, R.layout.activity_connection_settings_tcp);

        // The constructor's NoSuchMethodException is rethrown unchecked, so activity creation
        // fails.
        try {
            connectionSettingsViewModel = new ConnectionSettingsViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        binding.setConnectionSettingsViewModel(connectionSettingsViewModel);

        // Given before init, so init already finds the binding set.
        connectionSettingsViewModel.setBinding(binding);

        connectionSettingsViewModel.init();
    }
}
