package com.fenbetia;

import com.google.common.geometry.S2LatLng;
import com.google.common.geometry.S2Point;
import com.google.common.geometry.S2Polygon;

import java.io.IOException;

public class PolygonRegion implements Region {

    /**
     * Region represented as a simplified S2Polygon.
     */
    private final S2Polygon polygon;

    /**
     * Construct a polygon region from an encoded polygon
     * @param encodedPolygon encoded polygon
     */
    public PolygonRegion(String encodedPolygon) throws IOException {
        S2Polygon polygon = PolygonDecoder.decode(encodedPolygon);
        this.polygon = simplify(polygon);
    }

    /**
     * Classifies the location against the polygon
     * @param location the estimated location, with error estimates
     * @return the status, the distance to the border and the fraction inside
     */
    @Override
    public ValueRecord classify(LocationFix location) {
        S2Point point = S2LatLng.fromDegrees(location.getLatitude(), location.getLongitude()).toPoint();

        // compute distance to the polygon
        double separation = GeoUtils.distance(point, polygon);

        // radius beyond which the location is clearly inside or outside
        int threshold = ThresholdCalculator.radiusFor(location);

        // if location is far enough from the border, the answer is easy
        if (separation > threshold) {
            if (polygon.contains(point))
                return new ValueRecord(RegionStatus.INSIDE, separation, 1.0);
            return new ValueRecord(RegionStatus.OUTSIDE, separation, 0.0);
        }

        //
        // At least part of the circle (under radius threshold) is
        // inside the geopolygon, and at least part is outside.  Let's clip
        // the circle at the polygon, and see if enough of it is inside the
        // geopolygon.
        //

        Pair<Double, S2Polygon> fractionAndClippedPolygon = clipPolygon(location, threshold);
        RegionStatus status;
        if (meetsThreshold(fractionAndClippedPolygon.first, location)) {
            status = RegionStatus.INSIDE;
            if (Overrides.forceUnknown) {
                // respect the "unknown" override setting
                status = RegionStatus.UNKNOWN;
            }
        } else
            status = RegionStatus.UNKNOWN;
        return new ValueRecord(status, separation, fractionAndClippedPolygon.first, fractionAndClippedPolygon.second);
    }

    /**
     * Returns true if given fraction of area meets the inside threshold
     * @param fraction fraction 0-1 of area that is inside region
     * @param location the estimated location
     * @return whether the threshold is met
     */
    private boolean meetsThreshold(double fraction, LocationFix location) {
        return 100.0 * fraction >= (location.isNear() ? Settings.preciseInsideThreshold() : Settings.insideThreshold());
    }

    /**
     * Clips location's error circle to polygon
     * @param location estimated location plus error circle
     * @param radius radius of the circle
     * @return fraction of circle still inside polygon, plus clipped polygon
     */
    private Pair<Double, S2Polygon> clipPolygon(LocationFix location, int radius) {
        //
        // Clip the circle at the border.  Then compute the ratio of the two areas to decide
        // whether we're sufficiently in the geopolygon.
        //

        // compute a circle around the location
        S2Polygon circle = GeoUtils.circle(location.getLatitude(), location.getLongitude(), radius);

        //
        // clip the circle to the region
        //
        S2Polygon clippedCircle = new S2Polygon();
        clippedCircle.initToIntersection(circle, polygon);

        // return the relative area of clipped circle
        return Pair.of(GeoUtils.area(clippedCircle)/GeoUtils.area(circle), clippedCircle);
    }

    private static S2Polygon simplify(S2Polygon p) {
        return GeoUtils.simplify(p, Settings.simplifyTolerance());
    }
}
