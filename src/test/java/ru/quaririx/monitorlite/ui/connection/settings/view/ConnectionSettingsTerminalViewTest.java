/*
 * Drives the TE12103 terminal setup end to end on Robolectric. Before each test, a shadowed USB
 * adapter backed by an in-process Meter is attached. Each test reaches the settings screen by
 * tapping the terminal row on the connection-type list. The success path picks the device, answers
 * the permission request, presses Continue, then checks the next screen and what the adapter and
 * meter received. The other path presses Continue with nothing chosen and checks that validation
 * stops the flow before any frame reaches the meter.
 */
package ru.quaririx.monitorlite.ui.connection.settings.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.quaririx.monitorlite.MeterTestSupport.waitUntil;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.choose;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.entries;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.grantUsbPermission;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.latestDialogTitle;
import static ru.quaririx.monitorlite.ui.connection.settings.view.UsbScreens.nextStarted;

import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import meter.Meter;
import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.transfer.connection.ShadowMeterUsbDeviceConnection;
import ru.quaririx.monitorlite.ui.connection.type.view.DeviceConnectionTypeView;
import ru.quaririx.monitorlite.ui.deviceopportunities.view.DeviceOpportunitiesView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMeterUsbDeviceConnection.class)
public class ConnectionSettingsTerminalViewTest {

    /**
     * Each test instance gets a fresh Meter, so its frames list holds only what that test sent.
     */
    private final Meter meter = new Meter();
    private UsbDevice adapter;

    @Before
    public void attachTerminal() {
        // The returned device is kept because grantUsbPermission must announce the same device
        // object the screen enumerated.
        adapter = ShadowMeterUsbDeviceConnection.attachAdapter(RuntimeEnvironment.getApplication(), "TE12103", meter);
    }

    /**
     * Only the row whose name equals the TE12103 terminal title is clicked. The settings activity
     * is then built from the intent the type list actually started, so it sees whatever that
     * screen put into it.
     */
    private ConnectionSettingsTerminalView openFromConnectionTypes() {
        DeviceConnectionTypeView types = Robolectric.buildActivity(DeviceConnectionTypeView.class).setup().get();
        RecyclerView list = types.findViewById(R.id.recyclerViewDeviceConnectionTypes);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.materialTextViewDeviceConnectionTypeName);
            if (name.getText().toString().equals(types.getString(R.string.title_connection_type_terminal_te12103))) {
                list.getChildAt(i).performClick();
            }
        }
        Intent intent = nextStarted(types);
        return Robolectric.buildActivity(
                ConnectionSettingsTerminalView.class, intent).setup().get();
    }

    @Test
    public void terminalIsCheckedThenTheMeterAndDeviceFunctionsOpen() {
        ConnectionSettingsTerminalView screen = openFromConnectionTypes();
        AutoCompleteTextView devices = screen.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        // The device list is filled off the main thread, so the test polls until both entries
        // exist: the attached adapter and the refresh item.
        waitUntil(() -> devices.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("TE12103", "Обновить список устройств"), entries(devices));

        choose(devices, "TE12103");
        // Choosing the device makes the screen register a receiver for the USB_PERMISSION action.
        // Granting before that would broadcast to no listener.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.getIntentFilter().hasAction("USB_PERMISSION")));
        grantUsbPermission(adapter);
        // Continue is pressed only after permission is granted; the frames checked below are sent
        // from here on.
        screen.findViewById(R.id.materialButtonContinue).performClick();

        assertEquals(DeviceOpportunitiesView.class.getName(), nextStarted(screen).getComponent().getClassName());
        // 9600 бод, один стоп-бит, нечет, 8 бит
        assertArrayEquals(new byte[]{(byte) 0x80, 0x25, 0, 0, 0, 1, 8}, ShadowMeterUsbDeviceConnection.lineCoding());
        // Сначала терминал по длинному адресу FC 00 00 00 00, затем счетчик по короткому адресу 0
        List<byte[]> frames = meter.frames;
        // Only the first five bytes of the first frame are compared, so whatever follows the
        // address is not pinned.
        assertArrayEquals(new byte[]{(byte) 0xFC, 0, 0, 0, 0}, Arrays.copyOf(frames.get(0), 5));
        assertEquals(0, frames.get(frames.size() - 1)[0]);
    }

    @Test
    public void emptyDeviceNameMarksTheFieldAndShowsTheInvalidInputDialog() {
        ConnectionSettingsTerminalView screen = openFromConnectionTypes();
        AutoCompleteTextView devices = screen.findViewById(R.id.filledExposedDropdownNameUsbDevice);
        waitUntil(() -> devices.getAdapter().getCount() == 2);

        // Nothing was chosen, so Continue runs into validation. Idling the main looper lets the
        // field error and the dialog appear before the asserts.
        screen.findViewById(R.id.materialButtonContinue).performClick();
        shadowOf(screen.getMainLooper()).idle();

        TextInputLayout field = screen.findViewById(R.id.textInputLayoutUsbDevice);
        assertEquals(screen.getString(R.string.text_validation_error_empty), String.valueOf(field.getError()));
        assertEquals(screen.getString(R.string.dialog_title_invalid_input), latestDialogTitle());
        // The button stays enabled and no frame is sent, so the user can fill the field and retry.
        assertTrue(screen.findViewById(R.id.materialButtonContinue).isEnabled());
        assertTrue(meter.frames.isEmpty());
    }
}
