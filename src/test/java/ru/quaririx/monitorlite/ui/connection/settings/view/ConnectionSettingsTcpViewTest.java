/*
 * Robolectric tests for the TCP connection screen against a Meter served on a real local socket.
 * Each test gets a free port and starts the Meter on it before the test, then stops it after. The
 * test types IP and port through type() and presses continue, and results are awaited with
 * waitUntil or by idling the main looper. Cases are a connect that saves connection_settings.json
 * and refills the next form, the password dialog after a refusal, a meter that goes silent during
 * the password step, field validation, and a port with no listener.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

@RunWith(RobolectricTestRunner.class)
public class ConnectionSettingsTcpViewTest {

    private Meter meter;
    private int port;

    @Before
    public void startMeter() throws Exception {
        // Binding port 0 lets the system pick a free port. The probe socket is closed before the
        // Meter binds that port.
        port = freePort();
        meter = new Meter();
        meter.start(port);
    }

    @After
    public void stopMeter() {
        meter.stop();
    }

    /**
     * IP и порт стенда: подключение, проверка связи, сохранение настроек, тост и экран функций;
     * при следующем открытии форма заполнена сохраненными значениями.
     */
    @Test
    public void connectsSavesSettingsAndOpensDeviceScreen() throws Exception {
        // Оборванная запись прошлых настроек: экран открывается с пустыми полями
        File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "connection_settings.json");
        // Writes a cut-off JSON object into the settings file. The screen must still open, with
        // the IP field empty.
        Files.write(saved.toPath(), "{\"ipAddrIO\":\"127.0".getBytes(StandardCharsets.UTF_8));
        ConnectionSettingsTcpView activity = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        assertEquals("", text(activity, R.id.textInputLayoutTcpIpAddress));
        type(activity, R.id.textInputLayoutTcpIpAddress, "127.0.0.1");
        type(activity, R.id.textInputLayoutTcpPort, String.valueOf(port));
        activity.findViewById(R.id.materialButtonContinue).performClick();

        // A one-element array lets the lambda store the intent it found, since captured locals
        // must be effectively final.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DeviceOpportunitiesView.class.getName(), started[0].getComponent().getClassName());
        // After success there is the success toast, the button is enabled again and the settings
        // file exists.
        assertEquals(activity.getString(R.string.toast_text_success_connection), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.materialButtonContinue).isEnabled());
        assertTrue(new File(activity.getFilesDir(), "connection_settings.json").exists());

        ConnectionSettingsTcpView next = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        // The test waits for the port field to fill before comparing, so values that arrive after
        // setup still count.
        waitUntil(() -> !text(next, R.id.textInputLayoutTcpPort).isEmpty());
        assertEquals("127.0.0.1", text(next, R.id.textInputLayoutTcpIpAddress));
        assertEquals(String.valueOf(port), text(next, R.id.textInputLayoutTcpPort));
    }

    /**
     * Счетчик с другим паролем отвечает 03: диалог пароля; пустой пароль не принимается, верный
     * открывает канал и повторяет подключение.
     */
    @Test
    public void meterAskingForAccessGetsPasswordDialog() throws Exception {
        // With this password set on the meter, the first connect is refused. It ends in the
        // password dialog, not a started screen.
        meter.password = "123456".getBytes(StandardCharsets.US_ASCII);
        ConnectionSettingsTcpView activity = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        type(activity, R.id.textInputLayoutTcpIpAddress, "127.0.0.1");
        type(activity, R.id.textInputLayoutTcpPort, String.valueOf(port));
        activity.findViewById(R.id.materialButtonContinue).performClick();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_title_access_level),
                ((TextView) first.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        TextInputLayout emptyPassword = first.findViewById(R.id.textInputLayoutPassword);
        // OK with an empty field must not connect. The error appears on the first dialog's field,
        // a new dialog instance follows, and the channel stays closed.
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's handling finish before the error and the new dialog are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.text_validation_error_empty), emptyPassword.getError().toString());
        AlertDialog second = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertFalse(meter.channelOpen);

        ((TextInputLayout) second.findViewById(R.id.textInputLayoutPassword)).getEditText().setText("123456");
        // The correct password opens the channel and repeats the connect, which reaches the
        // functions screen.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(DeviceOpportunitiesView.class.getName(), started[0].getComponent().getClassName());
        assertTrue(meter.channelOpen);
    }

    /**
     * Счетчик замолчал, пока открыт диалог пароля: открытие канала кончается диалогом ошибки
     * связи, а не тишиной.
     */
    @Test
    public void passwordWithNoAnswerShowsConnectionError() throws Exception {
        meter.password = "123456".getBytes(StandardCharsets.US_ASCII);
        ConnectionSettingsTcpView activity = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        type(activity, R.id.textInputLayoutTcpIpAddress, "127.0.0.1");
        type(activity, R.id.textInputLayoutTcpPort, String.valueOf(port));
        type(activity, R.id.textInputLayoutTcpWaitingResponseTime, "300");
        activity.findViewById(R.id.materialButtonContinue).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        // Silencing the meter only now lets the first connect get its refusal. The request after
        // the password then goes unanswered.
        meter.silent = true;
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        ((TextInputLayout) password.findViewById(R.id.textInputLayoutPassword)).getEditText().setText("123456");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for any dialog other than the password one. That dialog must be the connection
        // error dialog.
        waitUntil(() -> ShadowDialog.getLatestDialog() != password);
        assertEquals(activity.getString(R.string.dialog_title_device_test_connection_exception),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }

    /**
     * Пустые и неверные IP и порт отмечаются на полях и вызывают диалог неверного ввода.
     */
    @Test
    public void emptyOrMalformedIpAndPortAreMarkedWithInvalidInputDialog() {
        ConnectionSettingsTcpView activity = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        // Each row pairs an IP with a port, and the matching row of errors lists the expected
        // field errors. First an empty IP with port 70000, beyond the TCP maximum of 65535. Then
        // the three-part IP 127.0.0 with an empty port.
        String[][] inputs = {{"", "70000"}, {"127.0.0", ""}};
        int[][] errors = {
                {R.string.text_validation_error_empty, R.string.text_validation_error_incorrect_input_port},
                {R.string.text_validation_error_incorrect_input_ip, R.string.text_validation_error_empty}};
        for (int i = 0; i < inputs.length; i++) {
            type(activity, R.id.textInputLayoutTcpIpAddress, inputs[i][0]);
            type(activity, R.id.textInputLayoutTcpPort, inputs[i][1]);
            activity.findViewById(R.id.materialButtonContinue).performClick();
            // Idling lets validation show the invalid-input dialog before it is checked.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(activity.getString(errors[i][0]), error(activity, R.id.textInputLayoutTcpIpAddress));
            assertEquals(activity.getString(errors[i][1]), error(activity, R.id.textInputLayoutTcpPort));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(activity.getString(R.string.dialog_title_invalid_input),
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            // The dialog is dismissed so the next round's latest dialog is a new one. The button
            // must be enabled again after each round.
            dialog.dismiss();
            assertTrue(activity.findViewById(R.id.materialButtonContinue).isEnabled());
        }
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Порт, на котором никто не слушает: тост с ошибкой, кнопка снова доступна.
     */
    @Test
    public void portWithoutListenerShowsErrorToastAndReenablesButton() throws Exception {
        ConnectionSettingsTcpView activity = Robolectric.buildActivity(ConnectionSettingsTcpView.class).setup().get();
        type(activity, R.id.textInputLayoutTcpIpAddress, "127.0.0.1");
        // A port just freed by freePort() has no listener, so the connect fails.
        type(activity, R.id.textInputLayoutTcpPort, String.valueOf(freePort()));
        MaterialButton button = activity.findViewById(R.id.materialButtonContinue);
        button.performClick();
        // The button is disabled as soon as the attempt starts and enabled again once it fails.
        assertFalse(button.isEnabled());

        waitUntil(button::isEnabled);
        // Exactly one toast is shown, and its text is not the success text. The button label is
        // back to the connect caption.
        assertEquals(1, ShadowToast.shownToastCount());
        assertNotEquals(activity.getString(R.string.toast_text_success_connection), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.button_connect), button.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static void type(ConnectionSettingsTcpView activity, int layoutId, String value) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(value);
    }

    private static String text(ConnectionSettingsTcpView activity, int layoutId) {
        return ((TextInputLayout) activity.findViewById(layoutId)).getEditText().getText().toString();
    }

    /**
     * Returns null when the layout shows no error. A missing error then fails the string
     * comparison instead of throwing on toString.
     */
    private static String error(ConnectionSettingsTcpView activity, int layoutId) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }
}
