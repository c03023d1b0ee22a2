/*
 * Decodes a binary almanac from a ByteBuffer and answers location and beacon lookups from it. The
 * constructor runs three steps in order. It checks the leading 16-bit day stamp for expiry, then
 * checks a digest over the header, a 4-byte trailer salt and the package name, and then parses
 * bits to fill up to six segment tables and two sorted key indexes. Each public lookup picks one
 * table plus the matching index and key width, and finds the key's slot by binary search. It then
 * asks each segment in turn for a position, and the first hit is the answer.
 */
package com.fenbetia;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class AlmanacTable implements FixProvider {
  /* ====================
   * constructors
   * ==================== */

  public AlmanacTable(ByteBuffer in, String packageName) throws DecodeException {
    // The expiry check hands back the six header bytes that the digest check needs, and parsing
    // starts only after both checks pass.
    final byte[] header = checkExpiry(in);
    verifyChecksum(in, header, packageName);
    parseBody(BitReader.wrap(in, 0));
  }

  /* ====================
   * public methods
   * ==================== */

  @Override
  public Fix getFix(LocationRequest request, BitReader reader) {
    final Pair<Fix, long[]> result = searchWithScale(request, reader, firstEntries, scaleA);
    return result == null ? null : result.first;
  }

  @Override
  public Fix getLastFix(LocationRequest request, BitReader reader) {
    final Pair<Fix, long[]> result = searchWithScale(request, reader, secondEntries, scaleB);
    return result == null ? null : result.first;
  }

  @Override
  public Pair<Fix, Integer> getFixWithCount(LocationRequest request, BitReader reader)
      throws DecodeException {
    final Pair<Fix, long[]> result = searchWithScale(request, reader, thirdEntries, scaleC);
    // The first element of the returned long array is narrowed to an int with checkedInt to become
    // the count.
    return result == null ? null : Pair.of(result.first, GeoMath.checkedInt(result.second[0]));
  }

  @Override
  public Estimate getEstimate(BeaconRequest request, BitReader reader) {
    // All beacon tables share indexB, but each passes its own high-bit count and offset: 32 here,
    // 44 for ranges and 28 for windows, matching the offsets set in parseBody.
    final SearchResult result =
        search(new LongTriple(request.getKey()), reader, fourthEntries, indexB, offsetB, (byte) 32);
    return result == null ? null : new Estimate(request, result.point);
  }

  @Override
  public Estimate getRangeEstimate(RangeRequest request, long start, long end,
                                   BitReader reader) {
    final SearchResult result =
        search(new LongTriple(request.getKey(), start, end), reader, fifthEntries, indexB, offsetC,
            (byte) 44);
    return result == null ? null : new Estimate(request, result.point, result.timeDelta);
  }

  @Override
  public Estimate getWindowEstimate(WindowRequest request, long start, long end,
                                    BitReader reader) {
    final SearchResult result =
        search(new LongTriple(request.getKey(), start, end), reader, sixthEntries, indexB, offsetD,
            (byte) 28);
    return result == null ? null : new Estimate(request, result.point, result.timeDelta);
  }

  /* ====================
   * private helpers
   * ==================== */

  private static SearchResult search(LongTriple key, BitReader reader, SegmentInfo[] entries,
                                     BitIndex index, byte offset, byte highBits) {
    // A table or index absent from the file stays null, so that kind of lookup simply returns
    // null.
    if (index == null || entries == null) {
      return null;
    }

    // Only the top highBits bits of the key's first part are searched in the index; a negative
    // slot means the key is absent.
    final int n = index.indexOf(GeoMath.highBits(key.first, highBits), reader);
    if (n < 0) {
      return null;
    }

    final LongTriple bases = new LongTriple(key, n, highBits);
    // Segments are tried in array order and the first one that yields a fix wins.
    for (int i = 0; i < entries.length; ++i) {
      final PositionFix fix = GeoMath.locate(bases, reader, entries[i], offset);
      if (fix != null) {
        // The result is built from entries[i] before prepend gets the array and hit index, so it
        // always refers to the matching segment.
        final SearchResult result = new SearchResult(fix, entries[i].values);
        GeoMath.prepend(entries, i);
        return result;
      }
    }
    return null;
  }

  /**
   * All three segment tables go through this path, using indexA, offsetA and 24 key bits, then
   * turn the segment's extra values into a radius and a second scaled value.
   */
  private Pair<Fix, long[]> searchWithScale(LocationRequest request, BitReader reader,
                                            SegmentInfo[] entries, double scale) {
    final SearchResult result =
        search(new LongTriple(request.getKey()), reader, entries, indexA, offsetA, (byte) 24);
    if (result == null) {
      return null;
    }

    // Example: values[0] of 7 gives a radius of 25.
    final int radius = 18 + result.values[0];
    // With a scale of 1/45, values[1] of 15 gives 1/6 + 1/3 = 0.5; an infinite scale only comes
    // from an empty table, where search has already returned null.
    final double r =
        Double.isInfinite(scale) ? scale
                                : 0.16666666666666666 + result.values[1] * scale;
    return Pair.of(new Fix(request, result.point, radius, r), result.ranges);
  }

  private static byte[] checkExpiry(ByteBuffer in) throws DecodeException {
    // Whole days since the Unix epoch, truncated by integer division.
    final int now = (int) (System.currentTimeMillis() / (24 * 60 * 60 * 1000));
    // The stamp is an unsigned 16-bit day number; 0xFFFF means no expiry, otherwise stamp 19000
    // fails from day 19001 on.
    final int time = in.getShort() & 0xFFFF;
    if (time != 0xFFFF && now > time) {
      throw new DecodeException(errorMessages[2]);
    }

    // re-read the header from the mark for the checksum
    final byte[] buf = new byte[6];
    // The six returned bytes are read from the buffer's mark and become the digest preamble.
    in.reset();
    in.position(in.position());
    in.get(buf);
    return buf;
  }

  private static void verifyChecksum(ByteBuffer in, byte[] preamble, String packageName)
      throws DecodeException {
    // The last 20 bytes form a trailer: a 4-byte salt followed by the stored digest.
    in.position(in.limit() - 20);
    final byte[] almanacSalt = new byte[4];
    in.get(almanacSalt);
    // The package name is part of the digest input, so the same file fails verification under a
    // different package name.
    Md4Digest hashBase =
        new Md4Digest().update(preamble).update(almanacSalt)
                       .update(CollectionUtils.getBytes(packageName));

    final byte[] actual = hashBase.digest();
    final byte[] expected = new byte[actual.length];
    in.get(expected);
    if (!Arrays.equals(expected, actual)) {
      throw new DecodeException(errorMessages[1]);
    }
  }

  /* ====================
   * private parsing helpers
   * ==================== */

  private void parseBody(BitReader reader) throws DecodeException {
    // Reads the 32-bit value at the start of the 20-byte trailer, the same bytes used as salt, and
    // moves the reader back by it after toBitOffset.
    reader.skipBits(-BitReader.toBitOffset(GeoMath.checkedInt(reader.from(reader.length())
                                                                    .skipBits(-20 * 8)
                                                                    .readLong(32))));
    boolean hasIndexA = false;
    boolean hasIndexB = false;
    // entries is one reader shared by every table and advanced by each of them, including skipped
    // ones, so later offsets depend on all earlier records.
    final BitReader entries = reader.slice(0, 6 * 8);
    while (reader.hasRemaining()) {
      // Each directory record opens with a 5-bit type; a table seen twice only trips the asserts
      // when assertions are enabled.
      final int type = reader.readBits(5);
      switch (type) {
      case SegmentTable1:
        hasIndexA = true;
        assert firstEntries == null;
        // Segment tables pad key bytes to at least two, because computeScale reads bitWidths[1],
        // and use a base shift of 15.
        firstEntries = readEntryArray(reader, entries, 2, 0, 15);
        scaleA = computeScale(firstEntries);
        break;

      case SegmentTable2:
        hasIndexA = true;
        assert secondEntries == null;
        secondEntries = readEntryArray(reader, entries, 2, 0, 15);
        scaleB = computeScale(secondEntries);
        break;

      case SegmentTable3:
        hasIndexA = true;
        assert thirdEntries == null;
        // A minimum version of one guarantees every segment here carries at least one extra value.
        thirdEntries = readEntryArray(reader, entries, 2, 1, 15);
        scaleC = computeScale(thirdEntries);
        break;

      case BeaconTable1:
        hasIndexB = true;
        assert fourthEntries == null;
        // Beacon tables need no key bytes and use a base shift of 11.
        fourthEntries = readEntryArray(reader, entries, 0, 0, 11);
        break;

      case BeaconTable2:
        hasIndexB = true;
        assert fifthEntries == null;
        fifthEntries = readEntryArray(reader, entries, 0, 0, 11);
        break;

      case BeaconTable3:
        hasIndexB = true;
        assert sixthEntries == null;
        sixthEntries = readEntryArray(reader, entries, 0, 0, 11);
        break;

      case UnusedSegmentTable1:
      case UnusedSegmentTable2:
        hasIndexA = true;
        // skipped like any other table
      default:
        // Unknown records are consumed with the readEntryArray layout, and their offsets still
        // advance entries so later tables stay in step.
        reader.readBits(2);
        readKeyBytes(reader, 0);
        final int len = reader.readBits(24);
        for (int i = 0; i < len; ++i) {
          entries.skipBits(reader.readBits(24) * 8);
        }
      }
    }

    // Reads a 32-bit value through a copy, so nothing is consumed, and moves back by it before the
    // indexes are read.
    reader.skipBits(-BitReader.toBitOffset(GeoMath.checkedInt(reader.copy().readLong(32))));
    if (hasIndexA) {
      // When both indexes exist, indexA must be read first because both constructors consume the
      // same reader in sequence.
      indexA = new BitIndex((byte) 24, reader);
      // Key width plus the bits for a slot number, at least one: 1000 entries give 24 + 10 = 34, a
      // single entry gives 25.
      offsetA = (byte) (24 + Math.max(1, MathUtils.ceilLog2(indexA.getCount())));
    }
    if (hasIndexB) {
      indexB = new BitIndex((byte) 20, reader);
      final int bits = Math.max(1, MathUtils.ceilLog2(indexB.getCount()));
      if (fourthEntries != null) {
        // Each beacon offset adds the same slot bits to the high-bit count that table passes to
        // search.
        offsetB = (byte) (32 + bits);
      }
      if (fifthEntries != null) {
        offsetC = (byte) (44 + bits);
      }
      if (sixthEntries != null) {
        offsetD = (byte) (28 + bits);
      }
    }
  }

  private static SegmentInfo[] readEntryArray(BitReader reader, BitReader entries, int minKeyLen,
                                              int minVersion, int bitShift)
      throws DecodeException {
    // read version number
    final int version = reader.readBits(2);
    // A version below the table's minimum fails with errorMessages[3]; the version also sets how
    // many extra values each segment reads.
    if (version < minVersion) {
      throw new DecodeException(errorMessages[3]);
    }

    // read key bytes
    final byte[] bytes = readKeyBytes(reader, minKeyLen);

    // read packed offsets
    final int len = reader.readBits(24);
    final SegmentInfo[] segments = new SegmentInfo[len];
    for (int i = 0; i < len; ++i) {
      // Byte offsets turned into bits; each skip moves entries forward from where the previous
      // segment left it, so offsets are relative.
      final int offset = (reader.readBits(24) * 8);
      segments[i] = readEntry(entries.skipBits(offset), version, bytes, bitShift);
    }

    return segments;
  }

  private static SegmentInfo readEntry(BitReader reader, int version, byte[] table, int bitShift)
      throws DecodeException {
    final SegmentInfo segment = new SegmentInfo();
    // The 3-bit field adds to the base shift: base 15 and field 2 give 17, so latitude takes 8 +
    // 17 = 25 signed bits and longitude 9 + 17 = 26.
    final int shift = bitShift + GeoMath.requirePositive(reader.readByteBits(3));
    // fixed-point latitude
    segment.latBase = reader.readSigned(MathUtils.ceilLog2(180) + shift);

    // fixed-point longitude
    segment.lonBase = reader.readSigned(MathUtils.ceilLog2(360) + shift);

    segment.latBits = GeoMath.requirePositive(reader.readByteBits(5));
    segment.lonBits = GeoMath.requirePositive(reader.readByteBits(5));
    reader.alignToByte();

    segment.count = GeoMath.checkedInt(reader.readVarint());

    // one value per version step
    if (version > 0) {
      // Version 0 leaves values null.
      segment.values = new long[version];
      for (int i = 0; i < version; ++i) {
        segment.values[i] = reader.readVarint();
      }
    }

    segment.headerOffset = BitReader.toUnsigned(reader.readShort());
    segment.headerSize = BitReader.toUnsigned(reader.readShort());
    // A base of zero in both coordinates is rejected with errorMessages[0].
    if (segment.latBase == 0 && segment.lonBase == 0) {
      throw new DecodeException(errorMessages[0]);
    }
    // All segments of one table share this same key byte array.
    segment.bitWidths = table;
    // With a shift of 17, one fixed-point step is 1/131072.
    segment.scale = 1.0 / (1L << shift);
    return segment;
  }

  private static byte[] readKeyBytes(BitReader reader, int minKeyLen) {
    // Up to seven 5-bit entries; any padding up to minKeyLen stays zero and is never read from the
    // stream.
    int len = reader.readBits(3);
    final byte[] bytes = new byte[Math.max(len, minKeyLen)];
    for (int i = 0; i < len; ++i) {
      bytes[i] = reader.readByteBits(5);
    }
    reader.alignToByte();
    return bytes;
  }

  private static double computeScale(SegmentInfo[] segments) {
    // Uses the first segment's bitWidths[1] as b and returns 1 / (3 * (2^b - 1)); b = 4 gives
    // 1/45, and an empty table gives infinity.
    return segments.length <= 0 ? Double.POSITIVE_INFINITY
                               : 1.0 / (3.0 * ((1L << segments[0].bitWidths[1]) - 1));
  }

  // strings are stored xor-masked and unmasked on class load
  private static String decode(String encoded) {
    // Each char is XORed with a mask chosen by its index modulo 5, and the result is interned.
    final char[] chars = encoded.toCharArray();
    for (int i = 0; i < chars.length; ++i) {
      final int mask;
      switch (i % 5) {
      case 0:
        mask = 62;
        break;
      case 1:
        mask = 97;
        break;
      case 2:
        mask = 88;
        break;
      case 3:
        mask = 45;
        break;
      default:
        mask = 54;
        break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    return new String(chars).intern();
  }

  /* ====================
   * constants
   * ==================== */

  private static final int SegmentTable1 = 0;
  private static final int SegmentTable2 = 1;
  private static final int SegmentTable3 = 2;
  /**
   * Types 3 and 4 only request indexA; any other 5-bit value up to 31 falls into the default skip.
   */
  private static final int UnusedSegmentTable1 = 3;
  private static final int UnusedSegmentTable2 = 4;
  private static final int BeaconTable1 = 5;
  private static final int BeaconTable2 = 6;
  private static final int BeaconTable3 = 7;

  /* ====================
   * instance fields
   * ==================== */
  private SegmentInfo[] firstEntries;
  private SegmentInfo[] secondEntries;
  private SegmentInfo[] thirdEntries;
  private SegmentInfo[] fourthEntries;
  private SegmentInfo[] fifthEntries;
  private SegmentInfo[] sixthEntries;
  /**
   * indexA holds 24-bit keys for the segment tables and indexB 20-bit keys for the beacon tables;
   * each stays null if no table of its kind appeared.
   */
  private BitIndex indexA;
  private BitIndex indexB;
  /**
   * Per-table scales from computeScale, left at 0.0 when a table is absent.
   */
  private double scaleA;
  private double scaleB;
  private double scaleC;
  /**
   * Bit counts passed to GeoMath.locate, set only alongside their index and table.
   */
  private byte offsetA;
  private byte offsetB;
  private byte offsetC;
  private byte offsetD;

  /* ====================
   * error messages
   * ==================== */

  private static final String[] errorMessages = {
      decode(""),
      decode(""),
      decode(""),
      decode(""),
  };
}
