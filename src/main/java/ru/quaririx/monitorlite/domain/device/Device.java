/*
 * Holds one meter's network addresses, password, transformation coefficients and tariff count,
 * together with the Tcp or Usb link used to reach it. The TCP methods forward only to tcp, and the
 * USB methods only to usb. Nothing here picks a link from deviceConnectionTypeEnum, so callers
 * must use the method group whose link was set. Calling a method whose link is null throws
 * NullPointerException.
 */
package ru.quaririx.monitorlite.domain.device;

import java.io.IOException;

import ru.quaririx.monitorlite.domain.transfer.connection.Tcp;
import ru.quaririx.monitorlite.domain.transfer.connection.Usb;

public class Device {

    /**
     * This field is only stored and returned; the class never reads it itself. The boxed fields
     * below stay null until their setters run, while numTariffs starts at 8.
     */
    DeviceConnectionTypeEnum deviceConnectionTypeEnum;

    // Короткий сетевой адрес счетчика
    Byte shortNetAddr;

    // Пароль
    byte[] password;

    // Расширенный сетевой адрес счетчика
    byte[] longNetAddr;

    // Расширенный сетевой адрес терминала
    byte[] longNetAddrTerminal;

    // Коэффициент трансформации по напряжению
    Integer voltageTransformationCoefficient;

    // Коэффициент трансформации по току
    Integer ampereTransformationCoefficient;

    // Постоянная счетчика
    Integer constant;

    // Поддерживаемое счетчиком количество тарифов
    int numTariffs = 8;

    /**
     * The two links are independent, so the setters can give one device both a Tcp and a Usb at
     * once.
     */
    Tcp tcp;

    Usb usb;

    /**
     * Both links stay null here; setTcp or setUsb must be called before any link method.
     */
    public Device() {
    }

    public Device(Tcp tcp) {
        this.tcp = tcp;
    }

    public Device(Usb usb) {
        this.usb = usb;
    }

    public void setTcp(Tcp tcp) {
        this.tcp = tcp;
    }

    public Tcp getConfTCP() {
        return tcp;
    }

    public void connectTCP() throws IOException {
        tcp.connect();
    }

    public void disconnectTCP() throws IOException {
        tcp.disconnect();
    }

    /**
     * Sends the message, then returns the result of a single recvData call; how a reply is framed
     * is decided inside Tcp.
     */
    public byte[] sendRecvTCP(byte[] message) throws IOException {
        tcp.sendData(message);

        return tcp.recvData();
    }

    public byte[] recvTCP() throws IOException {

        return tcp.recvData();
    }

    public void skipAvailableBytesTcp() throws IOException {
        tcp.skipAvailableBytes();
    }

    public void setUsb(Usb usb) {
        this.usb = usb;
    }

    public Usb getConfUsb() {
        return usb;
    }

    public void connectUsb() throws IOException {
        usb.openPort();
    }

    public void disconnectUsb() throws IOException {
        usb.closePort();
    }

    /**
     * Unlike sendRecvUsb, this returns whatever usb.sendData returns and never calls recvData.
     */
    public byte[] sendUsb(byte[] message) throws IOException {

        return usb.sendData(message);
    }

    /**
     * The value returned by sendData is discarded, and the reply comes from a separate recvData
     * call.
     */
    public byte[] sendRecvUsb(byte[] message) throws IOException {
        usb.sendData(message);

        return usb.recvData();
    }

    public byte[] recvUsb() throws IOException {

        return usb.recvData();
    }

    public DeviceConnectionTypeEnum getDeviceConnectionType() {
        return deviceConnectionTypeEnum;
    }

    public void setDeviceConnectionType(DeviceConnectionTypeEnum deviceConnectionTypeEnum) {
        this.deviceConnectionTypeEnum = deviceConnectionTypeEnum;
    }

    public Byte getShortNetAddr() {
        return shortNetAddr;
    }

    /**
     * The parameter is primitive and is autoboxed on storage, so once set this field cannot go
     * back to null through the setter.
     */
    public void setShortNetAddr(byte shortNetAddr) {
        this.shortNetAddr = shortNetAddr;
    }

    public byte[] getLongNetAddr() {
        return longNetAddr;
    }

    public void setLongNetAddr(byte[] longNetAddr) {
        this.longNetAddr = longNetAddr;
    }

    public byte[] getLongNetAddrTerminal() {
        return longNetAddrTerminal;
    }

    public void setLongNetAddrTerminal(byte[] longNetAddrTerminal) {
        this.longNetAddrTerminal = longNetAddrTerminal;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }

    public Integer getVoltageTransformationCoefficient() {
        return voltageTransformationCoefficient;
    }

    public void setVoltageTransformationCoefficient(int voltageTransformationCoefficient) {
        this.voltageTransformationCoefficient = voltageTransformationCoefficient;
    }

    public Integer getAmpereTransformationCoefficient() {
        return ampereTransformationCoefficient;
    }

    public void setAmpereTransformationCoefficient(int ampereTransformationCoefficient) {
        this.ampereTransformationCoefficient = ampereTransformationCoefficient;
    }

    public int getNumTariffs() {
        return numTariffs;
    }

    /**
     * The value is stored as given with no range check. DeviceTypeInfo returns Integer.MIN_VALUE
     * for unknown types, and this setter would accept that too.
     */
    public void setNumTariffs(int numTariffs) {
        this.numTariffs = numTariffs;
    }

    public Integer getConstant() {
        return constant;
    }

    public void setConstant(int constant) {
        this.constant = constant;
    }
}
