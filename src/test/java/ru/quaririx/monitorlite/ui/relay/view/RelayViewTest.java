/*
 * Robolectric tests that drive the RelayView screen against an in-process Meter simulator reached
 * over TCP. Each test gets a fresh Meter, started and connected in connect() and stopped in
 * stopMeter(). Before opening the screen, a test presets meter fields (testOutput, silent,
 * password, channelOpen, relayState). It then taps rows and dialog buttons through tap() and
 * clickDialogButton(), which idle the main looper after each click. Results are checked on row
 * texts, icons and visibility read through text() and iconRes(), and on the meter's own fields,
 * which show what the screen actually wrote.
 */
package ru.quaririx.monitorlite.ui.relay.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.connectTcp;
import static ru.quaririx.monitorlite.MeterTestSupport.idle;
import static ru.quaririx.monitorlite.MeterTestSupport.openFromDeviceFunctions;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;

@RunWith(RobolectricTestRunner.class)
public class RelayViewTest {

    private Meter meter;

    /**
     * Подключение к стенду счетчика по TCP так же, как это делает экран настроек TCP.
     */
    @Before
    public void connect() throws Exception {
        meter = new Meter();
        // The value from meter.start(0) is passed to connectTcp, and every test is aborted in
        // setup unless the connection reports true.
        assertEquals(true, connectTcp(meter.start(0), "000000", 300, 1));
    }

    @After
    public void stopMeter() {
        // Runs after each test, so meter state changed by one test, such as silent or relayState,
        // never reaches the next one.
        meter.stop();
    }

    /**
     * С экрана функций: три строки по состоянию счетчика; испытательный выход настраивается на
     * управление нагрузкой после диалога, прямое управление переключается, реле включается
     * после предупреждения (конфетти и вибрация), обновление читает состояние заново.
     */
    @Test
    public void relayScreenFromDeviceFunctions() throws Exception {
        meter.testOutput = new byte[]{0x00, 0x01};
        RelayView activity = openFromDeviceFunctions(1, RelayView.class);
        idle(20);
        View testOutput = activity.findViewById(R.id.includeTestOutputConfiguration);
        View directControl = activity.findViewById(R.id.includeRelayDirectControl);
        View relay = activity.findViewById(R.id.includeRelayControl);

        // Выход не управляет нагрузкой: реле "не сконфигурировано", управлять им нельзя
        waitUntil(() -> text(relay, R.id.materialTextViewData).equals("Не сконфиг."));
        assertEquals(View.VISIBLE, testOutput.getVisibility());
        assertEquals(View.VISIBLE, directControl.getVisibility());
        assertTrue(testOutput.isEnabled());
        assertEquals("Выключено", text(directControl, R.id.materialTextViewData));
        assertEquals("Вкл", text(directControl, R.id.textViewControl));
        assertFalse(relay.isEnabled());

        tap(testOutput);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> text(testOutput, R.id.materialTextViewData).equals("Управление\nвнешним реле"));
        // The check is made on the meter's bytes rather than on the screen alone, so a row that
        // changes its text without writing to the meter fails here.
        assertArrayEquals(new byte[]{(byte) 0x80, 0x00}, meter.testOutput);
        // Once the output controls the load, its row is disabled and the relay row becomes
        // enabled; the reverse held before the dialog.
        assertFalse(testOutput.isEnabled());
        // Теперь реле отключено с разрешением включения кнопкой
        assertTrue(relay.isEnabled());
        assertEquals("Разрешено включение\nнажатием кнопки на счетчике", text(relay, R.id.materialTextViewDataSupportText));
        assertEquals(View.VISIBLE, relay.findViewById(R.id.linearLayoutDataSupport).getVisibility());

        tap(directControl);
        waitUntil(() -> text(directControl, R.id.materialTextViewData).equals("Включено"));
        assertTrue(meter.relayDirectControl());
        assertEquals("Выкл", text(directControl, R.id.textViewControl));

