package ru.quaririx.monitorlite.ui.timesync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.function.BooleanSupplier;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.ui.base.viewmodel.BaseViewModel;

@RunWith(RobolectricTestRunner.class)
public class TimeSyncViewTest {

    private Meter meter;

    /**
     * Подключение к стенду счетчика по TCP так же, как это делает экран настроек TCP.
     */
    @Before
    public void connect() throws Exception {
        meter = new Meter();
        int port = meter.start(0);
        ConnectionModel connectionModel = new ConnectionModel();
        connectionModel.createConnection("127.0.0.1", port, 1000, 2).blockingGet();
        assertEquals(true, connectionModel.createTcpDevice((byte) 0, "000000".getBytes(StandardCharsets.UTF_8)).blockingGet());
    }

    @After
    public void stopMeter() {
        meter.stop();
    }

    /**
     * Время счетчика, время телефона и отфильтрованная разница; опрос повторяется, пока экран
     * открыт, и останавливается по "назад".
     */
    @Test
    public void showsMeterTimeAndFilteredDifferenceRepeatingUntilBack() throws Exception {
        meter.clockOffset = 100;
        TimeSyncView activity = Robolectric.buildActivity(TimeSyncView.class).setup().get();

        waitUntil(() -> !shown(activity, R.id.linearLayoutCounterTime).isEmpty());
        assertNear(meter.now(), shown(activity, R.id.linearLayoutCounterTime));
        assertNear(LocalDateTime.now(), shown(activity, R.id.linearLayoutLocalTime));
        int first = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));
        assertTrue(first == 99 || first == 100);

        // Новая разница около 0 входит в фильтр с весом 0,1: показано около 0,9 от прежней
        meter.clockOffset = 0;
        waitUntil(() -> seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy)) != first);
        int filtered = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));
        assertTrue(String.valueOf(filtered), filtered >= 88 && filtered <= 90);

        activity.onBackPressed();
        idle(300);
        int frames = meter.frames.size();
        idle(1500);
        assertEquals(frames, meter.frames.size());
    }

    /**
     * "Синхронизировать" отправляет разницу, и часы стенда сдвигаются на нее.
     */
    @Test
    public void syncMovesMeterClockByOffset() throws Exception {
        meter.clockOffset = 30;
        TimeSyncView activity = Robolectric.buildActivity(TimeSyncView.class).setup().get();
        waitUntil(() -> !shown(activity, R.id.linearLayoutCounterTime).isEmpty());
        int offset = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));

        activity.findViewById(R.id.materialButtonContinue).performClick();
        waitUntil(() -> meter.clockOffset != 30);
        assertEquals(30 - offset, meter.clockOffset);

        activity.onBackPressed();
    }

    /**
     * Текст значения в строке экрана
     */
    private static String shown(TimeSyncView activity, int rowId) {
        return ((TextView) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0)).getText().toString();
    }

    private static int seconds(String absoluteAccuracy) {
        return Integer.parseInt(absoluteAccuracy.replace(" сек", ""));
    }

    private static void assertNear(LocalDateTime expected, String shown) {
        LocalDateTime actual = LocalDateTime.parse(shown, BaseViewModel.dateTimeFormatter);
        assertTrue(shown, Math.abs(ChronoUnit.SECONDS.between(expected, actual)) <= 1);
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
