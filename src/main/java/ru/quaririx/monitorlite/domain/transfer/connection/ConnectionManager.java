package ru.quaririx.monitorlite.domain.transfer.connection;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;
import java.util.List;

import ru.quaririx.monitorlite.domain.device.Device;

public class ConnectionManager {
    private static String ACTION_USB_PERMISSION = "USB_PERMISSION";

    UsbManager usbManager;
    UsbSerialDriver usbSerialDriver;
    UsbDeviceConnection usbDeviceConnection;
    UsbSerialPort usbSerialPort;

    /**
     * Базовая функция создания соединения Tcp.
     * Создаем экземпляр класса Tcp, устанавливаем параметры и запускаем подключение к устройству.
     *
     * @param ipAddr              IP-adress устройства.
     * @param port                Порт, на котором ведется обмен данными.
     * @param waitingResponseTime Время ожидания ответа от устройства.
     * @param reRequestNumber     Количество повторных запросов.
     * @return Возвращает экземпляр класса Tcp.
     */
    public Tcp createConnection(String ipAddr, int port, int waitingResponseTime, int reRequestNumber) throws IOException {
        // The returned Tcp is already connected; connect throws IOException if the socket cannot
        // reach the address within five seconds.
        Tcp tcp = new Tcp();
        tcp.setConf(ipAddr, port, waitingResponseTime, reRequestNumber);
        tcp.connect();
        return tcp;
    }

    /**
     * Базовая функция установки соединения Usb.
     * Создаем экземпляр класса Usb, устанавливаем параметры и запускаем подключение к устройству.
     *
     * @param usbSerialDriver    Драйвер для подключение.
     * @param usbSerialPort      Физический порт.
     * @param reRequestNumber    Кол-во событий повторных запросов.
     * @param alertSequence      Включение/выключение функции опроса устройства путем
     *                           получения тревоги.
     * @param baudRate           Скорость передачи данных.
     * @param dataBit            Длина передаваемого слова в битах.
     * @param stopBit            Стоп-бит.
     * @param parity             Вид четности.
     * @param waitingResponseTime Время ожидания ответа на посланую команду.
     * @param systemTimeOut      Время ожидания ответа ОС.
     * @throws IOException Возвращает ошибку.
     */
    public Usb createConnection(UsbSerialDriver usbSerialDriver, UsbSerialPort usbSerialPort, int reRequestNumber,
                                boolean alertSequence, int baudRate, int dataBit, int stopBit, int parity,
                                int waitingResponseTime, int systemTimeOut) throws IOException {
        Usb usb = new Usb();
        this.usbSerialDriver = usbSerialDriver;
        this.usbSerialPort = usbSerialPort;
        // usbManager is assigned only in getDriversForConnectedDevices, so that method must run
        // first or this line throws NullPointerException. openDevice returns null when the app
        // lacks permission for the device.
        this.usbDeviceConnection = usbManager.openDevice(usbSerialDriver.getDevice());
        usb.setUsbConf(this.usbDeviceConnection, usbSerialPort, reRequestNumber, alertSequence);
        // If opening the port fails,
        // close it and open it again.
        try {
            // One retry: on the first IOException the port is closed and opened once more; a
            // second failure propagates to the caller.
            usb.openPort();
        }
        catch (IOException e){
            usb.closePort();
            usb.openPort();
        }
        // Line parameters are applied only after the port is open, since setParameters acts on an
        // open port.
        usb.setPortConf(baudRate, dataBit, stopBit, parity, waitingResponseTime, systemTimeOut);
        return usb;
    }

    /**
     * Вызов подключения для TCP устройства.
     *
     * @param device Прибор подключения.
     * @param tcp    Экземпляр соединения TCP.
     * @return Возвращает коннект.
     */
    public Single<Boolean> connectDevice(Device device, Tcp tcp) {
        return Single.create(s -> {
            try {
                // The tcp argument is not used; the device performs its own connection. Any
                // IOException becomes a generic "connect failed" error, dropping the original
                // cause.
                device.connectTCP();
                s.onSuccess(true);
            } catch (IOException e) {
                s.onError(new Throwable("connect failed"));
            }
        });
    }

    /**
     * Вызов подключения для USB устройства.
     *
     * @param device Прибор подключения.
     * @param usb    Экземпляр соединения USB.
     * @return Возвращает коннект.
     */
    public Single<Boolean> connectDevice(Device device, Usb usb) {
        return Single.create(s -> {
            // The usb argument is not used. Exceptions thrown by connectUsb reach the subscriber
            // through Single.create as errors.
            device.connectUsb();
            s.onSuccess(true);
        });
    }

    /**
     * Находит все доступные USB устройства и создает список драйверов.
     *
     * @return Список драйверов.
     */
    public List<UsbSerialDriver> getDriversForConnectedDevices(Context context) {
        // Caches the UsbManager that createConnection and getUsbPermission rely on later.
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // Find all available drivers from attached devices.
        // Use default probe table, see UsbSerialProber.getDefaultProbeTable().
        List<UsbSerialDriver> availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
        return availableDrivers;
    }

    /**
     * Запрашивает разрешение устройств для Android.
     *
     * @param context Контекст приложения.
     */
    public void getUsbPermission(Context context, UsbSerialDriver usbSerialDriver) {
        // FLAG_IMMUTABLE keeps the intent unmodifiable; the system still adds the device and
        // permission-granted extras to the broadcast.
        PendingIntent permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION),
                PendingIntent.FLAG_IMMUTABLE);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        // Registers the receiver on every call, so repeated calls add duplicate registrations on
        // the same context.
        context.registerReceiver(usbReceiver, filter);
        // Permission is requested asynchronously; this returns at once and the outcome arrives
        // only in usbReceiver.
        usbManager.requestPermission(usbSerialDriver.getDevice(), permissionIntent);
    }

    /**
     * Only logs a denied permission; a granted permission triggers no further action here.
     */
    private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d("action", action);
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.d("PERM", "permission denied for device " + device);
                    }
                }
            }
        }
    };

    /**
     * Разрывает связь с устройством.
     *
     * @throws IOException Возвращает ошибку при неудаче отключения.
     */
    public void disconnectDevice(Device device) throws IOException {
        // Connection types other than USB and TCP are ignored without error.
        switch (device.getDeviceConnectionType()) {
            case USB:
                device.disconnectUsb();
                break;
            case TCP:
                device.disconnectTCP();
                break;
            default:
                break;
        }
    }
}
