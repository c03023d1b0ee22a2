/*
 * Reads a sorted array of fixed-width packed keys from a bit stream and finds a key's position in
 * it by binary search.
 */
package com.fenbetia;

class BitIndex {
  private final byte bitWidth;
  private final int count;
  private final int offset;

  BitIndex(byte bitWidth, BitReader in) throws DecodeException {
    if (bitWidth <= 0 || bitWidth >= 32) {
      throw new IllegalArgumentException(errorMessage);
    }

    this.bitWidth = bitWidth;
    // The count field is the key width rounded up to whole bytes, so 20-bit keys still have a
    // 24-bit count.
    count = in.readBits(MathUtils.ceilDiv(bitWidth, 8) * 8);
    offset = BitReader.toUnsigned(in.readShort());
    // Skipping the keys leaves the reader just past this index, so another index can follow.
    in.skipBits(count * (long) bitWidth).alignToByte();
  }

  int getCount() {
    return count;
  }

  int indexOf(int key, BitReader reader) {
    int start = 0;
    int end = count - 1;
    // Probes use copies, so the reader stays at the array start; keys must ascend, e.g. [3, 8, 12,
    // 20] finds 20 at slot 3 after probing slots 1 and 2.
    reader.seek(BitReader.toBitOffset(offset), count * (long) bitWidth);
    while (start <= end) {
      int n = (start + end) / 2;
      int val = reader.copy().skipBits(n * (long) bitWidth).readBits(bitWidth);
      if (key < val) {
        end = n - 1;
      } else if (key > val) {
        start = n + 1;
      } else {
        return n;
      }
    }
    return -1;
  }

  // strings are stored xor-masked and unmasked on class load
  private static String decode(String encoded) {
    final char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      final int mask;
      switch (i % 5) {
      case 0:
        mask = 20;
        break;
      case 1:
        mask = 12;
        break;
      case 2:
        mask = 79;
        break;
      case 3:
        mask = 104;
        break;
      default:
        mask = 101;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  private static final String errorMessage = decode("");
}
