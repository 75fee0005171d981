package ru.quaririx.monitorlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import meter.Meter;
import ru.quaririx.monitorlite.domain.modules.connection.ConnectionModel;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

/**
 * Общее для тестов экранов: подключение к стенду счетчика, ожидание работы потоков Rx io,
 * остановка опроса по "назад" и переход на экран функции.
 */
public final class MeterTestSupport {

    /**
     * Static helpers only.
     */
    private MeterTestSupport() {
    }

    /**
     * Подключение к стенду по TCP так же, как это делает экран настроек TCP: широковещательный
     * адрес 0 и данный пароль. Возвращает ответ проверки связи (true или состояние обмена).
     */
    public static Object connectTcp(int port, String password, int waitingResponseTime, int reRequestNumber) throws Exception {
        ConnectionModel connectionModel = new ConnectionModel();
        // Blocks until the connection exists, so the check that follows goes over an open link.
        connectionModel.createConnection("127.0.0.1", port, waitingResponseTime, reRequestNumber).blockingGet();
        // The 10 s limit turns a hung exchange into a test failure rather than a hang.
        return connectionModel.createTcpDevice((byte) 0, password.getBytes(StandardCharsets.UTF_8))
                .timeout(10, TimeUnit.SECONDS).blockingGet();
    }

    /**
     * Кадр ответа счетчика без данных: адрес, байт состояния, CRC.
     */
    public static byte[] stateReply(byte address, int state) {
        byte[] reply = {address, (byte) state};
        ByteArrayOutputStream withCrc = new ByteArrayOutputStream();
        withCrc.writeBytes(reply);
        // The CRC covers only the address and state bytes and is appended after them.
        withCrc.writeBytes(Crc16.getCrc(reply));
        return withCrc.toByteArray();
    }

    /**
     * Прокручивает главный поток по 10 мс, давая потокам Rx io время поработать.
     */
    public static void idle(long ms) {
        // Works in 10 ms steps, rounded up. For example, ms = 25 gives three steps (about 30 ms),
        // and ms ≤ 0 gives none.
        for (long i = 0; i < ms; i += 10) {
            // Advances the main looper's clock and runs what is due. The sleep then gives the io
            // threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Ответы Rx приходят в главный поток: прокручиваем его, пока условие не выполнится (не
     * дольше ~10 с). Условие проверяется один раз за шаг, поэтому может забирать то, что
     * проверяет (например, следующий запущенный экран).
     */
    public static void waitUntil(BooleanSupplier condition) {
        boolean done = false;
        // At most 1000 checks, each followed by idle(10) when false, which is about 10 s. The
        // condition is read once per step.
        for (int i = 0; i < 1000 && !(done = condition.getAsBoolean()); i++) {
            idle(10);
        }
        assertTrue(done);
    }

    /**
     * "Назад" останавливает опрос: после него стенд не получает новых кадров за ms.
     */
    public static void assertBackStopsPolling(Activity activity, Meter meter, long ms) {
        activity.onBackPressed();
        // Lets an exchange already in flight finish before the frame count is taken as the
        // baseline.
        idle(300);
        int frames = meter.frames.size();
        idle(ms);
        assertEquals(frames, meter.frames.size());
    }

    /**
     * Экран закрыт не через "назад" (finish, смена конфигурации): опрос тоже останавливается.
     */
    public static void assertDestroyStopsPolling(ActivityController<?> screen, Meter meter, long ms) {
        screen.pause().stop().destroy();
        // Settles longer than after "back" before taking the baseline.
        idle(1300);
        int frames = meter.frames.size();
        idle(ms);
        assertEquals(frames, meter.frames.size());
    }

    /**
     * С экрана функций устройства: нажатие строки entry открывает экран screen.
     */
    public static <T extends Activity> T openFromDeviceFunctions(int entry, Class<T> screen) {
        DeviceOpportunitiesView functions = Robolectric.buildActivity(DeviceOpportunitiesView.class).setup().get();
        // Lets the list lay out its rows, so getChildAt(entry) finds a child.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) functions.findViewById(R.id.recyclerViewDeviceOpportunities)).getChildAt(entry).performClick();
        return start(functions, screen);
    }

    /**
     * Экран, который запустил from: проверяет, что это screen, и создает его.
     */
    public static <T extends Activity> T start(Activity from, Class<T> screen) {
        // Takes the recorded intent off the queue. If nothing was started it is null and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from that intent, so its extras reach the new activity.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
