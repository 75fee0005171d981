/*
 * Stand-in for the driver interface of usb-serial-for-android (com.github.mik3y, not served by
 * Maven Central). Written for this project from its callers: only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/**
 * Драйвер USB-адаптера: устройство и его последовательные порты.
 */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
