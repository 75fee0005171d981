/*
 * Robolectric tests for the app info screen, which is reached from the toolbar menu of the
 * connection type screen. Each check builds a fresh AppInfoView through open() and reads row texts
 * with text(). It then clicks or long-clicks rows and checks the started intents, the clipboard
 * and the toasts. The theme test depends on the chosen theme outliving the screen, because each
 * open() creates a new instance.
 */
package ru.quaririx.monitorlite.ui.appinfo.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeView;

@RunWith(RobolectricTestRunner.class)
public class AppInfoViewTest {

    /**
     * Setting up the activity can leave posted work pending. Idling the main looper runs that
     * work, so the rows hold their final text before any assert reads them.
     */
    private static AppInfoView open() {
        AppInfoView appInfoView = Robolectric.setupActivity(AppInfoView.class);
        shadowOf(Looper.getMainLooper()).idle();
        return appInfoView;
    }

    /**
     * Included rows reuse the same text view ids, as the email and theme rows both do with
     * materialTextViewData. The lookup is therefore scoped to the row view, not the whole
     * activity.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void menuOpensAppInfoWithVersionAndSupportEmail() {
        DeviceConnectionTypeView start = Robolectric.setupActivity(DeviceConnectionTypeView.class);
        MaterialToolbar toolbar = start.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.app_info_menu_item, 0);
        // Robolectric only records the started intent, so only its class name is checked here. The
        // app info screen itself is built separately right after.
        assertEquals(AppInfoView.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        AppInfoView appInfoView = open();
        assertEquals("1.1.1.L (4540)", text(appInfoView.findViewById(R.id.includeAppVersion), R.id.materialTextViewMonitorData));
        View email = appInfoView.findViewById(R.id.includeSupportEmail);
        String address = appInfoView.getString(R.string.support_email);
        assertEquals(address, text(email, R.id.materialTextViewData));

        email.performClick();
        Intent chooser = shadowOf(appInfoView).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT. The address must be the
        // first entry of that intent's EXTRA_EMAIL array.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(address, send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        email.performLongClick();
        ClipboardManager clipboard = (ClipboardManager) appInfoView.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(appInfoView.getString(R.string.toast_text_copy_to_clipboard), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeSwitchSurvivesNewScreen() {
        AppInfoView appInfoView = open();
        String light = appInfoView.getString(R.string.title_app_theme_light);
        String night = appInfoView.getString(R.string.title_app_theme_night);
        assertEquals(light, text(appInfoView.findViewById(R.id.includeAppTheme), R.id.materialTextViewData));

        // Each click flips the theme, and the next open() builds a new instance. The row text on
        // that instance proves the choice was kept, and the last click flips it back to light.
        appInfoView.findViewById(R.id.includeAppTheme).performClick();
        AppInfoView nightScreen = open();
        assertEquals(night, text(nightScreen.findViewById(R.id.includeAppTheme), R.id.materialTextViewData));

        nightScreen.findViewById(R.id.includeAppTheme).performClick();
        assertEquals(light, text(open().findViewById(R.id.includeAppTheme), R.id.materialTextViewData));
    }
}
