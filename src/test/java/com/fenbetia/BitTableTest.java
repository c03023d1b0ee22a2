/*
 * Builds bit-packed tables in a shared 64-byte array with put and checks what the readers find in
 * them. The tables include a position table searched by time, a sorted key index, TableIndex
 * segment descriptions and AlmanacTable records. The readers checked are GeoMath.locate,
 * PositionSolver.solve, BitIndex, LongTriple packing, TableIndex and AlmanacTable. Private parse
 * and search steps are reached by reflection, and tables are created without their constructors,
 * so a test can place only the bytes a given step reads. bit is the shared write cursor, so each
 * helper sets it before writing, and the regions used by the helpers do not overlap.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import org.junit.Test;

/** Search of a bit-packed position table, bit index and key packing. */
public class BitTableTest {
    /**
     * Writes are ORed in, so each region is written once per test on a fresh zeroed array.
     */
    private final byte[] bytes = new byte[64];
    private int bit;

    /**
     * Writes the low bits of value, most significant first, at cursor bit. Bit 0 is the top bit of
     * byte 0, so put(100, 16) leaves bytes 0 and 1 as 0x00 and 0x64.
     */
    private void put(long value, int bits) {
        for (int i = bits - 1; i >= 0; i--, bit++) {
            bytes[bit >> 3] |= (byte) (((value >>> i) & 1) << (7 - (bit & 7)));
        }
    }

    /**
     * One 32-bit entry: an 8-bit time delta, 8-bit latitude and longitude offsets, and two 4-bit
     * codes.
     */
    private void entry(int delta, int lat, int lon, int code0, int code1) {
        put(delta, 8);
        put(lat, 8);
        put(lon, 8);
        put(code0, 4);
        put(code1, 4);
    }

    /** Two chunks at times 100 (entries 100, 110, 120) and 200 (one entry). */
    private SegmentInfo packTable() {
        // Header values 100, 200 and 96, where 96 equals three 32-bit entries. Entries start at
        // bit 64, so after four entries headerSize is 192.
        put(100, 16);
        put(200, 16);
        put(96, 16);
        bit = 64;
        entry(0, 1, 1, 1, 1);
        // Second entry: its time is 100 + 10 = 110 and its latitude is (800 + 3) / 16 = 50.1875.
        entry(10, 3, 8, 5, 9);
        entry(10, 6, 6, 2, 2);
        entry(0, 9, 9, 3, 3);
        SegmentInfo seg = new SegmentInfo();
        seg.headerSize = bit;
        seg.count = 2;
        seg.latBase = 800;
        seg.lonBase = 160;
        seg.latBits = 8;
        seg.lonBits = 8;
        seg.bitWidths = new byte[] {4, 4};
        seg.scale = 1 / 16.0;
        return seg;
    }

    /** A segment whose first chunk lies past any window, so no search finds a fix in it. */
    private SegmentInfo missingSegment() {
        // Bits 400 to 415, clear of the table, which ends at bit 192, and of the index written at
        // bit 416.
        bit = 400;
        put(0xFFFF, 16);
        SegmentInfo seg = new SegmentInfo();
        seg.headerOffset = 400;
        seg.headerSize = 16;
        seg.count = 1;
        seg.values = new long[] {1};
        return seg;
    }

    private BitReader reader() {
        // Every call gets a fresh reader at position 0 over the same bytes, so each search starts
        // from the same state.
        return BitReader.wrap(ByteBuffer.wrap(bytes), 0);
    }

