/*
 * Tests the live monitor screen against a Meter stand on a local TCP port. The frames and table
 * must show the stand's readings and follow later changes, and missing values (NaN on the stand)
 * must be hidden or masked. Polling must stop on back or destroy, and denied access must lead to a
 * password dialog after which data is read again. Expected table text is rebuilt from the stand's
 * arrays by expectedTable and compared with the flat list of TextView texts collected from the
 * table.
 */
package ru.quaririx.monitorlite.ui.monitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static ru.quaririx.monitorlite.MeterTestSupport.assertBackStopsPolling;
import static ru.quaririx.monitorlite.MeterTestSupport.assertDestroyStopsPolling;
import static ru.quaririx.monitorlite.MeterTestSupport.connectTcp;
import static ru.quaririx.monitorlite.MeterTestSupport.openFromDeviceFunctions;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;

@RunWith(RobolectricTestRunner.class)
public class MonitorViewTest {

    private Meter meter;
    private int port;

    @Before
    public void startMeter() throws Exception {
        meter = new Meter();
        // start(0) returns the port the stand listens on, which each test passes to connectTcp.
        port = meter.start(0);
    }

    @After
    public void stopMeter() {
        meter.stop();
    }

    /**
     * С экрана функций: рамки и таблица показывают измерения стенда, изменение на стенде видно
     * при следующем чтении, "назад" останавливает опрос.
     */
    @Test
    public void showsMeterValuesAndFollowsChangesUntilBack() throws Exception {
        connectTcp(port, "000000", 1000, 2);
        MonitorView activity = openFromDeviceFunctions(3, MonitorView.class);

        // Waits for the first read: the temperature frame no longer starts with "-".
        waitUntil(() -> !frame(activity, R.id.includeCounterTemperature).startsWith("-"));
        LocalDateTime shownTime = LocalDateTime.parse(frame(activity, R.id.includeCounterDateTime), BaseViewModel.dateTimeFormatter);
        // The shown date and time must be within two seconds of the stand's clock.
        assertTrue(Math.abs(ChronoUnit.SECONDS.between(meter.now(), shownTime)) <= 2);
        assertEquals("3.12", frame(activity, R.id.includeCounterBatteryVoltage));
        assertEquals("24.5 °C", frame(activity, R.id.includeCounterTemperature));
        assertEquals(expectedTable(3), table(activity));

        meter.voltage[1] = 215.4f;
        meter.activePower[2] = 900f;
        meter.temperature = -3.5f;
        // The next poll must show the new values. expectedTable runs again on each check, so it
        // uses the changed arrays.
        waitUntil(() -> frame(activity, R.id.includeCounterTemperature).equals("-3.5 °C"));
        waitUntil(() -> table(activity).equals(expectedTable(3)));

        assertBackStopsPolling(activity, meter, 1500);
    }

    /**
     * Однофазный счетчик без батареи: фазы и напряжение батареи, которых нет ("нет значения"),
     * не выводятся - в таблице одна фаза и сумма, в рамке маска.
     */
    @Test
    public void valuesTheMeterDoesNotHaveAreLeftOut() throws Exception {
        // Phases 2 and 3 become NaN in all four arrays, which is how the stand marks a value it
        // does not have.
        for (float[] phases : Arrays.asList(meter.voltage, meter.current, meter.activePower, meter.reactivePower)) {
            phases[1] = Float.NaN;
            phases[2] = Float.NaN;
        }
        meter.batteryVoltage = Float.NaN;
        connectTcp(port, "000000", 1000, 2);
        MonitorView activity = Robolectric.buildActivity(MonitorView.class).setup().get();

        waitUntil(() -> !frame(activity, R.id.includeCounterTemperature).startsWith("-"));
        // A missing battery voltage shows the four-symbol mask string instead of a number.
        assertEquals(activity.getString(R.string.mask_symbols_x4), frame(activity, R.id.includeCounterBatteryVoltage));
        assertEquals(expectedTable(1), table(activity));
        // Back ends the polling before @After stops the stand.
        activity.onBackPressed();
    }

