package ru.quaririx.monitorlite.domain.transfer.connection;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbManager;

/**
 * Robolectric's UsbManager, except that openDevice gives null for a device the app has no
 * permission for, as the phone does.
 */
@Implements(UsbManager.class)
public class ShadowPermissionUsbManager extends ShadowUsbManager {

    @Implementation
    @Override
    protected UsbDeviceConnection openDevice(UsbDevice device) {
        // Without permission this returns null, as the phone does, so code that opens an
        // unpermitted device sees the same result here.
        return hasPermission(device) ? super.openDevice(device) : null;
    }
}
