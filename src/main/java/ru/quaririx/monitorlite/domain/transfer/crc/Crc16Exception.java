/*
 * Checked exception that Crc16.checkCrc throws when a frame's last two bytes differ from the
 * checksum of the bytes before them.
 */
package ru.quaririx.monitorlite.domain.transfer.crc;

public class Crc16Exception extends Exception {
    public Crc16Exception() {
        super("Получена неверная контрольная сумма.");
    }
}
