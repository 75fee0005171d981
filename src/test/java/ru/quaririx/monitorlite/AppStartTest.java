/*
 * Robolectric tests that start the app the way the launcher does. They follow activities that
 * finish at once and pass on to the next one, until one stays open. `start` prints that screen's
 * class, toolbar title, list entries and menu titles. It then checks that the screen is
 * DeviceConnectionTypeView and lists the terminal entry. The second test clicks that entry and
 * checks that it starts the terminal settings screen.
 */
package ru.quaririx.monitorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ru.quaririx.monitorlite.ui.connection.settings.view.ConnectionSettingsTerminalView;
import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeView;

/**
 * The start: the manifest's launcher activity, then the screen it hands on to. `start` prints
 * what that first screen shows (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Launches the launcher activity and follows the activities it starts until one stays open.
     */
    static Activity launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = null;
        // The loop ends when an activity stays open, or when a finishing activity started nothing.
        // In both cases the last activity built is returned.
        while (intent != null) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            activity = controller.get();
            // getNextStartedActivity takes the intent out of the shadow's queue, and that intent
            // becomes the next activity to build.
            intent = activity.isFinishing() ? shadowOf(activity).getNextStartedActivity() : null;
        }
        return activity;
    }

    static List<String> listEntries(RecyclerView recyclerView) {
        List<String> entries = new ArrayList<>();
        // getChildCount counts only rows that are laid out, so rows outside the view are not
        // listed. Index i equals the child index used later with getChildAt.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            entries.add(((TextView) recyclerView.getChildAt(i).findViewById(R.id.materialTextViewDeviceConnectionTypeName)).getText().toString());
        }
        return entries;
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        MaterialToolbar toolbar = activity.findViewById(R.id.toolbar);
        List<String> entries = listEntries(activity.findViewById(R.id.recyclerViewDeviceConnectionTypes));
        Menu menu = toolbar.getMenu();

        System.out.println("Экран: " + activity.getClass().getSimpleName());
        System.out.println("Заголовок: " + toolbar.getTitle());
        entries.forEach(entry -> System.out.println("Пункт: " + entry));
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("Меню: " + menu.getItem(i).getTitle());
        }

        assertEquals(DeviceConnectionTypeView.class, activity.getClass());
        assertTrue(entries.contains(activity.getString(R.string.title_connection_type_terminal_te12103)));
    }

    @Test
    public void terminalEntryOpensTerminalSettings() throws Exception {
        Activity activity = launch();
        RecyclerView recyclerView = activity.findViewById(R.id.recyclerViewDeviceConnectionTypes);
        // If the terminal entry is not among the laid-out rows, indexOf gives -1. getChildAt then
        // returns null and the click below throws.
        int terminal = listEntries(recyclerView).indexOf(activity.getString(R.string.title_connection_type_terminal_te12103));
        View row = recyclerView.getChildAt(terminal);

        row.performClick();

        // The click must start exactly this activity class. The check compares the started
        // intent's component with ConnectionSettingsTerminalView.
        assertEquals(ConnectionSettingsTerminalView.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
