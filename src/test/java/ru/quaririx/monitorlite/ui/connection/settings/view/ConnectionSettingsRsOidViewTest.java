/*
 * Robolectric tests for the RS and OID connection screens over a shadowed USB adapter named
 * USB-RS485, backed by an in-process Meter. Before each test the static
 * ConnectionSettingsViewModel.alertSequence is set true. chooseAdapter() waits for the adapter
 * list, picks the adapter and grants permission. The tests check the form's lists and defaults,
 * and the line coding and frames the Meter received. They also check the alert sequence sent to a
 * meter with spodesMode set, an error for a port that keeps falling back into that mode, and the
 * password dialog after a refusal.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.choose;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.entries;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.grantUsbPermission;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.latestDialogTitle;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.nextStarted;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.usb.UsbDevice;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.TransferException;
import ru.quaririx.monitorlite.domain.transfer.connection.ShadowMeterUsbDeviceConnection;
import ru.quaririx.monitorlite.ui.connection.settings.viewmodel.ConnectionSettingsViewModel;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterUsbDeviceConnection.class)
public class ConnectionSettingsRsOidViewTest {

    private final Meter meter = new Meter();
    private UsbDevice adapter;

    @Before
    public void attachAdapter() {
        // This flag is static, so it is set here before each test. The RS test relies on it
        // starting true when it clicks the switch off.
        ConnectionSettingsViewModel.alertSequence = true;
        adapter = ShadowMeterUsbDeviceConnection.attachAdapter(RuntimeEnvironment.getApplication(), "USB-RS485", meter);
    }

    private void chooseAdapter(Activity screen) {
        AutoCompleteTextView devices = screen.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        waitUntil(() -> devices.getAdapter().getCount() == 2);
        choose(devices, "USB-RS485");
        grantUsbPermission(adapter);
    }

    @Test
    public void rsConnectsWithTheChosenBaudRateParityAndShortAddress() {
        ConnectionSettingsRsView screen = Robolectric.buildActivity(ConnectionSettingsRsView.class).setup().get();
        AutoCompleteTextView baudRates = screen.findViewById(R.id.filledExposedDropdownBaudRate);
        AutoCompleteTextView parities = screen.findViewById(R.id.filledExposedDropdownParity);
        assertEquals("9600", baudRates.getText().toString());
        // The baud rate list holds 14 entries and the parity list exactly two. The parities are
        // compared as sets, so their order does not matter.
        assertEquals(14, entries(baudRates).size());
        assertEquals(new HashSet<>(Arrays.asList("нет", "нечет")), new HashSet<>(entries(parities)));

        chooseAdapter(screen);
        choose(baudRates, "19200");
        choose(parities, "нет");
        MaterialSwitch alertSequence = screen.findViewById(R.id.materialSwitchUsbAlertSequence);
        // alertSequence starts true from setup, so this click turns it off, as asserted after
        // connecting.
        alertSequence.performClick();
        ((TextInputLayout) screen.findViewById(R.id.textInputLayoutShortNetAddr)).getEditText().setText("42");
        screen.findViewById(R.id.materialButtonContinue).performClick();

        assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertFalse(ConnectionSettingsViewModel.alertSequence);
        // 19200 бод, один стоп-бит, без чётности, 8 бит
        assertArrayEquals(new byte[]{0x00, 0x4B, 0, 0, 0, 0, 8}, ShadowMeterUsbDeviceConnection.lineCoding());
        // The first byte of the last frame sent must be the short address 42 typed above.
        assertEquals(42, meter.frames.get(meter.frames.size() - 1)[0]);

        // Сохраненные настройки возвращаются в форму, списки не сужены до них
        ConnectionSettingsRsView again = Robolectric.buildActivity(ConnectionSettingsRsView.class).setup().get();
        // The second instance is built after the first one saved its settings. The baud field must
        // hold the saved value while the list keeps all its entries.
        AutoCompleteTextView savedBaudRates = again.findViewById(R.id.filledExposedDropdownBaudRate);
        assertEquals("19200", savedBaudRates.getText().toString());
        assertEquals(14, entries(savedBaudRates).size());
    }

    @Test
    public void oidWakesASilentOpticalPortWithTheAlertSequence() {
        meter.spodesMode = true;
        ConnectionSettingsOidView screen = Robolectric.buildActivity(ConnectionSettingsOidView.class).setup().get();
        // On the OID screen the alert switch is on by default. Connecting therefore sends
        // Commands.ALERT_SEQUENCE.data, which is checked below.
        assertTrue(((MaterialSwitch) screen.findViewById(R.id.materialSwitchUsbAlertSequence)).isChecked());

        chooseAdapter(screen);
        screen.findViewById(R.id.materialButtonContinue).performClick();

        assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(screen).getComponent().getClassName());
        // 9600 бод, нечет: чётность OID задана, поля чётности на экране нет
        assertArrayEquals(new byte[]{(byte) 0x80, 0x25, 0, 0, 0, 1, 8}, ShadowMeterUsbDeviceConnection.lineCoding());
        // The comparison is exact: one recorded frame must equal the alert sequence bytes.
        assertTrue(meter.frames.stream().anyMatch(frame -> Arrays.equals(frame, Commands.ALERT_SEQUENCE.data)));
    }

    /**
     * Оптопорт засыпает после каждого ответа: проверка связи после тревожной последовательности
     * отвечает, повтор запроса нет. Повторы считаются, и подключение кончается диалогом ошибки.
     */
    @Test
    public void opticalPortThatFallsAsleepAgainEndsInTransferError() {
        // Sets spodesMode again after every non-empty reply. Each answer therefore puts the meter
        // back into the mode it started in, so a repeated request finds it there again.
        Meter sleepy = new Meter() {
            @Override
            public synchronized byte[] answer(byte[] frame) {
                byte[] reply = super.answer(frame);
                if (reply.length > 0) spodesMode = true;
                return reply;
            }
        };
        sleepy.spodesMode = true;
        // Reassigning adapter to the sleepy meter's attachment makes chooseAdapter() grant
        // permission for that adapter, not for the one from setup.
        adapter = ShadowMeterUsbDeviceConnection.attachAdapter(RuntimeEnvironment.getApplication(), "USB-RS485", sleepy);
        ConnectionSettingsOidView screen = Robolectric.buildActivity(ConnectionSettingsOidView.class).setup().get();
        chooseAdapter(screen);
        screen.findViewById(R.id.materialButtonContinue).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && screen.getString(R.string.dialog_title_device_test_connection_exception).equals(latestDialogTitle()));
        assertEquals(new TransferException().getMessage(),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The frame count bounds the number of repeats. If the assertion fails, its message shows
        // the actual count.
        assertTrue(String.valueOf(sleepy.frames.size()), sleepy.frames.size() <= 10);
    }

    /**
     * Отказ в доступе (03) на экранах RS и OID ведет к диалогу пароля, а не к экрану функций;
     * верный пароль открывает канал и повторяет подключение.
     */
    @Test
    public void refusedPasswordAsksForItBeforeConnecting() {
        meter.password = "384615".getBytes(StandardCharsets.US_ASCII);
        // Both screens run the same flow against one Meter.
        for (Class<? extends Activity> screenClass : Arrays.asList(ConnectionSettingsRsView.class, ConnectionSettingsOidView.class)) {
            // Closes the meter's channel again, so each screen must pass the password step on its
            // own.
            meter.channelOpen = false;
            Activity screen = Robolectric.buildActivity(screenClass).setup().get();
            chooseAdapter(screen);
            screen.findViewById(R.id.materialButtonContinue).performClick();

            waitUntil(() -> ShadowDialog.getLatestDialog() != null
                    && screen.getString(R.string.dialog_title_access_level).equals(latestDialogTitle()));
            assertNull(shadowOf(screen).peekNextStartedActivity());
            AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
            ((TextInputLayout) password.findViewById(R.id.textInputLayoutPassword)).getEditText().setText("384615");
            password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(screen).getComponent().getClassName());
            // Clears the recorded dialogs so the next round's wait cannot match the access dialog
            // left over from this round.
            ShadowDialog.reset();
        }
    }
}
