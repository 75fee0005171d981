/*
 * Sets up the first screen: it sets the layout and toolbar menu, routes the App info item to its
 * own activity, then builds the view model and lets it fill the connection-type list.
 */
package ru.quaririx.monitorlite.ui.connection.type.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.appbar.MaterialToolbar;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.appinfo.view.AppInfoView;
import ru.quaririx.monitorlite.ui.connection.type.viewmodel.DeviceConnectionTypeViewModel;

/**
 * First screen: the connection types to choose from; the toolbar menu opens App info.
 */
public class DeviceConnectionTypeView extends AppCompatActivity {

    DeviceConnectionTypeViewModel deviceConnectionTypeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connection_type);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.device_connection_type_menu);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.app_info_menu_item) {
                startActivity(new Intent(this, AppInfoView.class));
                return true;
            }
            // Returning false leaves any other menu item unhandled.
            return false;
        });

        // The view model is built after setContentView because its init looks up the list in this
        // activity's layout. The NoSuchMethodException that its constructor declares is rethrown
        // unchecked.
        try {
            deviceConnectionTypeViewModel = new DeviceConnectionTypeViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
        deviceConnectionTypeViewModel.init();
    }
}
