/*
 * Splits a memory read into request bodies of at most 40 bytes each, each holding a 16-bit
 * big-endian start address and a one-byte count.
 */
package ru.quaririx.monitorlite.domain.modules.readmemory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ReadMemory {

  private static final int MAX_SINGLE_READ_LENGTH = 40;

  public static ArrayList<ByteArrayOutputStream> createStreams(int startAddress, int length) {

    ArrayList<ByteArrayOutputStream> streams = new ArrayList<>(length / MAX_SINGLE_READ_LENGTH + 1);

    int from = startAddress;
    int how = Math.min(length, MAX_SINGLE_READ_LENGTH);
    int leftover = length;

    // Example: start 0x0100 and length 100 give chunks at 0x0100, 0x0128 and 0x0150 of 40, 40 and
    // 20 bytes; a length of zero or less gives an empty list.
    while (leftover > 0) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      // Only the low 16 bits of the address are written.
      stream.write((from >> 8) & 0xff);  // Most Significant Byte
      stream.write(from & 0xff);         // Least Significant Byte
      stream.write(how);

      streams.add(stream);

      from += how;
      leftover -= how;
      how = Math.min(leftover, MAX_SINGLE_READ_LENGTH);
    }

    return streams;
  }
}
