/*
 * Classifies a location fix against a circle by comparing its distance past the rim with a per-fix
 * margin, and estimates overlap only inside that margin band.
 */
package com.fenbetia;

public class CircleCoverage implements Region {
  private final LatLng center;
  private final double radius;
  private final double nearWeight;
  private final double farWeight;

  public CircleCoverage(double lat, double lon, double radius, double nearWeight, double farWeight) {
    this(new LatLng(lat, lon), radius, nearWeight, farWeight);
  }

  public CircleCoverage(LatLng center, double radius, double nearWeight, double farWeight) {
    this.center = center;
    this.radius = radius;

    this.nearWeight = nearWeight;
    this.farWeight = farWeight;
  }

  @Override
  public ValueRecord classify(LocationFix gps) {
    final double distance =
        GeoUtils.distance(center.getLatitude(), center.getLongitude(), gps.getLatitude(),
            gps.getLongitude());

    final double diff = distance - radius;
    final int floor = ThresholdCalculator.radiusFor(gps);

    final double w = getWeight(gps);

    // Outside the band the answer is certain: radius 100 and margin 50 give OUTSIDE from distance
    // 150 on, and INSIDE at 50 or less.
    if (diff >= floor)
      return new ValueRecord(RegionStatus.OUTSIDE, diff, 0.0, w);
    else if (diff <= -floor)
      return new ValueRecord(RegionStatus.INSIDE, diff, 1.0, w);
    else {
      // borderline, compute actual intersection
      if (w < 0) {
        // A negative weight turns off the overlap test, so only the side of the rim the fix is on
        // decides.
        final RegionStatus state = diff <= 0 ? RegionStatus.INSIDE : RegionStatus.UNKNOWN;
        return new ValueRecord(state, diff, null, w);
      } else {
        final double intersection = overlapArea(distance, radius, floor);
        return new ValueRecord(intersection >= w ? RegionStatus.INSIDE : RegionStatus.UNKNOWN,
            diff, intersection, w);
      }
    }
  }

  private double getWeight(LocationFix gps) {
    return gps.isNear() ? nearWeight : farWeight;
  }

  private static double overlapArea(double distance, double R, int floor) {
    if (floor == 0) {
      return 1;
    }

    // overlap estimate from the diameters of both circles
    final double r1_2 = 2 * R;
    final double r2_2 = 2 * floor;
    final double t = Math.min(r1_2, r2_2);
    // With R 100, margin 50 and distance 120: t = 100 and overlap = 100 * 30 / 10000 = 0.3, which
    // gives INSIDE for any weight up to 0.3.
    return t * Math.min(R + floor - distance, t) / (r2_2 * r2_2);
  }

} /* class CircleCoverage */
