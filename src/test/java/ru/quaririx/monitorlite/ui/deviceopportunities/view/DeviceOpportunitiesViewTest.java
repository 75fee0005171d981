/*
 * Checks the device-functions list. It must have four rows, each with its expected title and icon
 * resource, and a tap on each row must start the matching screen, in the fixed order time sync,
 * relay, energy arrays, monitor.
 */
package ru.quaririx.monitorlite.ui.deviceopportunities.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.energyarrays.view.EnergyArraysView;
import ru.quaririx.monitorlite.ui.monitor.view.MonitorView;
import ru.quaririx.monitorlite.ui.relay.view.RelayView;
import ru.quaririx.monitorlite.ui.timesync.view.TimeSyncView;

@RunWith(RobolectricTestRunner.class)
public class DeviceOpportunitiesViewTest {

    /**
     * Четыре функции устройства с названиями и иконками; нажатие открывает экран функции.
     */
    @Test
    public void listsFourFunctionsAndEachTapOpensItsScreen() {
        DeviceOpportunitiesView activity = Robolectric.buildActivity(DeviceOpportunitiesView.class).setup().get();
        // Idling lets the RecyclerView bind its rows before they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerViewDeviceOpportunities);

        // The three arrays are parallel: index i gives row i's title, icon resource and target
        // screen.
        int[] titles = {R.string.title_time_screen, R.string.title_relay_screen, R.string.title_energies_arrays_screen, R.string.title_monitor_screen};
        int[] icons = {R.drawable.icon_time_sync, R.drawable.icon_relay_off, R.drawable.icon_energies_arrays, R.drawable.icon_monitor};
        Class<?>[] screens = {TimeSyncView.class, RelayView.class, EnergyArraysView.class, MonitorView.class};

        assertEquals(4, recyclerView.getChildCount());
        for (int i = 0; i < 4; i++) {
            android.view.View item = recyclerView.getChildAt(i);
            assertEquals(activity.getString(titles[i]), ((TextView) item.findViewById(R.id.materialTextViewDeviceOpportunityName)).getText().toString());
            ImageView icon = item.findViewById(R.id.imageViewDeviceOpportunityIcon);
            // Icons are compared by the resource id the drawable was created from, not by pixels.
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());

            item.performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass reads the
            // one started by its own tap.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}
