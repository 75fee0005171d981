/*
 * Stand-in for a CDC ACM driver of usb-serial-for-android (com.github.mik3y, not served by Maven
 * Central). Written for this project from its callers: it moves real bytes with Android's
 * UsbDeviceConnection (bulk transfers on the data interface, SET_LINE_CODING control request).
 */
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Драйвер адаптера с одним портом на интерфейсе данных с bulk конечными точками.
 */
public class CdcSerialDriver implements UsbSerialDriver {

    private static final int REQUEST_TYPE_CLASS_INTERFACE_OUT = 0x21;
    private static final int SET_LINE_CODING = 0x20;
    private static final int SET_CONTROL_LINE_STATE = 0x22;
    private static final int CONTROL_TIMEOUT = 5000;

    private final UsbDevice device;
    private final UsbInterface dataInterface;
    private final UsbSerialPort port;

    CdcSerialDriver(UsbDevice device, UsbInterface dataInterface) {
        this.device = device;
        this.dataInterface = dataInterface;
        this.port = new CdcSerialPort();
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class CdcSerialPort implements UsbSerialPort {

        private UsbDeviceConnection connection;
        private UsbEndpoint readEndpoint;
        private UsbEndpoint writeEndpoint;

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (connection == null) {
                throw new IOException("No USB connection: permission for the device is missing");
            }
            if (this.connection != null) {
                throw new IOException("Port is already open");
            }
            if (!connection.claimInterface(dataInterface, true)) {
                throw new IOException("Could not claim the data interface");
            }
            this.connection = connection;
            readEndpoint = UsbSerialProber.findBulkEndpoint(dataInterface, UsbConstants.USB_DIR_IN);
            writeEndpoint = UsbSerialProber.findBulkEndpoint(dataInterface, UsbConstants.USB_DIR_OUT);
            // DTR и RTS включены: адаптер начинает передачу.
            connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_CONTROL_LINE_STATE, 0x03,
                    dataInterface.getId(), null, 0, CONTROL_TIMEOUT);
        }

        @Override
        public void close() throws IOException {
            if (connection == null) {
                throw new IOException("Port is already closed");
            }
            connection.releaseInterface(dataInterface);
            connection.close();
            connection = null;
        }

        /**
         * CDC line coding: скорость (4 байта, младший первым), стоп-биты (0 - один, 2 - два),
         * чётность (0 - нет, 1 - нечёт, 2 - чёт, 3 - маркер, 4 - пробел), биты данных.
         */
        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // No range check on baudRate or dataBits here, unlike the library's CDC ACM driver,
            // which throws IllegalArgumentException for a baud rate of zero or less.
            checkOpen();
            // Any stopBits value other than 2 is sent as one stop bit, so the library's
            // STOPBITS_1_5 (value 3) becomes one stop bit here, while the library's CDC ACM driver
            // sends it as code 1.
            byte stopBitsCode = (byte) (stopBits == 2 ? 2 : 0);
            byte[] lineCoding = {
                    (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    stopBitsCode, (byte) parity, (byte) dataBits};
            int result = connection.controlTransfer(REQUEST_TYPE_CLASS_INTERFACE_OUT, SET_LINE_CODING, 0,
                    dataInterface.getId(), lineCoding, lineCoding.length, CONTROL_TIMEOUT);
            if (result != lineCoding.length) {
                throw new IOException("Setting line coding failed: " + result);
            }
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            checkOpen();
            int offset = 0;
            do {
                int length = Math.min(src.length - offset, writeEndpoint.getMaxPacketSize());
                int written = connection.bulkTransfer(writeEndpoint, src, offset, length, timeout);
                if (written < 0 || (written == 0 && length > 0)) {
                    throw new IOException("Write failed after " + offset + " of " + src.length + " bytes");
                }
                offset += written;
            } while (offset < src.length);
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            checkOpen();
            int received = connection.bulkTransfer(readEndpoint, dest, dest.length, timeout);
            return Math.max(received, 0);
        }

        @Override
        public UsbEndpoint getReadEndpoint() {
            return readEndpoint;
        }

        private void checkOpen() throws IOException {
            if (connection == null) {
                throw new IOException("Port is not open");
            }
        }
    }
}
