package com.fenbetia;

class CircleCoverage implements Shape {
  private final Debug center;
  private final double radius;
  private final double nearWeight;
  private final double farWeight;

  CircleCoverage(double lat, double lon, double radius, double nearWeight, double farWeight) {
    this(new Debug(lat, lon), radius, nearWeight, farWeight);
  }

  CircleCoverage(Debug center, double radius, double nearWeight, double farWeight) {
    this.center = center;
    this.radius = radius;

    this.nearWeight = nearWeight;
    this.farWeight = farWeight;
  }

  @Override
  public CoverageResult classify(LocationFix gps) {
    final double distance =
        Normalizer.distance(center.getLatitude(), center.getLongitude(), gps.getLatitude(),
            gps.getLongitude());

    final double diff = distance - radius;
    final int floor = Accuracy.radiusFor(gps);

    final double w = getWeight(gps);

    if (diff >= floor)
      return new CoverageResult(CoverageState.OUTSIDE, diff, 0.0, w);
    else if (diff <= -floor)
      return new CoverageResult(CoverageState.INSIDE, diff, 1.0, w);
    else {
      // borderline, compute actual intersection
      if (w < 0) {
        final CoverageState state = diff <= 0 ? CoverageState.INSIDE : CoverageState.UNKNOWN;
        return new CoverageResult(state, diff, null, w);
      } else {
        final double intersection = overlapArea(distance, radius, floor);
        return new CoverageResult(intersection >= w ? CoverageState.INSIDE : CoverageState.UNKNOWN,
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
    return t * Math.min(R + floor - distance, t) / (r2_2 * r2_2);
  }

} /* class CircleCoverage */
