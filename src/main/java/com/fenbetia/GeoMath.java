/*
 * Finds the position fix nearest a target time in a bit-packed record stream read through one
 * shared BitReader. candidates reads the segment time table and keeps segments whose span can
 * touch the time window. searchSegment walks varint time deltas inside one segment to find the
 * entry closest to the target. locate ranks those matches, seeks back to the winner and decodes
 * latitude, longitude and code fields. Each step moves the reader with seek, so callers must not
 * assume any position between calls. When DebugFlags.enabled is set, every loop stops after its
 * first pass.
 */
package com.fenbetia;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

class GeoMath {

    private static final String[] strings = {xorToString("".toCharArray()), xorToString("".toCharArray())};

    private static final boolean assertionsDisabled = !GeoMath.class.desiredAssertionStatus();

    /**
     * window.first is the target time, and window.second and window.third bound the accepted
     * times. The result is null when no segment yields a match.
     */
    static PositionFix locate(LongTriple window, BitReader bitReader, SegmentInfo segmentInfo, byte timeSize) {
        Match best;
        boolean enabled;
        int i;
        enabled = DebugFlags.enabled;
        best = null;
        Iterator<Segment> iterator = candidates(window, bitReader, segmentInfo, timeSize).iterator();
        while (iterator.hasNext()) {
            Match match = searchSegment(window, bitReader, segmentInfo, iterator.next());
            if (match != null || enabled) {
                if (best == null || match.isBetterThan(best, window.first)) {
                    best = match;
                }
                if (enabled) {
                    break;
                }
            }
        }
        if (best == null) {
            return null;
        }

        // The reader has been moved by candidate and segment scans, so it is repositioned to the
        // winning entry before its fields are read.
        bitReader.seek(best.position, segmentInfo.entrySize());
        double rawLat = bitReader.readBits(segmentInfo.latBits);
        // The coordinate is the stored base plus the raw bits, times the shared scale.
        Double lat = Double.valueOf(((segmentInfo.latBase + rawLat) * segmentInfo.scale));

        double rawLon = bitReader.readBits(segmentInfo.lonBits);
        Double lon = Double.valueOf((segmentInfo.lonBase + rawLon) * segmentInfo.scale);
        // Values at or past 180 wrap into the western range, so 190 becomes -170.
        if (lon >= 180.0D) {
            lon = Double.valueOf(lon - 360D);
        }
        if ((!assertionsDisabled) && !(((-90D <= lat.doubleValue()) && (lat.doubleValue() < 90D))
                && ((-180D <= lon.doubleValue()) && (lon.doubleValue() < 180D)))) {
            throw new AssertionError();
        }
        // One code per entry in bitWidths, each read with its own width in order after the
        // longitude.
        int[] codes = new int[segmentInfo.bitWidths.length];
        i = 0;
        while (i < codes.length) {
            codes[i] = bitReader.readBits(segmentInfo.bitWidths[i]);
            i++;
            if (enabled) {
                break;
            }
        }
        // The time offset is the chosen entry's time minus the target, cast to int.
        return new PositionFix(new LatLng(lat.doubleValue(), lon.doubleValue()), codes,
                (int) (best.time - window.first));
    }

    /**
     * Returns segments in header order, each with a start offset, a length and a start time. The
     * list is empty when the window lies wholly before the first time, or after the only time when
     * there is a single segment.
     */
    static Collection<Segment> candidates(LongTriple window, BitReader bitReader, SegmentInfo segmentInfo, byte timeSize) {
        boolean enabled;
        int i;
        enabled = DebugFlags.enabled;
        LinkedList segments = new LinkedList();
        bitReader.seek(BitReader.toUnsigned(segmentInfo.headerOffset), BitReader.toUnsigned(segmentInfo.headerSize));
        // The header holds count times of timeSize bits and count-1 sizes of 16 bits, hence
        // count*(timeSize+16)-16. With count 3 and timeSize 32 that is 128 bits before word
        // alignment.
        long start = BitReader.toUnsigned(BitReader.toWordAligned(bitReader.position()
                + (segmentInfo.count * (timeSize + 16) - 16)));
        long time = bitReader.readLong(timeSize);
        if (window.third < time) {

            return segments;
        }
        if (segmentInfo.count == 1) {
            if (window.second > time) {

                return segments;
            }
            segments.add(new Segment(start, (int) bitReader.remaining(), time));

            return segments;
        } else {
            int offset = 0;
            // Each pass pairs chunkTime, the start of chunk i-1, with time, the start of chunk i,
            // and with that chunk's 16-bit size.
            for (i = 1; i < segmentInfo.count; i++) {
                long chunkTime = time;
                time = bitReader.readLong(timeSize);
                int chunkSize = bitReader.readBits(16);

                // Chunks only get later, so once one starts after the upper bound no later chunk
                // can match.
                if (window.third < chunkTime && !enabled) {
                    break;
                }
                // An exact hit on a chunk start returns just that single entry, and any chunks
                // already collected are dropped.
                if (window.first == chunkTime) {
                    segments.add(new Segment(start + offset, 8 + segmentInfo.entrySize(), chunkTime));

                    return segments;
                }
                // A chunk is kept when the next chunk starts after the lower bound, meaning some
                // of its entries may lie in the window.
                if (window.second < time) {
                    segments.add(new Segment(start + offset, chunkSize, chunkTime));
                }
                offset += chunkSize;
                // After the last size, the final chunk's start time is kept as a single entry if
                // it falls inside the window.
                if ((i == segmentInfo.count - 1) && (window.third >= time) && (window.second <= time)) {
                    segments.add(new Segment(start + offset, 8 + segmentInfo.entrySize(), time));
                }
                if (enabled) {
                    break;
                }
            }
            return segments;
        }
    }

