/*
 * Pairs a date byte array with a time byte array. Both references are stored and returned as
 * given, without copying.
 */
package ru.quaririx.monitorlite.domain.modules.timesync;

public class DeviceDateTimeTuple {

    private final byte[] dateBytes;
    private final byte[] timeBytes;

    public DeviceDateTimeTuple(byte[] dateBytes, byte[] timeBytes) {
        this.dateBytes = dateBytes;
        this.timeBytes = timeBytes;
    }

    public byte[] getDateBytes() {
        return dateBytes;
    }

    public byte[] getTimeBytes() {
        return timeBytes;
    }
}
