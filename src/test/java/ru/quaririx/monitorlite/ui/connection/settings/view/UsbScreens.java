package ru.quaririx.monitorlite.ui.connection.settings.view;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * What the USB settings tests do as the user and as the host: pick dropdown entries, grant USB
 * permission, wait for the Rx io threads to hand their result to the main thread.
 */
final class UsbScreens {

    /**
     * Static helpers only; never instantiated.
     */
    private UsbScreens() {
    }

    /**
     * Adapter items as strings, in adapter order, so positions match the popup list.
     */
    static List<String> entries(AutoCompleteTextView dropdown) {
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < dropdown.getAdapter().getCount(); i++) {
            entries.add(String.valueOf(dropdown.getAdapter().getItem(i)));
        }
        return entries;
    }

    /** Opens the dropdown and taps the entry, as the user does. */
    static void choose(AutoCompleteTextView dropdown, String entry) {
        dropdown.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is a private framework field read by reflection. Clicking through its list
        // runs the same item listener a real tap does.
        ListPopupWindow popup = ReflectionHelpers.getField(dropdown, "mPopup");
        ListView listView = popup.getListView();
        // The entry must be in the list. Otherwise indexOf gives -1 and no item is clicked.
        int position = entries(dropdown).indexOf(entry);
        listView.performItemClick(listView.getChildAt(position), position, listView.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host's answer to the app's permission request: granted. */
    static void grantUsbPermission(UsbDevice device) {
        Context context = RuntimeEnvironment.getApplication();
        // The shadow UsbManager must report the permission before the broadcast, so the app's own
        // permission check agrees with the extra.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, true);
        context.sendBroadcast(new Intent("USB_PERMISSION")
                .putExtra(UsbManager.EXTRA_DEVICE, device)
                .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        // The receiver runs on the main looper. Idling delivers the broadcast before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started another one and returns its intent. */
    static Intent nextStarted(Activity activity) {
        // Peeking leaves the intent in place; getNextStartedActivity then removes it, so a later
        // call sees only a newer start.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Reads the appcompat alert title, so this only works for appcompat AlertDialogs that have
        // a title.
        TextView title = dialog.findViewById(androidx.appcompat.R.id.alertTitle);
        return title.getText().toString();
    }
}
