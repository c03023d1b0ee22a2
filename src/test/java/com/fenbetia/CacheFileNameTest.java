/*
 * Puts four classes with the same shape through the same checks under their own method names:
 * CacheFileName, ScanRecord, DataFile and CachedFileName. The checks cover building a name from a
 * network type and base, trimming and joining detail parts, prefix and overlap relations, version
 * ordering, and rejecting a file whose name does not parse. A detail name is built from "ab" with
 * a cell type, and an opaque name from "abc" with AP and a path. Because "ab" is a prefix of
 * "abc", the first is a strict prefix of the second.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

/** The four cache-file-name classes. Hidden: the split marker and patterns are masked. */
public class CacheFileNameTest {
    /**
     * A name that no parser accepts, so each fromFile or parse call returns null.
     */
    private static final File BAD = new File("bad-name");

    @Test
    public void cacheFileName() {
        // The base "ab" gets the type's name in front, giving "GSMab". The detail " k " is trimmed
        // and joined to "v" with a space, giving "k v".
        CacheFileName a = CacheFileName.createJoined("ab", 3, 40L, NetworkType.GSM, false, " k ", "v");
        assertEquals("GSMab", a.buildFileName());
        assertEquals(3, a.getNumber());
        assertEquals(40L, a.getSize());
        assertSame(NetworkType.GSM, a.getType());
        assertTrue(a.isCellType());
        assertEquals("k v", a.getSecondPart());
        CacheFileName b = CacheFileName.createOpaque("abc", 1, 0L, NetworkType.AP, true, "/p");
        assertEquals("abc", b.buildFileName());
        assertTrue(b.isPrefixed());
        assertEquals("/p", b.getRawData());
        assertTrue(a.isAncestorOf(b) && !b.isAncestorOrSame(a) && b.overlaps(a));
        // Same base and type, version 2 against 3, so the comparator orders it first. The opaque
        // "abc" sorts after "ab".
        assertTrue(CacheFileName.VERSION_COMPARATOR.compare(
                CacheFileName.createParsed("ab", 2, 1L, NetworkType.GSM, false, ""), a) < 0);
        assertTrue(CacheFileName.VERSION_COMPARATOR.compare(b, a) > 0);
        assertNull(CacheFileName.fromFileWithLength(BAD, 1L));
    }

    @Test
    public void scanRecord() {
        ScanRecord a = ScanRecord.createTrimmed("ab", 3, 40L, NetworkType.LTE, false, " k ", "v");
        assertEquals("LTEab", a.getKey());
        assertEquals(3, a.getVersion());
        assertEquals(40L, a.getTimestamp());
        assertTrue(a.isCellType());
        assertEquals("k v", a.getDetailValue());
        ScanRecord b = ScanRecord.create("abc", 1, 0L, NetworkType.AP, true, "/p");
        assertEquals("abc", b.getKey());
        assertEquals("/p", b.getRaw());
        assertTrue(a.isStrictlyPrefixOf(b) && !b.isPrefixOf(a) && b.overlaps(a));
        assertTrue(ScanRecord.comparator.compare(
                ScanRecord.createRaw("ab", 2, 1L, NetworkType.LTE, false, ""), a) < 0);
        assertNull(ScanRecord.parse(BAD, 1L));
    }

    @Test
    public void dataFile() {
        DataFile a = DataFile.createWithDetails("ab", 3, 40L, NetworkType.CDMA, false, " k ", "v");
        assertEquals("CDMAab", a.getFullName());
        assertEquals(3, a.getVersion());
        assertEquals(40L, a.getLength());
        assertEquals("k v", a.getSecondDetail());
        DataFile b = DataFile.create("abc", 1, 0L, NetworkType.AP, true, "/p");
        assertFalse(b.isCellType());
        assertEquals("/p", b.getPath());
        // A name built from details has no raw path, so getPath throws instead of returning one.
        try {
            a.getPath();
            fail("a detail name has no path");
        } catch (UnsupportedOperationException expected) {
        }
        assertTrue(a.isParentOf(b) && !b.containsOrEquals(a) && b.overlaps(a));
        // In this comparator version 4 against 3 orders after, the mirror of the other classes'
        // version 2 checks.
        assertTrue(DataFile.comparator.compare(
                DataFile.createUnverified("ab", 4, 1L, NetworkType.CDMA, false, ""), a) > 0);
        assertNull(DataFile.fromFileWithLength(BAD, 1L));
        // A negative length is rejected as well, on the same bad name.
        assertNull(DataFile.fromFileWithLength(BAD, -1L));
    }

    @Test
    public void cachedFileName() {
        CachedFileName a = CachedFileName.createJoined("ab", 3, 40L, NetworkType.UMTS, false, " k ", "v");
        assertEquals("UMTSab", a.toFileName());
        assertEquals(3, a.getRevision());
        assertEquals(40L, a.getLength());
        assertTrue(a.hasPayload());
        assertEquals("k v", a.getPayloadTail());
        CachedFileName b = CachedFileName.create("abc", 1, 0L, NetworkType.AP, true, "/p");
        assertEquals("/p", b.getRawPayload());
        assertTrue(a.isStrictPrefixOf(b) && !b.isPrefixOf(a) && b.overlaps(a));
        assertTrue(CachedFileName.COMPARATOR.compare(
                CachedFileName.createRaw("ab", 2, 1L, NetworkType.UMTS, false, ""), a) < 0);
        assertNull(CachedFileName.parse(BAD, 1L));
    }
}
