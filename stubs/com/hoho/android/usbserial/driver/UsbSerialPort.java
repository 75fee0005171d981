/*
 * Stand-in for the port interface of usb-serial-for-android (com.github.mik3y, not served by
 * Maven Central). Written for this project from its callers: only the members the app calls.
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;

/**
 * Последовательный порт USB-адаптера.
 */
public interface UsbSerialPort {

    /** Без контроля чётности (код чётности CDC line coding). */
    int PARITY_NONE = 0;

    /** Нечётность (код чётности CDC line coding). */
    int PARITY_ODD = 1;

    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /**
     * Пишет весь буфер в bulk OUT конечную точку.
     */
    void write(byte[] src, int timeout) throws IOException;

    /**
     * Читает из bulk IN конечной точки не дольше timeout мс.
     *
     * @return число прочитанных байт, 0 если за это время ничего не пришло.
     */
    int read(byte[] dest, int timeout) throws IOException;

    UsbEndpoint getReadEndpoint();
}