    /**
     * Returns the entry whose time is nearest window.first among those inside the window, or null.
     * Ties keep the earlier entry because the test is strict.
     */
    static Match searchSegment(LongTriple window, BitReader bitReader, SegmentInfo segmentInfo, Segment segment) {
        Match best;
        boolean enabled;
        best = null;
        enabled = DebugFlags.enabled;
        // targetDelta tracks window.first minus the running time. For a target of 100 and entries
        // at 95 and then 103, it goes 5 and then -3, so 103 wins.
        long targetDelta = window.first - segment.time;
        bitReader.seek(segment.start, segment.length);
        // Adding bitReader.position() to this gives an offset in the same terms as segment.start.
        long start = segment.start - bitReader.position();
        long minDelta = Long.MAX_VALUE;
        long time = segment.time;
        // The loop needs room for 8 bits plus a full entry. Each entry's fields are skipped after
        // its delta is read.
        while (bitReader.remaining() >= 8 + segmentInfo.entrySize()) {
            long readDelta = bitReader.readVarint();
            time += readDelta;
            targetDelta -= readDelta;

            if (time >= window.second || enabled) {
                if (time > window.third && !enabled) {
                    return best;
                }
                long absDelta = Math.abs(targetDelta);
                if (absDelta < minDelta) {
                    minDelta = absDelta;
                    best = new Match(time, start + bitReader.position());
                }
            }
            bitReader.skipBits(segmentInfo.entrySize());
            if (enabled) {
                break;
            }
        }
        return best;
    }

    /**
     * Moves array[index] to the front and shifts the elements before it right by one. For example,
     * [a,b,c,d] with index 2 becomes [c,a,b,d], and later elements are untouched.
     */
    static <T> void prepend(T[] array, int index) {
        T first = array[index];
        System.arraycopy(array, 0, array, 1, index);
        array[0] = first;
    }

    /**
     * Sums the bytes as signed values and wraps to 16 bits, so 0xFF adds -1. An empty array gives
     * 0.
     */
    static short checksum(byte[] data) {
        short sum;
        sum = 0;
        boolean enabled = DebugFlags.enabled;
        int length = data.length;
        int i = 0;
        while (i < length) {

            sum = (short) (data[i] + sum);
            i++;
            if (enabled) {
                break;
            }
        }

        return sum;
    }

    /**
     * The shift is unsigned and the cast keeps the low 32 bits of the result.
     */
    static int highBits(long value, int shift) {
        return (int) (value >>> shift);
    }

    /**
     * Keeps the low lowBits bits of low and places high above them. For example, low 0x1F, high 2
     * and lowBits 4 give 0x2F. A negative high is sign-extended and sets all the upper bits.
     */
    static long packBits(long low, int high, int lowBits) {
        return (low & (1L << lowBits) - 1) | ((long) high << lowBits);
    }

    /**
     * Zero and negative values both throw.
     */
    static byte requirePositive(byte value) throws DecodeException {
        if (value <= 0) {
            throw new DecodeException(strings[0]);
        }
        return value;
    }

    /**
     * Throws instead of letting the cast wrap values outside the int range.
     */
    static int checkedInt(long value) throws DecodeException {
        if ((Integer.MIN_VALUE > value) || (value > Integer.MAX_VALUE)) {
            throw new DecodeException(strings[1]);
        }
        return (int) value;
    }

    /**
     * Uses the same in-place five-key XOR cycle as DataFile but with different keys, and returns
     * early for an empty array.
     */
    private static String xorToString(char[] cArr) {
        int i = 0;
        int length = cArr.length;
        if (length == 0) {
            return "";
        }
        char[] cArr2 = cArr;
        boolean z = true;
        if (length <= 1) {
            z = false;
        }
        while (!z || length > i) {
            char[] cArr3 = cArr2;
            int i2 = i;
            while (true) {
                char c = cArr3[i2];
                int hashCode = i % 5;
                cArr3[i2] = (char) (c ^ (hashCode != 0 ? hashCode != 1 ? hashCode != 2 ? hashCode != 3 ? 'f' : 'Z' : 'N' : 'y' : 'z'));
                i++;
                if (length != 0) {
                    z = true;
                    break;
                }
                cArr3 = cArr2;
                i2 = length;
            }
        }
        return new String(cArr2).intern();
    }
}
