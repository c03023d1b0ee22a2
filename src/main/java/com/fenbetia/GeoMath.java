package com.fenbetia;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

class GeoMath {

    private static final String[] strings = {xorToString("".toCharArray()), xorToString("".toCharArray())};

    private static final boolean assertionsDisabled = !GeoMath.class.desiredAssertionStatus();

    static Fix2 locate(LongTriple longTriple, BitReader bitReader, SegmentInfo segmentInfo, byte b) {
        Match defaultValue;
        boolean enabled;
        int i;
        enabled = DebugFlags.enabled;
        defaultValue = null;
        Iterator iterator = candidates(longTriple, bitReader, segmentInfo, b).iterator();
        while (iterator.hasNext()) {
            Match searchSegment = searchSegment(longTriple, bitReader, segmentInfo, (Segment) iterator.next());
            if (searchSegment != null || enabled) {
                if (defaultValue == null || searchSegment.isBetterThan(defaultValue, longTriple.first)) {
                    defaultValue = searchSegment;
                }
                if (enabled) {
                    break;
                }
            }
        }
        if (defaultValue == null) {
            return null;
        }

        bitReader.seek(defaultValue.position, segmentInfo.headerSize());
        double readBits = bitReader.readBits(segmentInfo.latBits);
        Double valueOf = Double.valueOf(((segmentInfo.latBase + readBits) * segmentInfo.scale));

        double v = bitReader.readBits(segmentInfo.lonBits);
        Double valueOf1 = Double.valueOf((segmentInfo.lonBase + v) * segmentInfo.scale);
        if (valueOf1 >= 180.0D) {
            valueOf1 = Double.valueOf(valueOf1 - 360D);
        }
        if ((!assertionsDisabled) && !(((-90D <= valueOf.doubleValue()) && (valueOf.doubleValue() < 90D))
                && ((-180D <= valueOf1.doubleValue()) && (valueOf1.doubleValue() < 180D)))) {
            throw new AssertionError();
        }
        int[] iArray = new int[segmentInfo.bitWidths.length];
        i = 0;
        while (i < iArray.length) {
            iArray[i] = bitReader.readBits(segmentInfo.bitWidths[i]);
            i++;
            if (enabled) {
                break;
            }
        }
        return new Fix2(new LatLng(valueOf.doubleValue(), valueOf1.doubleValue()), iArray,
                (int) (defaultValue.score - longTriple.first));
    }

    static Collection<Segment> candidates(LongTriple longTriple, BitReader bitReader, SegmentInfo segmentInfo, byte b) {
        boolean enabled;
        int i;
        enabled = DebugFlags.enabled;
        LinkedList linkedList = new LinkedList();
        bitReader.seek(BitReader.toUnsigned(segmentInfo.offsetA), BitReader.toUnsigned(segmentInfo.offsetB));
        long j = BitReader.toUnsigned(BitReader.toWordAligned(bitReader.position()
                + (segmentInfo.count * (b + 16) - 16)));
        long readLong = bitReader.readLong(b);
        if (longTriple.third < readLong) {

            return linkedList;
        }
        if (segmentInfo.count == 1) {
            if (longTriple.second > readLong) {

                return linkedList;
            }
            linkedList.add(new Segment(j, (int) bitReader.remaining(), readLong));

            return linkedList;
        } else {
            int j2 = 0;
            for (i = 1; i < segmentInfo.count; i++) {
                long j3 = readLong;
                readLong = bitReader.readLong(b);
                int readBits = bitReader.readBits(16);

                if (longTriple.third < j3 && !enabled) {
                    break;
                }
                if (longTriple.first == j3) {
                    linkedList.add(new Segment(j + j2, 8 + segmentInfo.headerSize(), j3));

                    return linkedList;
                }
                if (longTriple.second < readLong) {
                    linkedList.add(new Segment(j + j2, readBits, j3));
                }
                j2 += readBits;
                if ((i == segmentInfo.count - 1) && (longTriple.third >= readLong) && (longTriple.second <= readLong)) {
                    linkedList.add(new Segment(j + j2, 8 + segmentInfo.headerSize(), readLong));
                }
                if (enabled) {
                    break;
                }
            }
            return linkedList;
        }
    }

    static Match searchSegment(LongTriple longTriple, BitReader bitReader, SegmentInfo segmentInfo, Segment segment) {
        Match defaultValue;
        boolean enabled;
        defaultValue = null;
        enabled = DebugFlags.enabled;
        long j = longTriple.first - segment.time;
        bitReader.seek(segment.start, segment.length);
        long start = segment.start - bitReader.position();
        long j2 = Long.MAX_VALUE;
        long j4 = segment.time;
        while (bitReader.remaining() >= 8 + segmentInfo.headerSize()) {
            long readDelta = bitReader.readVarint();
            j4 += readDelta;
            j -= readDelta;

            if (j4 >= longTriple.second || enabled) {
                if (j4 > longTriple.third && !enabled) {
                    return defaultValue;
                }
                long j6 = Math.abs(j);
                if (j6 < j2) {
                    j2 = j6;
                    defaultValue = new Match(j4, start + bitReader.position());
                }
            }
            bitReader.skipBits((long) segmentInfo.headerSize());
            if (enabled) {
                break;
            }
        }
        return defaultValue;
    }

    static <T> void prepend(T[] tArr, int i) {
        Object obj = tArr[i];
        System.arraycopy(tArr, 0, tArr, 1, i);
        tArr[0] = (T) obj;
    }

    static short checksum(byte[] bArr) {
        short s;
        s = 0;
        boolean enabled = DebugFlags.enabled;
        byte[] bArr1 = bArr;
        int length = bArr1.length;
        int i = 0;
        while (i < length) {

            s = (short) (bArr[i] + s);
            i++;
            if (enabled) {
                break;
            }
        }

        return s;
    }

    static int highBits(long j, int i) {
        return (int) (j >>> i);
    }

    static long packBits(long j, int i, int i2) {
        return (j & (1L << i2) - 1) | ((long) i << i2);
    }

    static byte requirePositive(byte b) throws DecodeException {
        if (b <= 0) {
            throw new DecodeException(strings[0]);
        }
        return b;
    }

    static int checkedInt(long j) throws DecodeException {
        if ((-2147483648L > j) || (j > 2147483647L)) {
            throw new DecodeException(strings[1]);
        }
        return (int) j;
    }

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
