package ru.quaririx.monitorlite.domain.transfer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static ru.quaririx.monitorlite.MeterTestSupport.connectTcp;
import static ru.quaririx.monitorlite.MeterTestSupport.stateReply;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import meter.Meter;
import ru.quaririx.monitorlite.domain.modules.timesync.DeviceDateTimeTuple;
import ru.quaririx.monitorlite.domain.modules.timesync.TimeSyncModel;
import ru.quaririx.monitorlite.domain.transfer.crc.Crc16Exception;

/**
 * The exchange rules every meter function rests on, through the app's models over TCP to the meter
 * stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferServiceTest {

    private final Meter meter = new Meter();
    private int port;

    @Before
    public void startMeter() throws Exception {
        // Port 0 lets the stand pick a free port, and the chosen port is returned.
        port = meter.start(0);
    }

    @After
    public void stopMeter() {
        meter.stop();
    }

    private Throwable readTimeFails() {
        // blockingGet delivers the error wrapped, so the cause is the exception the model raised.
        RuntimeException error = assertThrows(RuntimeException.class,
                () -> new TimeSyncModel().getDeviceDateTime().timeout(10, TimeUnit.SECONDS).blockingGet());
        return error.getCause();
    }

    private byte[] commandOf(int frameIndex) {
        byte[] frame = meter.frames.get(frameIndex);
        // Drops the address byte in front and the two CRC bytes at the end. For a 6-byte frame
        // this leaves bytes 1 to 3, the command.
        return Arrays.copyOfRange(frame, 1, frame.length - 2);
    }

    @Test
    public void closedChannelIsOpenedWithDevicePasswordAndRequestRepeated() throws Exception {
        assertEquals(true, connectTcp(port, "000000", 1000, 2));
        // 05 to the test, then the channel opened with the device's password, then the test again
        ByteArrayOutputStream open = new ByteArrayOutputStream();
        open.write(Commands.OPEN_CHANNEL_CONNECTION.data);
        open.write(Commands.DEF_PASS.data);
        // Exactly three frames: test, open, test. A fourth would mean an extra retry.
        assertEquals(3, meter.frames.size());
        assertArrayEquals(Commands.TEST_CONNECTION.data, commandOf(0));
        assertArrayEquals(open.toByteArray(), commandOf(1));
        assertArrayEquals(Commands.TEST_CONNECTION.data, commandOf(2));
        assertTrue(meter.channelOpen);

        // A wrong password leaves the channel closed and hands state 03 to the caller
        meter.channelOpen = false;
        assertEquals(StateOfExchangeEnum.STATE_03, connectTcp(port, "111111", 1000, 2));
        assertFalse(meter.channelOpen);
    }

    /**
     * Счетчик, который и на открытие канала отвечает 05: канал открывается не больше 10 раз,
     * затем TransferException (без предела рекурсия шла до переполнения стека).
     */
    @Test
    public void channelThatStaysClosedEndsInTransferException() throws Exception {
        Meter closed = new Meter() {
            @Override
            public synchronized byte[] answer(byte[] frame) {
                frames.add(frame.clone());
                // Every frame, the channel opening included, is answered with "channel closed".
                return stateReply(frame[0], STATE_CHANNEL_CLOSED);
            }
        };
        int closedPort = closed.start(0);
        try {
            RuntimeException error = assertThrows(RuntimeException.class, () -> connectTcp(closedPort, "000000", 200, 2));
            assertTrue(error.getCause() instanceof TransferException);
            // проверка связи и 10 открытий канала
            assertEquals(11, closed.frames.size());
        } finally {
            closed.stop();
        }
    }

    /**
     * Шлюз присылает ответ двумя сегментами: ответ читается целиком.
     */
    @Test
    public void replyInTwoSegmentsIsReadWhole() throws Exception {
        assertEquals(true, connectTcp(port, "000000", 1000, 2));
        meter.segmented = true;
        assertTrue(new TimeSyncModel().getDeviceDateTime().timeout(10, TimeUnit.SECONDS).blockingGet() instanceof DeviceDateTimeTuple);
    }

    @Test
    public void corruptedReplyReachesCallerAsCrc16ExceptionWithoutRetry() throws Exception {
        assertEquals(true, connectTcp(port, "000000", 1000, 2));
        meter.noisy = true;
        // Clears the connect frames, so the count covers this read only.
        meter.frames.clear();
        assertTrue(readTimeFails() instanceof Crc16Exception);
        // One frame means a bad CRC is not re-requested.
        assertEquals(1, meter.frames.size());
    }

    @Test
    public void emptyReplyIsRequestedAgainThenTransferException() throws Exception {
        // Two re-requests here make 1 + 2 = 3 frames for a silent meter.
        assertEquals(true, connectTcp(port, "000000", 200, 2));
        meter.silent = true;
        meter.frames.clear();
        assertTrue(readTimeFails() instanceof TransferException);
        // the request and the two re-requests of the connection settings
        assertEquals(3, meter.frames.size());
    }
}
