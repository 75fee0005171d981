/*
 * Stand-in for the prober of usb-serial-for-android (com.github.mik3y, not served by Maven
 * Central). Written for this project from its callers: only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Находит среди подключенных USB-устройств последовательные адаптеры: устройство, у которого
 * есть интерфейс с парой bulk конечных точек (IN и OUT), получает драйвер {@link CdcSerialDriver}.
 */
public class UsbSerialProber {

    private static final UsbSerialProber DEFAULT_PROBER = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT_PROBER;
    }

    /**
     * Here any device with bulk IN and OUT endpoints gets CdcSerialDriver; the library matches
     * vendor and product IDs.
     */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                if (findBulkEndpoint(device.getInterface(i), UsbConstants.USB_DIR_IN) != null
                        && findBulkEndpoint(device.getInterface(i), UsbConstants.USB_DIR_OUT) != null) {
                    drivers.add(new CdcSerialDriver(device, device.getInterface(i)));
                    break;
                }
            }
        }
        return drivers;
    }

    static UsbEndpoint findBulkEndpoint(UsbInterface usbInterface, int direction) {
        for (int i = 0; i < usbInterface.getEndpointCount(); i++) {
            UsbEndpoint endpoint = usbInterface.getEndpoint(i);
            if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && endpoint.getDirection() == direction) {
                return endpoint;
            }
        }
        return null;
    }
}
