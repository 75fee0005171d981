package ru.quaririx.monitorlite.domain.transfer.connection;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import meter.Meter;

/**
 * Robolectric shadow of {@link UsbDeviceConnection} whose far end is the meter stand-in: the
 * USB serial adapter with the meter behind it. Robolectric's own shadow only collects bulk OUT
 * bytes in a stream and cannot answer a read with a timeout, so this one joins the endpoints to
 * {@link Meter#answer(byte[])}: bytes written to the bulk OUT endpoint make up a frame, which
 * ends with a short packet (or when the app starts reading); the meter's answer is what the bulk
 * IN endpoint returns. A read with nothing to return gives -1, as a timed-out transfer does.
 * SET_LINE_CODING is kept so that tests can see the line parameters the app chose.
 */
@Implements(UsbDeviceConnection.class)
public class ShadowMeterUsbDeviceConnection {

    /**
     * The CDC class request code for setting the line parameters.
     */
    private static final int SET_LINE_CODING = 0x20;
    /**
     * A bulk OUT write shorter than this ends a frame. A write of this length or longer waits for
     * a later short write or a read.
     */
    private static final int MAX_PACKET_SIZE = 64;

    /**
     * Static, because Robolectric creates a shadow per connection while the test sets the meter
     * once. Volatile, because io threads read these.
     */
    private static volatile Meter meter;
    private static volatile byte[] lineCoding;

    private final ByteArrayOutputStream line = new ByteArrayOutputStream();
    /**
     * Answer bytes not yet read. replyPosition is the next byte to hand out.
     */
    private byte[] reply = new byte[0];
    private int replyPosition;

    /**
     * Attaches an adapter named productName (a CDC data interface with bulk IN and OUT endpoints)
     * to the phone's UsbManager, with the meter at its far end. Permission is not granted yet.
     */
    public static UsbDevice attachAdapter(Context context, String productName, Meter farEnd) {
        meter = farEnd;
        // Cleared so a value left from an earlier attachment is not reported.
        lineCoding = null;
        UsbInterface dataInterface = new UsbInterface(0, 0, "CDC Data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        dataInterface.setEndpoints(new Parcelable[]{
                new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, MAX_PACKET_SIZE, 0),
                new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, MAX_PACKET_SIZE, 0)});
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{dataInterface});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x0483, 0x5740,
                UsbConstants.USB_CLASS_COMM, 0, 0, "Quaririx", productName, "1.00",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
        // false leaves permission ungranted, so the app has to ask for it.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(device, false);
        return device;
    }

    /**
     * The last SET_LINE_CODING data: baud rate (4 bytes, low first), stop bits, parity, data bits.
     */
    public static byte[] lineCoding() {
        return lineCoding;
    }

    @Implementation
    protected boolean claimInterface(UsbInterface usbInterface, boolean force) {
        return true;
    }

    @Implementation
    protected boolean releaseInterface(UsbInterface usbInterface) {
        return true;
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
        return controlTransfer(requestType, request, value, index, buffer, 0, length, timeout);
    }

    @Implementation
    protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int offset, int length, int timeout) {
        if (request == SET_LINE_CODING) {
            // Copied, so later changes to the caller's buffer do not alter what tests see.
            lineCoding = Arrays.copyOfRange(buffer, offset, offset + length);
        }
        // Every control transfer reports its full length as sent.
        return length;
    }

    @Implementation
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    protected synchronized int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length, int timeout) {
        if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
            line.write(buffer, offset, length);
            // The whole call's length is compared. For example, a single 70-byte write is not
            // delivered until a read or a later short write.
            if (length < endpoint.getMaxPacketSize()) {
                deliverFrame();
            }
            return length;
        }
        // A read first delivers any frame still pending, so a frame ended by the start of reading
        // is answered.
        deliverFrame();
        // A read takes at most length bytes and the rest stays for the next read. For example, a
        // 10-byte reply read 4 at a time gives 4, 4, 2, then -1.
        int count = Math.min(length, reply.length - replyPosition);
        if (count <= 0) {
            return -1;
        }
        System.arraycopy(reply, replyPosition, buffer, offset, count);
        replyPosition += count;
        return count;
    }

    private void deliverFrame() {
        // With nothing written, the meter is not asked and the reply is left as it is.
        if (line.size() == 0) {
            return;
        }
        byte[] frame = line.toByteArray();
        line.reset();
        byte[] answer = meter.answer(frame);
        // Unread bytes of the previous reply stay ahead of the new answer, and reading restarts at
        // 0.
        byte[] rest = Arrays.copyOfRange(reply, replyPosition, reply.length);
        reply = Arrays.copyOf(rest, rest.length + answer.length);
        System.arraycopy(answer, 0, reply, rest.length, answer.length);
        replyPosition = 0;
    }
}
