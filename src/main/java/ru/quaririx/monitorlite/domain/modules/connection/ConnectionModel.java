/*
 * Runs the steps of connecting to a device over USB serial or TCP, and returns each step as an
 * RxJava Single. The USB steps run in a fixed order. getUsbDevices caches the attached drivers,
 * getUsbDevicePermission picks one driver and its first port, and the USB createConnection opens
 * that port. After that, createTcpDevice or createUsbDevice builds a device on the stored link.
 * Requests go out through sendRecvData, and each reply comes back through onNextMethods, which
 * routes it by command to a handler; the handler either completes the emitter or sends the next
 * request. The radio-modem search chains init, list and per-index requests, and those handlers
 * share sumFound, a retry counter and the static result list.
 */
package ru.quaririx.monitorlite.domain.modules.connection;

import android.content.Context;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import ru.quaririx.monitorlite.R;
import ru.quaririx.monitorlite.domain.device.DeviceConnectionTypeEnum;
import ru.quaririx.monitorlite.domain.device.DeviceManager;
import ru.quaririx.monitorlite.domain.modules.base.BaseModel;
import ru.quaririx.monitorlite.domain.transfer.Commands;
import ru.quaririx.monitorlite.domain.transfer.CustomRequest;
import ru.quaririx.monitorlite.domain.transfer.StateOfExchangeEnum;
import ru.quaririx.monitorlite.domain.transfer.connection.ConnectionManager;
import ru.quaririx.monitorlite.domain.transfer.connection.Tcp;
import ru.quaririx.monitorlite.domain.transfer.connection.Usb;
import ru.quaririx.monitorlite.domain.utils.Utils;
import ru.quaririx.monitorlite.ui.connection.type.viewmodel.DeviceConnectionTypeViewModel;

public class ConnectionModel extends BaseModel {

    ConnectionManager connectionManager = new ConnectionManager();
    DeviceManager deviceManager = new DeviceManager();
    /**
     * Static, so the latest USB link is shared by every ConnectionModel instance. The USB
     * createConnection sets it, and the USB createUsbDevice overloads read it.
     */
    private static Usb usb;
    /**
     * Static TCP link, set by the TCP createConnection and read by createTcpDevice.
     */
    private static Tcp tcp;

    /**
     * Chosen by getUsbDevicePermission. The USB createConnection reads this field and
     * usbSerialPort, so permission must be requested before that connection is opened.
     */
    private UsbSerialDriver usbSerialDriver;
    private UsbSerialPort usbSerialPort;
    /**
     * Filled by getUsbDevices and searched by getUsbDevicePermission, which needs it to be set
     * already.
     */
    List<UsbSerialDriver> availableDrivers;

    /**
     * Список доступных способов подключения к устройствам
     */
    private final List<DeviceConnectionType> deviceConnectionTypes =
            new ArrayList<>(Arrays.asList(
                    new DeviceConnectionType(DeviceConnectionTypeEnum.USB,
                            R.string.title_connection_type_terminal_te12103,
                            R.drawable.icon_device_connection_type_terminal_te12103,
                            DeviceConnectionTypeViewModel.class.getMethod("initUseTerminalTE12103", Context.class))
            ));

    /**
     * The body is empty, but the throws clause is needed: field initializers run as part of
     * construction, and getMethod throws NoSuchMethodException if the view-model method cannot be
     * found.
     */
    public ConnectionModel() throws NoSuchMethodException {
    }

    /**
     * One selectable connection kind: its enum value, a string resource id for the title, a
     * drawable resource id for the icon, and a reflected method to call when the kind is chosen.
     * It is a non-static inner class, so each instance is tied to an enclosing ConnectionModel.
     */
    public class DeviceConnectionType {

        private final DeviceConnectionTypeEnum deviceConnectionTypeEnum;
        private final int name;
        private final int iconResource;
        private final Method method;

        public DeviceConnectionType(
                DeviceConnectionTypeEnum deviceConnectionTypeEnum,
                int name,
                int iconResource,
                Method method) {

            this.deviceConnectionTypeEnum = deviceConnectionTypeEnum;
            this.name = name;
            this.iconResource = iconResource;
            this.method = method;
        }

