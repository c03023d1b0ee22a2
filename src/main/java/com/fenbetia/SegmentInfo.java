package com.fenbetia;

/**
 * Layout of one segment of a bit-packed position table.
 */
final class SegmentInfo {
    /** Bit offset of the segment's chunk header. */
    int headerOffset;
    /** Bit size of the segment's chunk header and data. */
    int headerSize;
    /** Number of chunks. */
    int count;
    /** Fixed-point latitude and longitude the entries are offsets from. */
    long latBase;
    long lonBase;
    /** Bit widths of an entry's latitude and longitude offsets. */
    byte latBits;
    byte lonBits;
    /** Bit widths of the codes that follow an entry's position. */
    byte[] bitWidths;
    /** Degrees per fixed-point unit. */
    double scale;
    /** One value per format version step. */
    long[] values;

    /** Returns the bit size of one entry: its position and its codes. */
    int entrySize() {
        int size = latBits + lonBits;
        for (byte width : bitWidths) {
            size += width;
        }
        return size;
    }
}
