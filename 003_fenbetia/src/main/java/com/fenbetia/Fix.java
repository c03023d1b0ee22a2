package com.fenbetia;

/**
 * The location found for a request: a point with its radius and error.
 */
class Fix {
    final LocationRequest request;
    final LatLng point;
    final int radius;
    final double error;

    Fix(LocationRequest request, LatLng point, int radius, double error) {
        this.request = request;
        this.point = point;
        this.radius = radius;
        this.error = error;
    }
}
