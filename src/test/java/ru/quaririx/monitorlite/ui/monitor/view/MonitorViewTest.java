package ru.quaririx.monitorlite.ui.monitor.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

@RunWith(RobolectricTestRunner.class)
public class MonitorViewTest {

    private Meter meter;
    private int port;

    @Before
    public void startMeter() throws Exception {
        meter = new Meter();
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
        connect("000000");
        MonitorView activity = openFromDeviceFunctions();

        waitUntil(() -> !frame(activity, R.id.includeCounterTemperature).startsWith("-"));
        LocalDateTime shownTime = LocalDateTime.parse(frame(activity, R.id.includeCounterDateTime), BaseViewModel.dateTimeFormatter);
        assertTrue(Math.abs(ChronoUnit.SECONDS.between(meter.now(), shownTime)) <= 2);
        assertEquals("3.12", frame(activity, R.id.includeCounterBatteryVoltage));
        assertEquals("24.5 °C", frame(activity, R.id.includeCounterTemperature));
        assertEquals(expectedTable(3), table(activity));

        meter.voltage[1] = 215.4f;
        meter.activePower[2] = 900f;
        meter.temperature = -3.5f;
        waitUntil(() -> frame(activity, R.id.includeCounterTemperature).equals("-3.5 °C"));
        waitUntil(() -> table(activity).equals(expectedTable(3)));

        activity.onBackPressed();
        idle(300);
        int frames = meter.frames.size();
        idle(1500);
        assertEquals(frames, meter.frames.size());
    }

    /**
     * Однофазный счетчик без батареи: фазы и напряжение батареи, которых нет ("нет значения"),
     * не выводятся - в таблице одна фаза и сумма, в рамке маска.
     */
    @Test
    public void valuesTheMeterDoesNotHaveAreLeftOut() throws Exception {
        for (float[] phases : Arrays.asList(meter.voltage, meter.current, meter.activePower, meter.reactivePower)) {
            phases[1] = Float.NaN;
            phases[2] = Float.NaN;
        }
        meter.batteryVoltage = Float.NaN;
        connect("000000");
        MonitorView activity = Robolectric.buildActivity(MonitorView.class).setup().get();

        waitUntil(() -> !frame(activity, R.id.includeCounterTemperature).startsWith("-"));
        assertEquals(activity.getString(R.string.mask_symbols_x4), frame(activity, R.id.includeCounterBatteryVoltage));
        assertEquals(expectedTable(1), table(activity));
        activity.onBackPressed();
    }

    /**
     * Счетчик требует доступ (состояние 03): диалог пароля, верный пароль открывает канал, и
     * данные читаются снова.
     */
    @Test
    public void accessDeniedAsksForPasswordThenReadsAgain() throws Exception {
        connect("111111");
        MonitorView activity = Robolectric.buildActivity(MonitorView.class).setup().get();

        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.textInputLayoutPassword) != null);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        TextInputLayout password = dialog.findViewById(R.id.textInputLayoutPassword);
        password.getEditText().setText("000000");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitUntil(() -> frame(activity, R.id.includeCounterTemperature).equals("24.5 °C"));
        assertEquals(expectedTable(3), table(activity));
        activity.onBackPressed();
    }

    /**
     * Подключение к стенду по TCP так же, как это делает экран настроек TCP.
     */
    private void connect(String password) throws NoSuchMethodException {
        ConnectionModel connectionModel = new ConnectionModel();
        connectionModel.createConnection("127.0.0.1", port, 1000, 2).blockingGet();
        connectionModel.createTcpDevice((byte) 0, password.getBytes(StandardCharsets.UTF_8)).blockingGet();
    }

    private static MonitorView openFromDeviceFunctions() {
        DeviceOpportunitiesView functions = Robolectric.buildActivity(DeviceOpportunitiesView.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = functions.findViewById(R.id.recyclerViewDeviceOpportunities);
        recyclerView.getChildAt(3).performClick();
        Intent intent = shadowOf(functions).getNextStartedActivity();
        return Robolectric.buildActivity(MonitorView.class, intent).setup().get();
    }

    /**
     * Ожидаемая таблица из состояния стенда: угол, заголовки, строки фаз (U, I, P, Q, S) и сумма.
     */
    private List<String> expectedTable(int phases) {
        List<String> expected = new ArrayList<>(Arrays.asList("Фаза", "U\nВ", "I\nА", "P\nВт", "Q\nВАр", "S\nВА"));
        float sumP = 0, sumQ = 0, sumS = 0;
        for (int i = 0; i < 3; i++) {
            float s = (float) Math.hypot(meter.activePower[i], meter.reactivePower[i]);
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
        return String.format("%.2f", value);
    }

    private static String frame(MonitorView activity, int includeId) {
        return ((TextView) activity.findViewById(includeId).findViewById(R.id.materialTextViewMonitorData)).getText().toString();
    }

    private static List<String> table(MonitorView activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.tableViewMonitor), texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void idle(long ms) throws InterruptedException {
        for (long i = 0; i < ms; i += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
