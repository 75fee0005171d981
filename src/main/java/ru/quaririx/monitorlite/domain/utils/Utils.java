package ru.quaririx.monitorlite.domain.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Преобразования байтов протокола обмена. Целые числа передаются старшим байтом вперед, числа
 * с плавающей точкой - IEEE 754 младшим байтом вперед, дата и время - в двоично-десятичном коде.
 */
public class Utils {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * Байт в виде двух шестнадцатеричных цифр, например 0x05 - "05".
     */
    public static String byteToHex(byte b) {
        // The mask undoes sign extension. For example, (byte) 0xFC >> 4 is -1, and -1 & 0x0F gives
        // F.
        return new String(new char[]{HEX[(b >> 4) & 0x0F], HEX[b & 0x0F]});
    }

    /**
     * Массив в виде шестнадцатеричных пар через пробел, например "FC 00 01".
     */
    public static String byteToHexString(byte[] bytes) {
        // Both null and an empty array give an empty string.
        if (bytes == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) stringBuilder.append(' ');
            stringBuilder.append(byteToHex(bytes[i]));
        }
        return stringBuilder.toString();
    }

    /**
     * Беззнаковое целое из байтов, старший байт первый.
     */
    public static long byteToLong(byte[] bytes) {
        long value = 0;
        for (byte b : bytes) {
            // An empty array gives 0. With more than eight bytes, the first ones are shifted out.
            // Example: {0x01, 0x00, 0x00} gives 65536.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }

    /**
     * Байт в двоично-десятичном коде в его десятичное значение, например 0x23 - 23.
     */
    public static byte decByteToHexByte(byte b) {
        return (byte) (((b >> 4) & 0x0F) * 10 + (b & 0x0F));
    }

    /**
     * Число с плавающей точкой из первых четырех байтов, младший байт первый.
     */
    public static float fourBytesToFloat(byte[] bytes) {
        // Fewer than four bytes throws IndexOutOfBoundsException. Bytes after the fourth are
        // ignored.
        return ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getFloat();
    }

    /**
     * Беззнаковое целое из четырех байтов, старший байт первый.
     */
    public static long fourBytesToLong(byte[] bytes) {
        // The mask keeps the value unsigned, so FF FF FF FF gives 4294967295, not -1.
        return ByteBuffer.wrap(bytes, 0, 4).getInt() & 0xFFFFFFFFL;
    }

    /**
     * Строка шестнадцатеричных цифр в байты, например "FC00" - {0xFC, 0x00}.
     */
    public static byte[] hexStringToByteArray(String s) {
        // An odd length silently drops the last digit. A pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Восемь байтов числа, старший байт первый.
     */
    public static byte[] longToBytes(long value) {
        return ByteBuffer.allocate(8).putLong(value).array();
    }

    /**
     * Беззнаковое целое из двух байтов, старший байт первый.
     */
    public static int twoBytesToInt(byte[] bytes) {
        // Needs at least two bytes. Example: {0x01, 0x2C} gives 300.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