        public DeviceConnectionTypeEnum getEnum() {
            return deviceConnectionTypeEnum;
        }

        public int getName() {
            return name;
        }

        public int getIconResource() {
            return iconResource;
        }

        public Method getMethod() {
            return method;
        }
    }

    /**
     * Emits a map from each attached serial driver to the product name of its USB device. It also
     * stores the driver list in availableDrivers, which getUsbDevicePermission uses later. With no
     * devices attached, the map is empty.
     */
    public Single<HashMap<UsbSerialDriver, String>> getUsbDevices(Context context) {
        return Single.create(success -> {
            availableDrivers = connectionManager.getDriversForConnectedDevices(context.getApplicationContext());
            HashMap<UsbSerialDriver, String> devicesMap = new HashMap<>();
            for (UsbSerialDriver usbSerialDriver : availableDrivers) {
                devicesMap.put(usbSerialDriver, usbSerialDriver.getDevice().getProductName());
                Log.d("StartActivityModel", "devicesMap.put(): " + devicesMap.get(usbSerialDriver));
            }
            Log.d("StartActivityModel", "availableDrivers.size(): " + String.valueOf(availableDrivers.size()));
            success.onSuccess(devicesMap);
        });
    }

    /**
     * Compares the chosen entry's driver with each cached driver using Objects.equals. On a match
     * it remembers that driver and its first port (index 0), then asks for USB permission on it.
     * getUsbDevices must have run first so that availableDrivers is set.
     */
    public Single<Object> getUsbDevicePermission(Map.Entry<UsbSerialDriver, String> device, Context context) {
        return Single.create(succes -> {
            for (int i = 0; i < availableDrivers.size(); i++) {
                if (Objects.equals(device.getKey(), availableDrivers.get(i))) {
                    usbSerialDriver = availableDrivers.get(i);
                    usbSerialPort = usbSerialDriver.getPorts().get(0);
                    connectionManager.getUsbPermission(context, usbSerialDriver);
                }
            }
        });
    }

    /**
     * Opens a TCP link from the address, port, response timeout and retry count, stores it in the
     * static tcp field and emits true.
     */
    public Single<Object> createConnection(String ipAddr, int port, int waitingResponseTime, int reRequestNumber) {
        return Single.create(success -> {
            tcp = connectionManager.createConnection(ipAddr,
                    port,
                    waitingResponseTime,
                    reRequestNumber);
            success.onSuccess(true);
        });
    }

    /**
     * USB version of the call above. It combines the driver and port picked in
     * getUsbDevicePermission with the given serial settings, stores the link in the static usb
     * field and emits true.
     */
    public Single<Object> createConnection(int reRequestNumber, boolean alertSequence, int baudRate, int dataBit, int stopBit, int parity, int waitingResponseTime, int systemTimeOut) {
        return Single.create(success -> {
            usb = connectionManager.createConnection(usbSerialDriver,
                    usbSerialPort,
                    reRequestNumber,
                    alertSequence,
                    baudRate,
                    dataBit,
                    stopBit,
                    parity,
                    waitingResponseTime,
                    systemTimeOut);
            success.onSuccess(true);
        });
    }

    /**
     * Asks the connection manager to drop the current device, then emits true.
     */
    public Single<Object> disconnectDevice() {
        return Single.create(success -> {
            connectionManager.disconnectDevice(device);
            success.onSuccess(true);
        });
    }

    /**
     * Builds a TCP device from the stored link, short address and password, then checks it with a
     * TEST_CONNECTION exchange. The Single emits true on success or the exchange state on failure.
     */
    public Single<Object> createTcpDevice(Byte shortNetAddr, byte[] password) {
        return Single.create(success -> {
            device = deviceManager.createDevice(DeviceConnectionTypeEnum.TCP, tcp, shortNetAddr, password);
            testConnection(success);
        });
    }

    /**
     * Same as createTcpDevice, but uses the static USB link.
     */
    public Single<Object> createUsbDevice(Byte shortNetAddr, byte[] password) {
        return Single.create(success -> {
            device = deviceManager.createDevice(DeviceConnectionTypeEnum.USB, usb, shortNetAddr, password);
            testConnection(success);
        });
    }

