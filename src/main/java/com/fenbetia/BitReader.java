package com.fenbetia;

import java.nio.ByteBuffer;

/**
 * A cursor over big-endian bit fields of a byte buffer. Positions are bit
 * offsets from the start of the buffer; copies and slices share the buffer
 * and keep their own position and limit. A reader made by {@link #from(long)}
 * walks a file's trailer back from its end, and the window of the reader it
 * was made from then ends before what it has walked over.
 */
public final class BitReader {
    private final ByteBuffer buffer;
    private long position;
    private long limit;
    /** The reader whose trailer this one walks back over, or null for a reader that reads forward. */
    private final BitReader origin;

    private BitReader(ByteBuffer buffer, long position, long limit, BitReader origin) {
        this.buffer = buffer;
        this.position = position;
        this.limit = limit;
        this.origin = origin;
    }

    /**
     * Returns a reader over the buffer up to its limit, placed the given
     * number of bits past the buffer's position.
     */
    public static BitReader wrap(ByteBuffer buffer, long bitOffset) {
        return new BitReader(buffer, buffer.position() * 8L + bitOffset, buffer.limit() * 8L, null);
    }

    /** Converts a byte offset to a bit offset. */
    static long toBitOffset(int bytes) {
        return bytes * 8L;
    }

    /** Widens a 16-bit field read as a short, without sign. */
    static int toUnsigned(short value) {
        return value & 0xFFFF;
    }

    /** Widens a 32-bit field read as an int, without sign. */
    static long toUnsigned(int value) {
        return value & 0xFFFFFFFFL;
    }

    /** Rounds a bit offset up to the next 32-bit word. */
    static int toWordAligned(long bitOffset) {
        return (int) ((bitOffset + 31) & ~31L);
    }

    long position() {
        return position;
    }

    long remaining() {
        return limit - position;
    }

    boolean hasRemaining() {
        return position < limit;
    }

    /** Returns the bit offset at which this reader's window ends. */
    long length() {
        return limit;
    }

    /** Moves to the given bit offset and ends the window the given number of bits later. */
    void seek(long start, long length) {
        position = start;
        limit = start + length;
    }

    /**
     * Moves the position by the given number of bits, backwards if negative;
     * a reader past the end of its window steps back from that end.
     */
    BitReader skipBits(long bits) {
        position = (bits < 0 ? Math.min(position, limit) : position) + bits;
        return this;
    }

    /** Moves the position up to the next byte boundary. */
    BitReader alignToByte() {
        position = (position + 7) & ~7L;
        return this;
    }

    BitReader copy() {
        return new BitReader(buffer, position, limit, origin);
    }

    /**
     * Returns a reader that walks back from the given bit offset: each field it
     * reads is the one that ends at its position, and this reader's window then
     * ends where that field begins.
     */
    BitReader from(long bitOffset) {
        return new BitReader(buffer, bitOffset, limit, this);
    }

    /** Returns a reader over the given bits of the buffer, counted from its start. */
    BitReader slice(long offset, long length) {
        return new BitReader(buffer, offset, offset + length, null);
    }

    /** Reads an unsigned field of up to 64 bits. */
    long readLong(int bits) {
        if (origin != null) {
            position -= bits;
            origin.limit = position;
            return new BitReader(buffer, position, limit, null).readLong(bits);
        }
        long value = 0;
        for (int i = 0; i < bits; ++i) {
            long bit = position + i;
            int b = buffer.get((int) (bit >>> 3));
            value = (value << 1) | ((b >>> (7 - (int) (bit & 7))) & 1);
        }
        position += bits;
        return value;
    }

    /** Reads an unsigned field of up to 32 bits. */
    int readBits(int bits) {
        return (int) readLong(bits);
    }

    byte readByteBits(int bits) {
        return (byte) readBits(bits);
    }

    short readShort() {
        return (short) readBits(16);
    }

    /** Reads a two's-complement field of up to 64 bits. */
    long readSigned(long bits) {
        long value = readLong((int) bits);
        return bits == 0 ? 0 : (value << (64 - bits)) >> (64 - bits);
    }

    /** Reads a number written in 8-bit groups, low 7 bits first, the high bit set on all groups but the last. */
    long readVarint() {
        long value = 0;
        int shift = 0;
        int group;
        do {
            group = readBits(8);
            value |= (long) (group & 0x7F) << shift;
            shift += 7;
        } while ((group & 0x80) != 0);
        return value;
    }
}
