package com.fenbetia;

/**
 * The point found for a beacon, range or window request, with the time
 * offset of the entry it came from.
 */
public class Estimate {
    public final Object request;
    public final LatLng point;
    public final int count;

    Estimate(BeaconRequest request, LatLng point) {
        this.request = request;
        this.point = point;
        this.count = 0;
    }

    Estimate(RangeRequest request, LatLng point, int count) {
        this.request = request;
        this.point = point;
        this.count = count;
    }

    Estimate(WindowRequest request, LatLng point, int count) {
        this.request = request;
        this.point = point;
        this.count = count;
    }
}
