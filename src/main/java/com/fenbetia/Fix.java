package com.fenbetia;

/**
 * The location found for a request: a point with its radius and error.
 */
public class Fix {
    public final LocationRequest request;
    public final LatLng point;
    public final int radius;
    public final double error;

    public Fix(LocationRequest request, LatLng point, int radius, double error) {
        this.request = request;
        this.point = point;
        this.radius = radius;
        this.error = error;
    }
}