    @Test
    public void nearestEntryInTime() {
        SegmentInfo seg = packTable();
        // Target time 112 with bounds 90 to 300. Entries sit at 100, 110, 120 and 200, and the
        // nearest is 110, 2 before the target. That entry gives latitude 803/16 = 50.1875,
        // longitude (160 + 8)/16 = 10.5 and codes 5 and 9.
        LongTriple window = new LongTriple(112, 90, 300);
        for (PositionFix fix : new PositionFix[] {GeoMath.locate(window, reader(), seg, (byte) 16),
                PositionSolver.solve(window, reader(), seg, (byte) 16)}) {
            assertEquals(50.1875, fix.point.getLatitude(), 1e-9);
            assertEquals(10.5, fix.point.getLongitude(), 1e-9);
            assertArrayEquals(new int[] {5, 9}, fix.svCodes);
            assertEquals(-2, fix.timeDelta);
        }
    }

    @Test
    public void windowBoundsTheSearch() {
        SegmentInfo seg = packTable();
        // A lower bound of 115 excludes 110, so 120 wins with a delta of 8. A target of 200 hits
        // the second chunk exactly. A window of 0 to 60 holds no entry, so both searches return
        // null.
        assertEquals(8, GeoMath.locate(new LongTriple(112, 115, 300), reader(), seg, (byte) 16).timeDelta);
        assertEquals(0, PositionSolver.solve(new LongTriple(200, 150, 300), reader(), seg, (byte) 16).timeDelta);
        assertNull(GeoMath.locate(new LongTriple(50, 0, 60), reader(), seg, (byte) 16));
        assertNull(PositionSolver.solve(new LongTriple(50, 0, 60), reader(), seg, (byte) 16));
    }

    @Test
    public void bitIndexFindsSortedKeys() throws DecodeException {
        // Two 16-bit header values, then four ascending 12-bit keys, for 32 + 48 = 80 bits in all.
        put(4, 16);
        put(4, 16);
        for (int key : new int[] {3, 17, 250, 4000}) {
            put(key, 12);
        }
        BitReader in = reader();
        BitIndex index = new BitIndex((byte) 12, in);
        // The constructor reads the header and all the keys, leaving the reader at bit 80.
        assertEquals(80, in.position());
        assertEquals(2, index.indexOf(250, reader()));
        assertEquals(0, index.indexOf(3, reader()));
        // 5 lies between the keys 3 and 17 and is absent, so the index reports -1.
        assertEquals(-1, index.indexOf(5, reader()));
    }

    @Test
    public void longTriplePacksIndexAboveKeyBits() {
        // Keeps the low 24 bits of each value and puts 3 above them: 0x12345678 becomes 0x345678 |
        // 3 << 24 = 0x03345678.
        LongTriple packed = new LongTriple(new LongTriple(0x12345678L, 5, 9), 3, 24);
        assertEquals(0x03345678L, packed.first);
        assertEquals(0x03000005L, packed.second);
        assertEquals(0x03000009L, packed.third);
    }

    /** A file as the checks of its trailer leave it: read from its end. */
    private BitReader checkedFile() {
        ByteBuffer file = ByteBuffer.wrap(bytes);
        // Position is at the limit, so the parse steps read backward from the end.
        file.position(file.limit());
        return BitReader.wrap(file, 0);
    }

    /** Runs a parse step below the masked MD4 check, which no public call gets past. */
    private static Object parse(Class<?> type, String name, Object table, BitReader in) throws Exception {
        // The method takes a BitReader and is private. table is null for static methods and the
        // receiver for instance ones.
        Method method = type.getDeclaredMethod(name, BitReader.class);
        method.setAccessible(true);
        return method.invoke(table, in);
    }

