/*
 * Computes a two-byte CRC-16 (reflected polynomial 0xA001, start value 0xFFFF) for byte frames;
 * checkCrc cuts the last two bytes off a frame and compares them with getCrc of the rest.
 */
package ru.quaririx.monitorlite.domain.transfer.crc;

import java.nio.ByteBuffer;
import java.util.Arrays;

/** Класс для расчета контрольной суммы для данных типа byte[].
 * */
public class Crc16 {

    public static byte[] getCrc(byte[] sendData) {
        int CRC = 0x0000ffff;
        int POLYNOMIAL = 0x0000a001;
        // Empty input skips the loop, so the result is {0xFF, 0xFF}.
        for (int i = 0; i < sendData.length; i++) {
            CRC ^= sendData[i] & 0x000000ff;
            for (int j = 0; j < 8; j++) {
                if ((CRC & 0x00000001) != 0) {
                    CRC >>= 1;
                    CRC ^= POLYNOMIAL;
                } else {
                    CRC >>= 1;
                }
            }
        }
        // The int is written big-endian, so index 3 is the low byte and the result is low byte
        // first, e.g. CRC 0x1234 gives {0x34, 0x12}.
        byte result[] = ByteBuffer.allocate(4).putInt(CRC).array();
        return new byte[]{result[3], result[2]};
    }

    /**
     * Never returns false: a mismatch throws Crc16Exception, and a frame shorter than two bytes
     * fails on the index.
     */
    public static boolean checkCrc(byte[] receiveData) throws Crc16Exception {
        int receiveDataLen = receiveData.length;
        byte[] receiveCRC = new byte[]{receiveData[receiveDataLen - 2], receiveData[receiveDataLen - 1]};
        byte[] splittedData = Arrays.copyOfRange(receiveData, 0, receiveDataLen - 2);
        if (Arrays.equals(receiveCRC, Crc16.getCrc(splittedData))) {
            return true;
        } else {
            throw new Crc16Exception();
        }
    }

}