    /**
     * Overload keyed by a long terminal address. Instead of a connection test it asks for the
     * version, so it emits true on STATE_00 and the exchange state otherwise.
     */
    public Single<Object> createUsbDevice(byte[] longNetAddrTerminal, byte[] password) {
        return Single.create(success -> {
            device = deviceManager.createDevice(DeviceConnectionTypeEnum.USB, usb, longNetAddrTerminal, password);
            terminalReadVersionByHost(success);
        });
    }

    /**
     * With withSearch set, this builds the device and starts a radio-modem search; the Single
     * completes when the search chain finishes. Without it, the device is built and true is
     * emitted at once.
     */
    public Single<Object> createUsbDevice(byte[] longNetAddrTerminal, byte[] password, boolean withSearch) {

        if (withSearch) {
            return Single.create(success -> {
                device = deviceManager.createDevice(DeviceConnectionTypeEnum.USB, usb, longNetAddrTerminal, password);
                initSearchDeviceRadioModem(success);
            });
        } else {
            return Single.create(success -> {
                device = deviceManager.createDevice(DeviceConnectionTypeEnum.USB, usb, longNetAddrTerminal, password);
                success.onSuccess(true);
            });
        }
    }

    /**
     * Sends one TEST_CONNECTION request with the command's own payload. The reply reaches
     * testConnectionRecvHandler through onNextMethods.
     */
    private void testConnection(SingleEmitter<Object> success) {
        ArrayList<CustomRequest> customRequests = new ArrayList<>();
        customRequests.add(new CustomRequest(Commands.TEST_CONNECTION, Commands.TEST_CONNECTION.data));
        sendRecvData(customRequests, success);
    }

    /**
     * On STATE_00 the first received byte becomes the device's short network address before true
     * is emitted. Any other state is emitted as-is, so callers can tell which failure occurred.
     */
    private void testConnectionRecvHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00:
                device.setShortNetAddr(customRequest.getRecv()[0]);
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * Sends one RM_READ_VERSION_BY_HOST request, whose reply is handled by
     * terminalReadVersionByHostHandler.
     */
    private void terminalReadVersionByHost(SingleEmitter<Object> success) {
        ArrayList<CustomRequest> customRequests = new ArrayList<>();
        customRequests.add(new CustomRequest(Commands.RM_READ_VERSION_BY_HOST, Commands.RM_READ_VERSION_BY_HOST.data));
        sendRecvData(customRequests, success);

    }

    private void terminalReadVersionByHostHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00:
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * Number of RM_GET_FOUND_BY_INDEX replies still expected. initSearchDeviceRadioModem resets
     * it, getListFoundHandler sets it and getFoundByIndexHandler counts it down.
     */
    int sumFound = 0;
    /**
     * Results of the latest search. It is static, so all instances share it, and a new list
     * replaces it each time a search starts.
     */
    private static ArrayList<FoundDevice> deviceRadioModemArrayList;

    /**
     * One search hit: a 4-byte long network address and a signal-strength value. The constructor
     * is private, so only ConnectionModel creates these.
     */
    public class FoundDevice {

        private final byte[] foundDeviceLongNetAddr;

        private final int rssi;

        private FoundDevice(byte[] foundDeviceLongNetAddr, int rssi) {

            this.foundDeviceLongNetAddr = foundDeviceLongNetAddr;
            this.rssi = rssi;
        }

        public byte[] getFoundDeviceLongNetAddr() {

            return foundDeviceLongNetAddr;
        }

        public int getRssi() {

            return rssi;
        }
    }

    /**
     * Clears the counters and results of any earlier search before sending RM_INIT_SEARCH. Without
     * this reset, stale counts and hits would mix into the new run.
     */
    private void initSearchDeviceRadioModem(SingleEmitter<Object> success) {
        sumFound = 0;
        recheckGetListFound.set(0);
        deviceRadioModemArrayList = new ArrayList<>();

        ArrayList<CustomRequest> customRequests = new ArrayList<>();
        customRequests.add(new CustomRequest(Commands.RM_INIT_SEARCH, Commands.RM_INIT_SEARCH.data));
        sendRecvData(customRequests, success);
    }

    private void initSearchDeviceRadioModemRecvHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws InterruptedException {

        switch (customRequest.getStateOfExchange().getEnum()) {
            case LONG_PROCEDURE:
                ArrayList<CustomRequest> customRequests = new ArrayList<>();
                customRequests.add(new CustomRequest(Commands.RM_GET_LIST_FOUND, Commands.RM_GET_LIST_FOUND.data));
                // The reply gives the duration of the search. A value above 4 is cut by one, so 10
                // becomes 9, while 4 or less is kept; RM_GET_LIST_FOUND is then sent after that
                // delay.
                int timeSleepSec = customRequest.getStateOfExchange().getTimeLongProcedure();
                if (timeSleepSec > 4) {
                    timeSleepSec--;
                }
                Log.d("timeSleepSec", String.valueOf(timeSleepSec));
                sendRecvData(customRequests, timeSleepSec, success);
                break;
            // Any state other than LONG_PROCEDURE ends the search and is emitted as the result.
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * RM_GET_LIST_FOUND retries used in the current search. With the limit at 5, STATE_08 is
     * retried at counts 0 through 4, and the sixth STATE_08 reply overall emits false.
     */
    AtomicInteger recheckGetListFound = new AtomicInteger();
    static final int maxRecheckGetListFound = 5;

    /**
     * Declares IOException because ByteArrayOutputStream.write(byte[]) is declared to throw it.
     */
    private void getListFoundHandler(CustomRequest customRequest, SingleEmitter<Object> success) throws IOException, InterruptedException {

        if (customRequest.getStateOfExchange().getEnum().equals(StateOfExchangeEnum.STATE_08)
                && recheckGetListFound.get() < maxRecheckGetListFound) {
            recheckGetListFound.incrementAndGet();

            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            // Sends the same request object again after a delay of 500.
            customRequests.add(customRequest);
            sendRecvData(customRequests, 500L, success);
        } else if (customRequest.getStateOfExchange().getEnum().equals(StateOfExchangeEnum.STATE_08)
                && recheckGetListFound.get() >= maxRecheckGetListFound) {
            Log.e(StateOfExchangeEnum.STATE_08.name(), StateOfExchangeEnum.STATE_08.interpretation);
            success.onSuccess(false);
        } else {
            // The low seven bits of the first body byte give the count. For example, 0x84 gives 4,
            // so requests are built for indices 1, 2 and 3, and sumFound then drops to 3, the
            // number of replies to wait for.
            sumFound = customRequest.getRequestBody()[0] & 0b01111111;
            Log.d("sumFound", String.valueOf(sumFound));

            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            for (int i = 1; i < sumFound; i++) {
                ByteArrayOutputStream getFoundByIndexBytes = new ByteArrayOutputStream();
                getFoundByIndexBytes.write(Commands.RM_GET_FOUND_BY_INDEX.data);
                // Each payload is the command's data followed by one index byte.
                getFoundByIndexBytes.write(new byte[]{(byte) i});
                customRequests.add(new CustomRequest(Commands.RM_GET_FOUND_BY_INDEX, getFoundByIndexBytes.toByteArray()));
            }
            sumFound--;

            sendRecvData(customRequests, success);
        }
    }

    /**
     * Handles the per-index replies one by one. Every reply, whether only logged or added as a
     * hit, moves the countdown, and the reply that arrives when sumFound is 1 or less completes
     * the search with true. With sumFound at 3, the third reply emits.
     */
    private void getFoundByIndexHandler(CustomRequest customRequest, SingleEmitter<Object> success) {

        String TAG = "getFoundByIndexHandler";

        if (customRequest.getStateOfExchange().getEnum().equals(StateOfExchangeEnum.STATE_07)) {
            Log.d(TAG, StateOfExchangeEnum.STATE_07.interpretation);
        } else {
            // Body bytes 2 through 5 hold the address. The last byte is the RSSI, sign-extended
            // from byte to int, so 0xC8 reads as -56.
            byte[] foundLongNetAddr = Arrays.copyOfRange(customRequest.getRequestBody(), 2, 6);
            int foundRssi = customRequest.getRequestBody()[customRequest.getRequestBody().length - 1];

            FoundDevice foundDevice = new FoundDevice(foundLongNetAddr, foundRssi);
            deviceRadioModemArrayList.add(foundDevice);
            Log.d(TAG, Utils.byteToHexString(foundDevice.getFoundDeviceLongNetAddr()) + " : " + foundDevice.getRssi());
        }
        if (sumFound > 1) {
            sumFound--;
        } else {
            success.onSuccess(true);
        }
    }

    /**
     * Returns the static list itself, which is null until a search has started.
     */
    public List<FoundDevice> getDeviceRadioModemArrayList() {
        return deviceRadioModemArrayList;
    }

    /**
     * Sends RM_WRITE_LONG_NET_ADDR with the given address appended to the command data. The
     * handler emits true on STATE_00 and the exchange state otherwise.
     */
    public Single<Object> writeLongNetAddrFoundDeviceInDeviceRadioModem(byte[] longNetAddr) {
        return Single.create(success -> {

            ArrayList<CustomRequest> customRequests = new ArrayList<>();
            ByteArrayOutputStream writeLongNetAddrFoundDeviceInDeviceRadioModemBytes = new ByteArrayOutputStream();
            writeLongNetAddrFoundDeviceInDeviceRadioModemBytes.write(Commands.RM_WRITE_LONG_NET_ADDR.data);
            writeLongNetAddrFoundDeviceInDeviceRadioModemBytes.write(longNetAddr);
            customRequests.add(new CustomRequest(Commands.RM_WRITE_LONG_NET_ADDR, writeLongNetAddrFoundDeviceInDeviceRadioModemBytes.toByteArray()));
            sendRecvData(customRequests, success);
        });
    }

    private void writeLongNetAddrFoundDeviceInDeviceRadioModemHandler(CustomRequest customRequest, SingleEmitter<Object> success) {
        switch (customRequest.getStateOfExchange().getEnum()) {
            case STATE_00:
                success.onSuccess(true);
                break;
            default:
                success.onSuccess(customRequest.getStateOfExchange().getEnum());
                break;
        }
    }

    /**
     * Routes each reply to a handler by its command, and commands not listed go to BaseModel.
     * Handlers that send further requests pass on the same emitter, so one Single covers the whole
     * chain.
     */
    @Override
    public void onNextMethods(CustomRequest customRequest, SingleEmitter<Object> success) throws InterruptedException, IOException {

        switch (customRequest.getCommandEnum()) {
            case TEST_CONNECTION:
                testConnectionRecvHandler(customRequest, success);
                break;
            case RM_READ_VERSION_BY_HOST:
                terminalReadVersionByHostHandler(customRequest, success);
                break;
            case RM_INIT_SEARCH:
                initSearchDeviceRadioModemRecvHandler(customRequest, success);
                break;
            case RM_GET_LIST_FOUND:
                getListFoundHandler(customRequest, success);
                break;
            case RM_GET_FOUND_BY_INDEX:
                getFoundByIndexHandler(customRequest, success);
                break;
            case RM_WRITE_LONG_NET_ADDR:
                writeLongNetAddrFoundDeviceInDeviceRadioModemHandler(customRequest, success);
                break;
            default:
                super.onNextMethods(customRequest, success);
                break;
        }
    }

    /**
     * Baud rates offered for the serial link, from 300 to 921600.
     */
    private static final int[] baudRates = new int[]{300, 600, 1200, 2400, 4800, 9600, 19200, 28800, 38400, 57600, 76800, 115200, 230400, 921600};
    /**
     * Maps two parity labels to UsbSerialPort constants. Map.of gives an immutable map whose
     * iteration order is unspecified, so callers that need a stable order must sort the keys.
     */
    private static final Map<String, Integer> parities = Map.of("нет", UsbSerialPort.PARITY_NONE, "нечет", UsbSerialPort.PARITY_ODD);

    public List<DeviceConnectionType> getDeviceConnectionTypes() {
        return deviceConnectionTypes;
    }

    public static int[] getBaudRates() {
        return baudRates;
    }

    public static Map<String, Integer> getMapParities() {
        return parities;
    }

}