    /**
     * Нет только реактивной мощности фазы 3: активная мощность фазы остается в таблице, "нет
     * значения" не выводится числом; экран, закрытый не через "назад", больше не опрашивает.
     */
    @Test
    public void activePowerStaysWhenOnlyReactivePowerIsMissing() throws Exception {
        meter.reactivePower[2] = Float.NaN;
        connectTcp(port, "000000", 1000, 2);
        ActivityController<MonitorView> controller = Robolectric.buildActivity(MonitorView.class).setup();

        waitUntil(() -> !frame(controller.get(), R.id.includeCounterTemperature).startsWith("-"));
        List<String> table = table(controller.get());
        // строка фазы 3 (после угла, заголовков и двух строк по 6 ячеек), столбец P
        assertEquals(f(meter.activePower[2]), table.get(6 + 2 * 6 + 3));
        // Q of phase 3 must be left out, not printed as NaN.
        assertFalse(table.toString(), table.toString().contains("NaN"));
        assertDestroyStopsPolling(controller, meter, 1500);
    }

    /**
     * Счетчик требует доступ (состояние 03): диалог пароля, верный пароль открывает канал, и
     * данные читаются снова.
     */
    @Test
    public void accessDeniedAsksForPasswordThenReadsAgain() throws Exception {
        // The stand accepts 000000, so connecting with 111111 leads to the password dialog.
        connectTcp(port, "111111", 1000, 2);
        MonitorView activity = Robolectric.buildActivity(MonitorView.class).setup().get();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textInputLayoutPassword) != null);
        // Остальные запросы первого чтения (каждый: 05, открытие канала паролем устройства, 03) идут
        // по тому же сокету и после диалога: пароль вводится, когда это чтение закончилось
        waitUntil(() -> meter.frames.size() == 12
                && ShadowLog.getLogsForTag("recvData").stream().filter(log -> log.msg.equals("compl")).count() >= 2);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout password = dialog.findViewById(R.id.textInputLayoutPassword);
        password.getEditText().setText("000000");
        // The appcompat dialog uses the same DialogInterface button constant.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil(() -> frame(activity, R.id.includeCounterTemperature).equals("24.5 °C"));
        assertEquals(expectedTable(3), table(activity));
        activity.onBackPressed();
    }

    /**
     * Ожидаемая таблица из состояния стенда: угол, заголовки, строки фаз (U, I, P, Q, S) и сумма.
     */
    private List<String> expectedTable(int phases) {
        List<String> expected = new ArrayList<>(Arrays.asList("Фаза", "U\nВ", "I\nА", "P\nВт", "Q\nВАр", "S\nВА"));
        float sumP = 0, sumQ = 0, sumS = 0;
        for (int i = 0; i < 3; i++) {
            // S of a phase is sqrt(P² + Q²); for example, P 3 and Q 4 give 5.
            float s = (float) Math.hypot(meter.activePower[i], meter.reactivePower[i]);
            // Only the first phases rows are added, and only those rows enter the sums.
            if (i < phases) {
                expected.addAll(Arrays.asList(String.valueOf(i + 1), f(meter.voltage[i]), f(meter.current[i]),
                        f(meter.activePower[i]), f(meter.reactivePower[i]), f(s)));
                sumP += meter.activePower[i];
                sumQ += meter.reactivePower[i];
                sumS += s;
            }
        }
        expected.addAll(Arrays.asList("Сумма", "----", "----", f(sumP), f(sumQ), f(sumS)));
        return expected;
    }

    private static String f(float value) {
        // Two decimals in the default locale, the same text the screen is expected to show.
        return String.format("%.2f", value);
    }

    private static String frame(MonitorView activity, int includeId) {
        // Every frame include uses the same inner TextView id, so the include id selects the
        // frame.
        return ((TextView) activity.findViewById(includeId).findViewById(R.id.materialTextViewMonitorData)).getText().toString();
    }

    private static List<String> table(MonitorView activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.tableViewMonitor), texts);
        return texts;
    }

    /**
     * Depth-first over the table, so texts come in row order: corner, headers, then each row's
     * cells.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
