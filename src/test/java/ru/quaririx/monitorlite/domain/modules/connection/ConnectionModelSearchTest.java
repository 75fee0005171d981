package ru.quaririx.monitorlite.domain.modules.connection;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.hoho.android.usbserial.driver.UsbSerialDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import meter.Meter;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.connection.ShadowMeterUsbDeviceConnection;
import ru.quaririx.monitorlite.domain.utils.Utils;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterUsbDeviceConnection.class)
public class ConnectionModelSearchTest {

    /**
     * Each found-meter reply carries the modem's 5-byte long-address header before its body; the
     * address is read as four unsigned bytes (above 2^31 too) and the RSSI as a signed byte.
     */
    @Test
    public void foundMetersAreReadFromTheLongAddressReplies() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Meter meter = new Meter();
        // Clearing the list means only the two devices added below can be reported, so the size
        // check is exact.
        meter.found.clear();
        meter.found.add(new Meter.Found(812345678L, 8, -67));
        // 3012345678 is above 2^31 - 1 (2147483647), so a signed read of the four bytes would give
        // a negative number. This entry checks the unsigned conversion.
        meter.found.add(new Meter.Found(3012345678L, 30, -101));
        ShadowMeterUsbDeviceConnection.attachAdapter(context, "RM-USB", meter);
        ConnectionModel model = new ConnectionModel();
        Map<UsbSerialDriver, String> devices = model.getUsbDevices(context).blockingGet();
        model.getUsbDevicePermission(devices.entrySet().iterator().next(), context).subscribe();
        model.createConnection(2, false, 9600, 8, 1, 1, 500, 50).blockingGet();

        // The search result must be true, and the found devices are then read from the model's
        // list.
        Object searched = model.createUsbDevice(Utils.hexStringToByteArray("FC00000000"), Commands.DEF_PASS.data, true).blockingGet();

        assertEquals(true, searched);
        List<ConnectionModel.FoundDevice> found = model.getDeviceRadioModemArrayList();
        // The list keeps the order in which the meter reported the devices, so index 0 is the
        // first one added above.
        assertEquals(2, found.size());
        assertEquals(812345678L, Utils.byteToLong(found.get(0).getFoundDeviceLongNetAddr()));
        assertEquals(-67, found.get(0).getRssi());
        assertEquals(3012345678L, Utils.byteToLong(found.get(1).getFoundDeviceLongNetAddr()));
        assertEquals(-101, found.get(1).getRssi());
    }
}
