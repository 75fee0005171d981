/*
 * Builds Device objects around a given Usb or Tcp link, then fills in the connection type, one
 * address form and the password. The overloads differ by link type and by address: either a single
 * short address byte or a long terminal address array. The five-argument TCP overload only wraps
 * the link and sets nothing else.
 */
package ru.quaririx.monitorlite.domain.device;

import ru.quaririx.monitorlite.domain.transfer.connection.Tcp;
import ru.quaririx.monitorlite.domain.transfer.connection.Usb;

public class DeviceManager {

    /**
     * The enum argument is stored as given; it is not checked against the kind of link passed in.
     */
    public Device createDevice(DeviceConnectionTypeEnum deviceConnectionTypeEnum, Usb usb, byte shortNetAddr, byte[] password) {
        Device device = new Device(usb);

        setDeviceParam(device, deviceConnectionTypeEnum, shortNetAddr, password);

        return device;
    }

    public Device createDevice(DeviceConnectionTypeEnum deviceConnectionTypeEnum, Tcp tcp, byte shortNetAddr, byte[] password) {
        Device device = new Device(tcp);

        setDeviceParam(device, deviceConnectionTypeEnum, shortNetAddr, password);

        return device;
    }

    public Device createDevice(DeviceConnectionTypeEnum deviceConnectionTypeEnum, Usb usb, byte[] longNetAddrTerminal, byte[] password) {
        Device device = new Device(usb);

        setDeviceParam(device, deviceConnectionTypeEnum, longNetAddrTerminal, password);

        return device;
    }

    /**
     * Of its arguments only tcp is used, so the returned device has null type, addresses and
     * password.
     */
    public Device createDevice(DeviceConnectionTypeEnum deviceConnectionTypeEnum, Tcp tcp, byte[] longNetAddrTerminal, byte shortNetAddr, byte[] password) {
        return new Device(tcp);
    }

    private void setDeviceParam(Device device, DeviceConnectionTypeEnum deviceConnectionTypeEnum, byte shortNetAddr, byte[] password) {

        device.setDeviceConnectionType(deviceConnectionTypeEnum);
        device.setShortNetAddr(shortNetAddr);
        device.setPassword(password);
    }

    /**
     * Sets the terminal's long address, not the meter's own longNetAddr, and leaves shortNetAddr
     * null.
     */
    private void setDeviceParam(Device device, DeviceConnectionTypeEnum deviceConnectionTypeEnum, byte[] longNetAddrTerminal, byte[] password) {

        device.setDeviceConnectionType(deviceConnectionTypeEnum);
        device.setLongNetAddrTerminal(longNetAddrTerminal);
        device.setPassword(password);
    }
}
