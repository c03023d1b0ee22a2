/*
 * Checks the GeoUtils geodesy and tile-key helpers, calling each operation under both of its names
 * and requiring the two to agree. Fixed points and small inputs keep every expected value
 * checkable by hand.
 */
package com.fenbetia;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

/** Geodesy and tile keys, through both name sets of GeoUtils. */
public class GeoUtilsTest {
    private static final LatLng ORIGIN = new LatLng(0, 0);
    private static final LatLng EAST = new LatLng(0, 1);

    @Test
    public void distanceAndSpeed() {
        // One degree of arc on a sphere of radius 6372800 m, so the distance asserts expect
        // GeoUtils to measure on that sphere.
        double metres = 6372800 * Math.PI / 180;
        assertEquals(metres, GeoUtils.distance(0, 0, 0, 1), 1e-6);
        assertEquals(metres, GeoUtils.haversineMeters(0, 0, 0, 1), 1e-6);
        assertEquals(0.0, GeoUtils.distanceMeters(EAST, EAST), 0.0);
        // A time of 2000 gives half the distance, so time is taken in milliseconds and the result
        // is metres per second. A time of zero gives null instead of a division by zero.
        assertEquals(metres / 2, GeoUtils.speed(ORIGIN, EAST, 2000), 1e-6);
        assertEquals(metres / 2, GeoUtils.speedMetersPerSecond(ORIGIN, EAST, 2000), 1e-6);
        assertNull(GeoUtils.speed(ORIGIN, EAST, 0));
        assertNull(GeoUtils.speedMetersPerSecond(ORIGIN, EAST, 0));
    }

    @Test
    public void bearingRunsFromFirstPointToSecond() {
        // Bearings are degrees clockwise from north: due east is 90 and due west is -90, so
        // results use a signed range. The four-argument form takes latitude then longitude of each
        // point, because (0,0) to (1,0) is due north. Identical points give null.
        assertEquals(90.0, GeoUtils.bearing(ORIGIN, EAST), 1e-9);
        assertEquals(90.0, GeoUtils.bearingDegrees(ORIGIN, EAST), 1e-9);
        assertEquals(-90.0, GeoUtils.bearing(EAST, ORIGIN), 1e-9);
        assertEquals(0.0, GeoUtils.bearingDegrees(0, 0, 1, 0), 1e-9);
        assertNull(GeoUtils.bearing(ORIGIN, ORIGIN));
        assertNull(GeoUtils.bearingDegrees(1, 1, 1, 1));
    }

    @Test
    public void anglesWrapOnlyWhenMostAreOutOfRange() {
        List<Double> most = new ArrayList<Double>(asList(350.0, 300.0, 200.0));
        // Every value in this list is above 180, and each is wrapped by subtracting 360. The
        // second list, which holds 100, comes back unchanged. With false, -10 goes into the 0..360
        // range as 350.
        GeoUtils.normalizeAll(most, true);
        assertEquals(asList(-10.0, -60.0, -160.0), most);
        List<Double> few = new ArrayList<Double>(asList(350.0, 100.0, 200.0));
        GeoUtils.normalizeAngles(few, true);
        assertEquals(asList(350.0, 100.0, 200.0), few);
        assertEquals(350.0, GeoUtils.normalize(-10, false), 0.0);
        assertEquals(350.0, GeoUtils.normalizeAngle(-10, false), 0.0);
    }

    @Test
    public void tileKeysRoundTrip() {
        // At level 4 a cell is 1/256 degree. 51.51 × 256 = 13186.56 floors to 13186 = 51 × 256 +
        // 130, and -0.12 × 256 = -30.72 floors to -31 = -256 + 225. So fromTileKey returns the
        // south-west corner of the cell.
        long key = GeoUtils.toTileKey(51.51, -0.12, 4);
        assertEquals(key, GeoUtils.encodeTile(51.51, -0.12, 4));
        LatLng corner = GeoUtils.fromTileKey(key, 4);
        assertEquals(51 + 130 / 256.0, corner.getLatitude(), 1e-9);
        assertEquals(-1 + 225 / 256.0, corner.getLongitude(), 1e-9);
        assertEquals(corner.getLongitude(), GeoUtils.decodeTile(key, 4).getLongitude(), 0.0);
        // Going to a finer level and back restores the key, and rescaling to a coarser level
        // equals encoding the same point there directly.
        assertEquals(key, GeoUtils.rescaleKey(GeoUtils.rescaleTile(key, 4, 6), 6, 4));
        assertEquals(GeoUtils.toTileKey(51.51, -0.12, 2), GeoUtils.rescaleKey(key, 4, 2));

        // An eight-digit hex string parses back to the key with level 4, and text that is not hex
        // gives null.
        String hex = String.format("%08x", key);
        assertEquals(Pair.of(key, 4), GeoUtils.parseKey(hex));
        assertEquals(Pair.of(key, 4), GeoUtils.parseTile(hex));
        assertNull(GeoUtils.parseKey("zz0000"));
    }

    @Test
    public void neighboursAreTheNearestCellsWithoutRepeats() {
        // At level 2 a cell is 1/16 degree. Each of the eight keys must be a distinct cell other
        // than the centre one and lie within one cell on both axes, which makes them the
        // surrounding ring.
        long key = GeoUtils.toTileKey(10.3, 20.3, 2);
        List<Long> near = GeoUtils.nearbyKeys(key, 2, 8);
        assertEquals(near, GeoUtils.neighborTiles(key, 2, 8));
        HashSet<Long> seen = new HashSet<Long>(near);
        seen.add(key);
        assertEquals(9, seen.size());
        LatLng centre = GeoUtils.fromTileKey(key, 2);
        for (long k : near) {
            LatLng c = GeoUtils.fromTileKey(k, 2);
            assertEquals(centre.getLatitude(), c.getLatitude(), 1 / 16.0 + 1e-9);
            assertEquals(centre.getLongitude(), c.getLongitude(), 1 / 16.0 + 1e-9);
        }
        // The last argument caps how many keys come back, and zero gives an empty list.
        assertEquals(9, GeoUtils.nearbyKeyStrings(key, 2, 9).size());
        assertEquals(1, GeoUtils.neighborTileNames(key, 2, 1).size());
        assertTrue(GeoUtils.neighborTiles(key, 2, 0).isEmpty());
    }
}
