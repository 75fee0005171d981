package ru.quaririx.monitorlite.ui.timesync.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static ru.quaririx.monitorlite.MeterTestSupport.assertBackStopsPolling;
import static ru.quaririx.monitorlite.MeterTestSupport.assertDestroyStopsPolling;
import static ru.quaririx.monitorlite.MeterTestSupport.connectTcp;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import meter.Meter;
import ru.quaririx.monitorlite.R;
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
        assertEquals(true, connectTcp(meter.start(0), "000000", 1000, 2));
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
        // With the bench 100 s ahead, the first difference must fall within 90..100 s.
        meter.clockOffset = 100;
        TimeSyncView activity = Robolectric.buildActivity(TimeSyncView.class).setup().get();

        waitUntil(() -> !shown(activity, R.id.linearLayoutCounterTime).isEmpty());
        assertNear(meter.now(), shown(activity, R.id.linearLayoutCounterTime));
        assertNear(LocalDateTime.now(), shown(activity, R.id.linearLayoutLocalTime));
        // Время телефона берется после ответа счетчика, поэтому разница может быть чуть меньше
        int first = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));
        assertTrue(String.valueOf(first), first >= 90 && first <= 100);

        // Новая разница около 0 входит в фильтр с весом 0,1: показано около 0,9 от прежней
        meter.clockOffset = 0;
        waitUntil(() -> seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy)) != first);
        int filtered = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));
        // Example: first = 95 gives 0.9 * 95 = 85.5. Either 85 or 86 passes the one-second
        // tolerance.
        assertTrue(filtered + " после " + first, Math.abs(filtered - 0.9 * first) <= 1);

        // This comes last because it finishes the screen.
        assertBackStopsPolling(activity, meter, 1500);
    }

    /**
     * "Синхронизировать" отправляет разницу, и часы стенда сдвигаются на нее; разница 0 сек
     * отправляется как 00 00 и часы не трогает. После "назад" опрос не продолжается.
     */
    @Test
    public void syncMovesMeterClockByOffset() throws Exception {
        // Часы стенда впереди на 1 с: отсчет секунд у счетчика целый, поэтому разница 0 сек
        for (long clockOffset : new long[]{30, 1}) {
            // Each pass opens a fresh screen against the same bench.
            meter.clockOffset = clockOffset;
            TimeSyncView activity = Robolectric.buildActivity(TimeSyncView.class).setup().get();
            waitUntil(() -> !shown(activity, R.id.linearLayoutCounterTime).isEmpty());
            int offset = seconds(shown(activity, R.id.linearLayoutAbsoluteAccuracy));

            activity.findViewById(R.id.materialButtonContinue).performClick();
            // Кадр после кадра синхронизации: стенд уже ответил на нее
            waitUntil(() -> meter.frames.stream().limit(meter.frames.size() - 1).anyMatch(TimeSyncViewTest::isSync));
            // The bench moves by the difference that was shown. A 30 s offset read as 29 s leaves
            // the bench 1 s ahead. An offset of 1 read as 0 leaves it at 1.
            assertEquals(clockOffset - offset, meter.clockOffset);
            // Clearing the frames keeps the next pass's sync check from seeing this pass's sync
            // frame.
            meter.frames.clear();

            // "Назад" сразу после синхронизации: опрос не возобновляется
            assertBackStopsPolling(activity, meter, 1200);
        }
    }

    @Test
    public void destroyedScreenStopsPolling() {
        ActivityController<TimeSyncView> controller = Robolectric.buildActivity(TimeSyncView.class).setup();
        waitUntil(() -> !shown(controller.get(), R.id.linearLayoutCounterTime).isEmpty());
        assertDestroyStopsPolling(controller, meter, 1500);
    }

    private static boolean isSync(byte[] frame) {
        // Picks out the sync request: a 7-byte frame whose second and third bytes are 03 0D.
        return frame.length == 7 && frame[1] == 0x03 && frame[2] == 0x0D;
    }

    /**
     * Текст значения в строке экрана
     */
    private static String shown(TimeSyncView activity, int rowId) {
        // The shown value is the first child of the row.
        return ((TextView) ((ViewGroup) activity.findViewById(rowId)).getChildAt(0)).getText().toString();
    }

    private static int seconds(String absoluteAccuracy) {
        // Example: "95 сек" gives 95, and a negative "-3 сек" gives -3.
        return Integer.parseInt(absoluteAccuracy.replace(" сек", ""));
    }

    private static void assertNear(LocalDateTime expected, String shown) {
        LocalDateTime actual = LocalDateTime.parse(shown, BaseViewModel.dateTimeFormatter);
        // Five seconds covers the poll interval and the gap between the bench reply and this
        // check.
        assertTrue(shown, Math.abs(ChronoUnit.SECONDS.between(expected, actual)) <= 5);
    }
}