        tap(relay);
        // The warning dialog is the latest one shown, because the relay tap opens it before
        // anything is sent to the meter.
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_text_relay_direction_control), text(warning.findViewById(android.R.id.content), R.id.materialTextViewSubtitle));
        // relayState is still 0x03 while the warning is open, which proves the switch command only
        // goes out after the positive button.
        assertEquals(0x03, meter.relayState);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> iconRes(relay) == R.drawable.icon_relay_on);
        // After confirmation the meter reports 0x00, and the row icon switches to icon_relay_on;
        // the screen then plays confetti and a 10 ms vibration and disables the row.
        assertEquals(0x00, meter.relayState);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lottieAnimationViewConfettiRelay).getVisibility());
        assertEquals(10, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertFalse(relay.isEnabled());

        // Реле отключили на самом счетчике: обновление показывает это
        meter.relayState = 0x01;
        activity.findViewById(R.id.refresh_menu_item).performClick();
        waitUntil(() -> iconRes(relay) == R.drawable.icon_relay_off);
        // The refresh item's alpha is expected at exactly 1 once the reread has finished.
        assertEquals(1f, activity.findViewById(R.id.refresh_menu_item).getAlpha(), 0f);
    }

    /**
     * Нет связи: диалог ошибки; после отмены строки без управления, а обновление, когда связь
     * вернулась, читает данные.
     */
    @Test
    public void noAnswerShowsErrorDialogAndRefreshReadsAfterCancel() throws Exception {
        // With silent set the meter gives no answers, so the initial read fails and the error
        // dialog appears.
        meter.silent = true;
        // The screen is opened directly here rather than through the device functions screen used
        // in the first test.
        RelayView activity = Robolectric.buildActivity(RelayView.class).setup().get();
        idle(20);
        View relay = activity.findViewById(R.id.includeRelayControl);
        // Пока нет данных, которые читает нажатие реле, им не управляют
        assertFalse(relay.isEnabled());
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);

        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        idle(20);
        // After the error is cancelled, the relay row stays disabled because the data its tap
        // relies on was never read.
        assertFalse(relay.isEnabled());
        // Refresh stays enabled, so the user can retry once the link is back, which the next lines
        // do.
        assertTrue(activity.findViewById(R.id.refresh_menu_item).isEnabled());

        meter.silent = false;
        activity.findViewById(R.id.refresh_menu_item).performClick();
        waitUntil(() -> relay.isEnabled());
        assertEquals("Разрешено включение\nнажатием кнопки на счетчике", text(relay, R.id.materialTextViewDataSupportText));
    }

    /**
     * Счетчик требует доступа (состояние 03): диалог пароля, после верного пароля данные читаются.
     */
    @Test
    public void meterAskingForAccessGetsPasswordDialog() throws Exception {
        // The password is stored as ASCII bytes, and with channelOpen false the meter demands
        // access, which the screen reports as STATE_03.
        meter.password = "111111".getBytes(StandardCharsets.US_ASCII);
        meter.channelOpen = false;
        RelayView activity = Robolectric.buildActivity(RelayView.class).setup().get();
        idle(20);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // Остальные запросы того же чтения уходят до ввода пароля: ждем конца этого чтения
        waitUntil(() -> ShadowLog.getLogsForTag("recvData").stream().filter(log -> log.msg.equals("compl")).count() >= 2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog message must equal the STATE_03 interpretation text, not some generic error.
        assertEquals(StateOfExchangeEnum.STATE_03.interpretation, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        ((TextInputLayout) dialog.findViewById(R.id.textInputLayoutPassword)).getEditText().setText("111111");
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        View directControl = activity.findViewById(R.id.includeRelayDirectControl);
        waitUntil(() -> text(directControl, R.id.materialTextViewData).equals("Выключено"));
        // channelOpen turns true only when the meter accepted the typed password, so this proves
        // the password was actually sent.
        assertTrue(meter.channelOpen);
    }

    private static void tap(View row) {
        // performClick calls the click listener even on a disabled view, so this assertion is what
        // proves the row was really tappable.
        assertTrue(row.isEnabled());
        row.performClick();
        idle(20);
    }

    private static void clickDialogButton(int which) {
        // Only the most recently shown dialog is used, so each call must follow the tap that
        // opened the intended dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(which).performClick();
        idle(20);
    }

    private static String text(View parent, int id) {
        // The child is cast to TextView, so an id that is missing from the row makes the call
        // throw instead of returning empty text.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int iconRes(View row) {
        // The Robolectric shadow of the icon drawable gives the resource id it was created from,
        // which is compared with R.drawable ids to tell relay on from off.
        return shadowOf(((ImageView) row.findViewById(R.id.imageViewIconData)).getDrawable()).getCreatedFromResId();
    }
}
