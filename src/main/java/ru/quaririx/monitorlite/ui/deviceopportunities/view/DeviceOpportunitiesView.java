/*
 * Shows the functions of the connected device. It builds the view model, fills the list from the
 * view model's function list with this activity as the tap listener, then calls init. On a tap the
 * position is looked up in the same list, and the view model runs that function with this activity
 * as context.
 */
package ru.quaririx.monitorlite.ui.deviceopportunities.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.deviceopportunities.viewmodel.DeviceOpportunitiesViewModel;

/**
 * Функции подключенного устройства; нажатие на строку открывает экран функции.
 */
public class DeviceOpportunitiesView extends AppCompatActivity implements DeviceOpportunitiesAdapter.OnItemClickListener {

    DeviceOpportunitiesViewModel deviceOpportunitiesViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_opportunities);

        try {
            deviceOpportunitiesViewModel = new DeviceOpportunitiesViewModel(this);
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewDeviceOpportunities);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DeviceOpportunitiesAdapter(this,
                deviceOpportunitiesViewModel.getDeviceOpportunitiesArrayList(), this));

        // Runs after the list is in place; it sets the toolbar back icon and may close the radio
        // modem search screen.
        deviceOpportunitiesViewModel.init();
    }

    @Override
    public void onItemClicked(int position) {
        deviceOpportunitiesViewModel.initUseDeviceOpportunity(
                deviceOpportunitiesViewModel.getDeviceOpportunitiesArrayList().get(position), this);
    }
}
