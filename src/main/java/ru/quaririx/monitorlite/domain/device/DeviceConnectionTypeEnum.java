/*
 * Names the two link kinds a Device can record: USB or TCP.
 */
package ru.quaririx.monitorlite.domain.device;

public enum DeviceConnectionTypeEnum {
    USB, TCP;
}
