/*
 * Usb carries raw request and reply bytes over a USB serial port. ConnectionManager calls its
 * methods in this order: setUsbConf stores the device connection and port, then openPort opens
 * that port on the connection, then setPortConf applies the line settings to the open port. After
 * that, sendData writes a request in chunks no larger than one USB packet, and recvData collects
 * the reply until a read returns no bytes. Both methods take their timeouts from fields set here.
 */
package ru.quaririx.monitorlite.domain.transfer.connection;

import android.hardware.usb.UsbDeviceConnection;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class Usb {
    // Input Variable
    int baudRate;
    int dataBit;
    int stopBit;
    int parity;
    /**
     * Recomputed at the start of every sendData call, so a value given to setSendTimeOut is
     * overwritten by the next send.
     */
    int sendTimeOut;
    int waitingResponseTime; // Время ответа устройства
    /**
     * Read timeout for every read after the first byte has arrived; when one of these reads
     * returns nothing, recvData treats the reply as complete.
     */
    int systemTimeOut;
    int reRequestNumber;

    boolean alertSequence;

    UsbDeviceConnection usbDeviceConnection;
    UsbSerialPort usbSerialPort;

    public void setUsbConf(UsbDeviceConnection connection, UsbSerialPort serialPort, int reRequestNumber,
                           boolean alertSequence) throws IOException {
        this.usbDeviceConnection = connection;
        this.usbSerialPort = serialPort;
        this.reRequestNumber = reRequestNumber;
        this.alertSequence = alertSequence;
    }

    public void setPortConf(int baudRate, int dataBit, int stopBit, int parity, int waitingResponseTime,
                            int systemTimeOut) throws IOException {
        this.baudRate = baudRate;
        this.dataBit = dataBit;
        this.stopBit = stopBit;
        this.parity = parity;
        this.waitingResponseTime = waitingResponseTime;
        this.systemTimeOut = systemTimeOut;
        // The fields are assigned before this call, so they hold the new values even if the port
        // rejects them and this throws.
        this.usbSerialPort.setParameters(baudRate, dataBit, stopBit, parity);
    }

    /**
     * Открывает физический порт
     *
     * @throws IOException Возвращает ошибку при неудачном подключении.
     */
    public void openPort() throws IOException {
        this.usbSerialPort.open(this.usbDeviceConnection);
    }

    /**
     * Закрывает физический порт
     *
     * @throws IOException Возвращает ошибку при неудачной отключении.
     */
    public void closePort() throws IOException {
        this.usbSerialPort.close();
    }

    /**
     * Отправляет запрос на устройство в байтовой форме.
     *
     * @param byteSend Запрос на устройство в байтовой форме.
     * @return Отправленные данные в байтовой форме.
     * @throws IOException Возвращает ошибку при неудачной отправки запроса.
     */
    public byte[] sendData(byte[] byteSend) throws IOException {

        // Время отправки по скорости передачи с запасом 20%
        sendTimeOut = (int) (9600.0 / baudRate * 1.2 * byteSend.length);
        // At 9600 baud a 10-byte request gives 9600/9600*1.2*10 = 12 ms, which is raised to 50; at
        // 1200 baud a 100-byte request gives 8*1.2*100 = 960 ms.
        if (sendTimeOut < 50) {
            // Минимальное время отправки
            sendTimeOut = 50;
        }

        // The read endpoint's packet size also limits the size of each write chunk.
        int packetSize = this.usbSerialPort.getReadEndpoint().getMaxPacketSize();

        ByteArrayOutputStream writeBuf = new ByteArrayOutputStream();
        //Если пакет превысит размер передачи
        if (byteSend.length > packetSize) {
            int start = 0;
            int end = packetSize;
            // Example with 150 bytes and packetSize 64: the chunks are [0,64), [64,128) and
            // [128,150). After the last chunk remainLength becomes 150-150 = 0, which ends the
            // loop.
            int remainLength = byteSend.length;
            // Пока не отправлен весь пакет
            while (remainLength > 0) {

                //сначала отправляем часть пакета
                byte[] packetSendBuf = Arrays.copyOfRange(byteSend, start, end);
                this.usbSerialPort.write(packetSendBuf, sendTimeOut);

                //записываем
                writeBuf.write(packetSendBuf);

                start = end;
                remainLength = byteSend.length - end;

                // Если остаток меньше размера пакета
                if (remainLength < packetSize) {
                    end = end + remainLength;
                } else {
                    end = end + packetSize;
                }
            }
        } else {
            this.usbSerialPort.write(byteSend, sendTimeOut);
            writeBuf.write(byteSend);
        }
        // Holds exactly the bytes that were written, chunk by chunk, so when every write succeeds
        // it matches byteSend.
        return writeBuf.toByteArray();
    }

    /**
     * Получает ответ от устройства.
     *
     * @return Возвращает байтовый массив.
     * @throws IOException Возвращает ошибку при неудачном получении ответа.
     */
    public byte[] recvData() throws IOException {
        // The reply is assembled in a fixed 5000-byte buffer; a reply that adds up to more than
        // that makes System.arraycopy throw IndexOutOfBoundsException.
        byte[] streamBuf = new byte[5000];
        byte[] recvBuf = new byte[5000];

        int recvBufSize;

        int tempBufSize = 0;
        int readTimeout = 0;
        int streamBufPos = 0;

        // Первое чтение ждет ответа устройства, последующие - таймаут ОС
        do {
            // No byte has arrived yet, so this read waits the full device response time.
            if (streamBufPos == 0) {
                readTimeout = this.waitingResponseTime;
            } else {
                readTimeout = this.systemTimeOut;
            }

            // A return of 0 means nothing arrived within readTimeout, which ends the do-while
            // loop.
            recvBufSize = this.usbSerialPort.read(recvBuf, readTimeout);

            if (recvBufSize > 0) {
                System.arraycopy(recvBuf, 0, streamBuf, tempBufSize, recvBufSize);
                tempBufSize += recvBufSize;
                streamBufPos += recvBufSize;
            }
        } while (recvBufSize > 0);
        // Example: reads of 20, then 12, then 0 bytes return a 32-byte array. If nothing arrives
        // within waitingResponseTime, an empty array is returned rather than an exception.
        byte[] resultBuf = Arrays.copyOfRange(streamBuf, 0, streamBufPos);
        return resultBuf;
    }

    public int getBaudRate() {
        return baudRate;
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public int getDataBit() {
        return dataBit;
    }

    public void setDataBit(int dataBit) {
        this.dataBit = dataBit;
    }

    public int getStopBit() {
        return stopBit;
    }

    public void setStopBit(int stopBit) {
        this.stopBit = stopBit;
    }

    public int getParity() {
        return parity;
    }

    public void setParity(int parity) {
        this.parity = parity;
    }

    public int getSendTimeOut() {
        return sendTimeOut;
    }

    public void setSendTimeOut(int sendTimeOut) {
        this.sendTimeOut = sendTimeOut;
    }

    public int getWaitingResponseTime() {
        return waitingResponseTime;
    }

    public void setWaitingResponseTime(int waitingResponseTime) {
        this.waitingResponseTime = waitingResponseTime;
    }

    public int getSystemTimeOut() {
        return systemTimeOut;
    }

    public void setSystemTimeOut(int systemTimeOut) {
        this.systemTimeOut = systemTimeOut;
    }

    public int getReRequestNumber() {
        return reRequestNumber;
    }

    public void setReRequestNumber(int reRequestNumber) {
        this.reRequestNumber = reRequestNumber;
    }

    public boolean getAlertSequence() {
        return alertSequence;
    }

    /**
     * Only stored and returned here; sendData and recvData never read it.
     */
    public void setAlertSequence(boolean alertSequence) {
        this.alertSequence = alertSequence;
    }

    public UsbDeviceConnection getUsbDeviceConnection() {
        return usbDeviceConnection;
    }

    /**
     * Takes effect only at the next openPort call; a port that is already open keeps its old
     * connection.
     */
    public void setUsbDeviceConnection(UsbDeviceConnection usbDeviceConnection) {
        this.usbDeviceConnection = usbDeviceConnection;
    }

    public UsbSerialPort getUsbSerialPort() {
        return usbSerialPort;
    }

    /**
     * Does not open the new port, so openPort must be called before sendData or recvData use it.
     */
    public void setUsbSerialPort(UsbSerialPort usbSerialPort) {
        this.usbSerialPort = usbSerialPort;
    }
}
