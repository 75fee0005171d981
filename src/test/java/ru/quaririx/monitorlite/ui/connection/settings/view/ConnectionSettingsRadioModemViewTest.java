/*
 * Robolectric tests for the radio modem connection screen and the found-meter list it opens, run
 * against an in-process Meter attached as a shadowed USB adapter named RM-USB. Each test opens the
 * screen with openWithModem(), which picks the adapter and grants permission, then fills addresses
 * or a password and presses continue. A typed long address connects directly. An empty one runs a
 * search that ends in a found-meter list, a no-found dialog or an error dialog. Assertions read
 * the Meter's recorded frames, modem target and channel state alongside the started intents and
 * the latest dialog.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.choose;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.grantUsbPermission;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.latestDialogTitle;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.nextStarted;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.transfer.TransferException;
import ru.quaririx.monitorlite.domain.transfer.connection.ShadowMeterUsbDeviceConnection;
import ru.quaririx.monitorlite.domain.transfer.connection.ShadowPermissionUsbManager;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowMeterUsbDeviceConnection.class, ShadowPermissionUsbManager.class})
public class ConnectionSettingsRadioModemViewTest {

    // The attached adapter is backed by this Meter. Its fields both set how it answers and record
    // what the screens sent to it.
    private final Meter meter = new Meter();
    private UsbDevice adapter;

    @Before
    public void attachModem() {
        // Empties the found list first, so a search answers only with the meters the test itself
        // adds.
        meter.found.clear();
        adapter = ShadowMeterUsbDeviceConnection.attachAdapter(RuntimeEnvironment.getApplication(), "RM-USB", meter);
    }

    private ConnectionSettingsRadioModemView openWithModem() {
        ConnectionSettingsRadioModemView screen = Robolectric.buildActivity(ConnectionSettingsRadioModemView.class).setup().get();
        AutoCompleteTextView devices = screen.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        // The device dropdown fills after setup, so the test waits for both of its entries. Only
        // then does it choose the adapter by name and grant USB permission for it.
        waitUntil(() -> devices.getAdapter().getCount() == 2);
        choose(devices, "RM-USB");
        grantUsbPermission(adapter);
        return screen;
    }

    private static TextInputLayout longNetAddr(Activity screen) {
        return screen.findViewById(R.id.textInputLayoutLongNetAddr);
    }

    @Test
    public void typedLongAddressIsWrittenToTheModemAndTheMeterReached() {
        meter.found.add(new Meter.Found(812345678L, 8, -67));
        ConnectionSettingsRadioModemView screen = openWithModem();
        // A non-empty long address skips the search and goes straight to the functions screen,
        // even with a meter on the air. The leading zero is dropped: the text 0812345678 ends as
        // modem target 812345678.
        longNetAddr(screen).getEditText().setText("0812345678");
        screen.findViewById(R.id.materialButtonContinue).performClick();

        assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals(812345678L, meter.modemTarget);
    }

    /**
     * Список найденных подключается с паролем, введенным на экране радиомодема; отказ найденного
     * счетчика в доступе ведет к диалогу пароля, а не к экрану функций.
     */
    @Test
    public void emptyAddressSearchesListsTheFoundMetersAndConnectsToTheChosenOne() {
        meter.found.add(new Meter.Found(812345678L, 8, -67));
        // This matches the first-level password typed on the settings screen, so at this point the
        // meter would accept it.
        meter.password = "384615".getBytes(StandardCharsets.US_ASCII);
        ConnectionSettingsRadioModemView screen = openWithModem();
        ((TextInputLayout) screen.findViewById(R.id.textInputLayoutFirstLevelPassword)).getEditText().setText("384615");
        screen.findViewById(R.id.materialButtonContinue).performClick();

        Intent found = nextStarted(screen);
        assertEquals(ConnectionFoundRadioModemView.class.getName(), found.getComponent().getClassName());
        ConnectionFoundRadioModemView list = Robolectric.buildActivity(ConnectionFoundRadioModemView.class, found).setup().get();
        RecyclerView recyclerView = list.findViewById(R.id.recyclerViewFoundRadioModemDevices);
        // One found meter gives exactly one row. The row shows a type name, the serial 812345678
        // and the RSSI of -67 passed to Meter.Found.
        assertEquals(1, recyclerView.getChildCount());
        View row = recyclerView.getChildAt(0);
        assertEquals("СЭТ-4ТМ.03М(Т)", text(row, R.id.materialTextViewDeviceRadioModemNameOfType));
        assertEquals("812345678", text(row, R.id.materialTextViewDeviceRadioModemSerialNumber));
        assertEquals("RSSI: -67 дБм", text(row, R.id.materialTextViewDeviceRadioModemRssi));

        // У найденного счетчика другой пароль
        meter.frames.clear();
        // The frames were cleared just above, so the check after the dialog sees only what this
        // connect attempt sent. The new password makes the meter refuse the one from the settings
        // screen.
        meter.password = "654321".getBytes(StandardCharsets.US_ASCII);
        row.performClick();
        // Clicking a row only asks for confirmation. The connection starts when the positive
        // button is pressed.
        assertEquals("Подключться к 812345678?", latestDialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The refusal arrives asynchronously, so the test waits for the access-level dialog. The
        // frames then prove the settings-screen password was tried first, and no screen may have
        // been started.
        waitUntil(() -> list.getString(R.string.dialog_title_access_level).equals(latestDialogTitle()));
        assertTrue(meter.frames.stream().anyMatch(frame -> new String(frame, StandardCharsets.US_ASCII).contains("384615")));
        assertNull(shadowOf(list).peekNextStartedActivity());
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) password.findViewById(R.id.textInputLayoutPassword)).getEditText().setText("654321");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Once the right password is given, the connection is retried. It reaches the functions
        // screen with the modem pointed at the meter and the meter's channel open.
        assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(list).getComponent().getClassName());
        assertEquals(812345678L, meter.modemTarget);
        assertTrue(meter.channelOpen);
    }

    /**
     * Найденный счетчик не отвечает по введенному короткому адресу: диалог ошибки связи на экране
     * списка.
     */
    @Test
    public void foundMeterThatDoesNotAnswerShowsConnectionError() {
        meter.found.add(new Meter.Found(812345678L, 8, -67));
        ConnectionSettingsRadioModemView screen = openWithModem();
        ((TextInputLayout) screen.findViewById(R.id.textInputLayoutShortNetAddr)).getEditText().setText("7");
        screen.findViewById(R.id.materialButtonContinue).performClick();
        // Robolectric does not launch the started list screen itself, so it is built from the
        // recorded intent.
        ConnectionFoundRadioModemView list = Robolectric.buildActivity(ConnectionFoundRadioModemView.class, nextStarted(screen)).setup().get();

        ((RecyclerView) list.findViewById(R.id.recyclerViewFoundRadioModemDevices)).getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> list.getString(R.string.dialog_title_device_test_connection_exception).equals(latestDialogTitle()));
        // The modem target is still the found meter, so the modem step ran before the connection
        // check failed.
        assertEquals(812345678L, meter.modemTarget);
    }

    @Test
    public void searchWithNoMetersFoundOffersToRepeat() {
        // No meter was added to the found list, so the search comes back empty.
        ConnectionSettingsRadioModemView screen = openWithModem();
        MaterialButton button = screen.findViewById(R.id.materialButtonContinue);
        button.performClick();

        // The search result arrives asynchronously. Since nothing was found, no screen may be
        // started.
        waitUntil(() -> screen.getString(R.string.dialog_title_search_device_radio_modem_devices_no_found)
                .equals(latestDialogTitle()));
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // "Отмена": кнопка подключения снова доступна
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(button.isEnabled());
    }

    /**
     * Поиск без разрешения на адаптер: линия не открывается, окно поиска закрывается, кнопка
     * снова доступна.
     */
    @Test
    public void searchWithoutUsbPermissionClosesTheSearchDialog() {
        // Same steps as openWithModem() but without grantUsbPermission, so the adapter stays
        // without permission.
        ConnectionSettingsRadioModemView screen = Robolectric.buildActivity(ConnectionSettingsRadioModemView.class).setup().get();
        AutoCompleteTextView devices = screen.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        waitUntil(() -> devices.getAdapter().getCount() == 2);
        choose(devices, "RM-USB");
        MaterialButton button = screen.findViewById(R.id.materialButtonContinue);
        button.performClick();

        // The button becoming enabled again marks the end of the failed attempt. By then the
        // search dialog must be closed.
        waitUntil(button::isEnabled);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Радиомодем молчит и после тревожной последовательности: поиск кончается диалогом ошибки
     * связи с текстом исчерпанных перезапросов.
     */
    @Test
    public void silentModemEndsTheSearchWithTransferError() {
        // alertSequence is a static field, so it is set before the screen opens. The silent meter
        // leaves every request unanswered, even after the alert sequence.
        ConnectionSettingsViewModel.alertSequence = true;
        meter.silent = true;
        ConnectionSettingsRadioModemView screen = openWithModem();
        screen.findViewById(R.id.materialButtonContinue).performClick();

        waitUntil(() -> screen.getString(R.string.dialog_title_device_test_connection_exception).equals(latestDialogTitle()));
        // The dialog body must match the default message of a TransferException built with no
        // arguments, not some other error text.
        assertEquals(new TransferException().getMessage(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void scannedCodeFillsTheLongAddress() {
        ConnectionSettingsRadioModemView screen = Robolectric.buildActivity(ConnectionSettingsRadioModemView.class).setup().get();
        // Pairs of scanned text and the expected field value. A plain ten-digit code is kept as
        // is. For x#0812345678 only the part after '#' is kept. The short code 12345 is also kept
        // unchanged.
        String[][] scans = {{"1234567890", "1234567890"}, {"x#0812345678", "0812345678"}, {"12345", "12345"}};
        for (String[] scan : scans) {
            // The end icon of the long address field launches the scanner screen for a result.
            longNetAddr(screen).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
            Intent scanner = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(ConnectionSettingsScanRadioModemView.class.getName(), scanner.getComponent().getClassName());

            // Robolectric does not deliver activity results on its own. The result is fed back by
            // hand, and the main looper is idled before the field is read.
            shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, scan[0]));
            shadowOf(screen.getMainLooper()).idle();

            assertEquals(scan[1], longNetAddr(screen).getEditText().getText().toString());
            assertEquals(screen.getString(R.string.title_success), latestDialogTitle());
        }
    }

    // Reads a text view by id, scoped to the given row view.
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
