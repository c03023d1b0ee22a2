/*
 * Checks how PolygonRegion and CircleCoverage classify a fix with an error circle. The status is
 * INSIDE or OUTSIDE when the circle lies wholly on one side, and UNKNOWN, with the covered share,
 * when it crosses the edge.
 */
package com.fenbetia;

import static org.junit.Assert.*;

import com.google.common.geometry.S2LatLng;
import com.google.common.geometry.S2Point;
import com.google.common.geometry.S2Polygon;
import java.io.IOException;
import org.junit.Test;

/** Region classification of a location with its error circle. */
public class RegionTest {
    // encoded-polyline text of the triangle (38.5,-120.2), (40.7,-120.95), (43.252,-126.453)
    private static final String TRIANGLE = "_p~iF~ps|U_ulLnnqC_mqNvxq`@";

    /**
     * The origin is null and the time 0, since only position and accuracy matter here.
     */
    private static LocationFix fix(double lat, double lon, int accuracy) {
        return new LocationFix(lat, lon, accuracy, null, 0);
    }

    @Test
    public void polygonRegion() throws IOException {
        PolygonRegion region = new PolygonRegion(TRIANGLE);

        ValueRecord inside = region.classify(fix(40.8, -122.5, 500));
        assertEquals(RegionStatus.INSIDE, inside.status);
        // The whole error circle lies inside, so the share is 1.0. The test only requires the
        // primary value to exceed 10000.
        assertEquals(1.0, inside.secondaryValue, 0.0);
        assertTrue(inside.primaryValue > 10000);

        ValueRecord outside = region.classify(fix(30, -100, 500));
        assertEquals(RegionStatus.OUTSIDE, outside.status);
        assertEquals(0.0, outside.secondaryValue, 0.0);

        // midpoint of the first edge: half of the error circle lies inside
        S2Point a = S2LatLng.fromDegrees(38.5, -120.2).toPoint();
        S2Point b = S2LatLng.fromDegrees(40.7, -120.95).toPoint();
        // Summing the two unit vectors and normalizing gives the point halfway along the
        // great-circle edge, so a circle centred there is split about evenly.
        S2LatLng mid = new S2LatLng(S2Point.normalize(S2Point.add(a, b)));
        ValueRecord border = region.classify(fix(mid.latDegrees(), mid.lngDegrees(), 1000));
        assertEquals(RegionStatus.UNKNOWN, border.status);
        assertEquals(0.5, border.secondaryValue, 0.05);
        assertTrue(border.rawValue instanceof S2Polygon);
    }

    @Test
    public void circleCoverage() {
        CircleCoverage circle = new CircleCoverage(48.0, 11.0, 1000, 0.3, 0.8);
        ValueRecord inside = circle.classify(fix(48.0, 11.0, 50));
        assertEquals(RegionStatus.INSIDE, inside.status);
        // At the centre the primary value is -1000, the negative of the radius.
        assertEquals(-1000, inside.primaryValue, 1e-6);
        assertEquals(RegionStatus.OUTSIDE, circle.classify(fix(48.1, 11.0, 50)).status);

        // on the rim, half of the circle and a far weight of 0.8
        double rimLat = 48.0 + 1000 / (6372800 * Math.PI / 180);
        // rimLat adds 1000 m as degrees of latitude on a sphere of radius 6372800 m, which puts
        // the fix exactly on the rim.
        ValueRecord far = circle.classify(fix(rimLat, 11.0, 200));
        assertEquals(RegionStatus.UNKNOWN, far.status);
        assertEquals(0.5, far.secondaryValue, 0.01);
        assertEquals(0.8, (Double) far.rawValue, 0.0);
        // With accuracy 100 the same rim point counts as inside, so the status depends on accuracy
        // as well as on the covered share.
        assertEquals(RegionStatus.INSIDE, circle.classify(fix(rimLat, 11.0, 100)).status);
    }
}