    @Test
    public void tableIndexReadsItsSegmentsBeforeTheDigest() throws Exception {
        // The description fields take 3 + 20 + 21 + 5 + 5 + 3 + 3 + 12 + 8 + 16 + 16 = 112 bits,
        // bytes 4 to 17.
        bit = 32; // the description, after the 4-byte header
        put(1, 3);
        put(800, 20);
        put(160, 21);
        put(8, 5);
        put(8, 5);
        put(4, 3);
        put(4, 3);
        put(0, 12);
        put(2, 8);
        put(0, 16);
        put(96, 16);
        // Byte 42 holds the 4-byte offset and byte 46 the 2-byte count, so with the 16-byte digest
        // the file ends exactly at byte 64.
        bit = 42 * 8;
        put(4, 32); // its byte offset
        put(1, 16); // the segment count, before the 16-byte digest
        SegmentInfo[] segments = (SegmentInfo[]) parse(TableIndex.class, "readSegments", null, checkedFile());
        assertEquals(1, segments.length);
        assertEquals(800, segments[0].latBase);
        assertEquals(160, segments[0].lonBase);
        assertEquals(2, segments[0].count);
        assertEquals(96, segments[0].headerSize);
    }

    @Test
    public void almanacRecordsEndBeforeTheTrailer() throws Exception {
        // The 5-byte records run from byte 35 to 40, where the size field starts, and the 20-byte
        // trailer fills bytes 44 to 63.
        bit = 35 * 8;
        put(8, 5); // a table type it skips, version 0, no key bytes, no entries
        bit = 40 * 8;
        put(5, 32); // the records' size, before the 20-byte trailer of salt and MD4
        Object table = allocate(AlmanacTable.class);
        parse(AlmanacTable.class, "parseBody", table, checkedFile());
        // The only record holds no entries, so a lookup finds no fix and returns null.
        assertNull(((AlmanacTable) table).getFix(new LocationRequest(1L), reader()));
    }

    /** A table object without its constructor, whose masked MD4 check no test gets past. */
    private static Object allocate(Class<?> type) throws Exception {
        // allocateInstance creates the object with every field at its default and skips the
        // constructor with its check.
        Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        Object allocator = unsafe.get(null);
        return allocator.getClass().getMethod("allocateInstance", Class.class).invoke(allocator, type);
    }

    @Test
    public void almanacPairsAFixWithItsOwnSegmentsValues() throws Exception {
        SegmentInfo hit = packTable();
        // The hit segment's values are {7} and the miss segment's are {1}, so the result shows
        // which segment a fix was paired with.
        hit.values = new long[] {7};
        SegmentInfo miss = missingSegment();
        bit = 416;
        // The index starts at bit 416, byte 52, right after the miss segment's header.
        put(1, 8); // an index of one 8-bit key, 0, at byte 56
        put(56, 16);
        BitIndex index = new BitIndex((byte) 8, reader().skipBits(416));
        Method search = AlmanacTable.class.getDeclaredMethod("search", LongTriple.class, BitReader.class,
                SegmentInfo[].class, BitIndex.class, byte.class, byte.class);
        search.setAccessible(true);
        // The miss segment comes first and yields nothing, and the fix found in the hit segment
        // carries its values {7}, not the miss segment's.
        SearchResult result = (SearchResult) search.invoke(null, new LongTriple(112, 90, 300), reader(),
                new SegmentInfo[] {miss, hit}, index, (byte) 16, (byte) 16);
        assertArrayEquals(new long[] {7}, result.ranges);
    }

    @Test
    public void tableIndexWithoutAFixGivesNullWithDebugFlagsOn() throws Exception {
        Object table = allocate(TableIndex.class);
        Field segments = TableIndex.class.getDeclaredField("segments");
        segments.setAccessible(true);
        segments.set(table, new SegmentInfo[] {missingSegment()});
        // DebugFlags.enabled is static, so the finally block resets it even when the assertion
        // fails.
        DebugFlags.enabled = true;
        try {
            assertNull(((TableIndex) table).getFix(new LocationRequest(1L), reader()));
        } finally {
            DebugFlags.enabled = false;
        }
    }

    @Test(expected = DecodeException.class)
    public void expiredAlmanacIsRefused() throws DecodeException {
        ByteBuffer data = ByteBuffer.allocate(64);
        data.putShort(0, (short) 1); // expired on the second day of 1970
        // mark at position 0 records where the constructor's read begins.
        data.mark();
        new AlmanacTable(data, "p");
    }
}
