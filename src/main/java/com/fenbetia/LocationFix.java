package com.fenbetia;

/**
 * A location fix: a position with its accuracy, source and time, and the motion values
 * derived for it.
 */
public class LocationFix {
    /** Accuracy in metres up to which a fix counts as near. */
    static final int NEAR_ACCURACY = 100;

    private double latitude;
    private double longitude;
    private int accuracy;
    private Origin source;
    private long time;
    private double altitude;
    private double bearing;
    private boolean hasBearing;
    private double speed;
    private boolean hasSpeed;
    private double distance;
    private double weight;
    private int primaryCount;
    private int secondaryCount;

    public LocationFix() {
    }

    public LocationFix(double latitude, double longitude, int accuracy, Origin source, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.source = source;
        this.time = time;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Returns the accuracy in metres, or 0 if unknown. */
    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    /** Returns true if the accuracy is known and no worse than {@link #NEAR_ACCURACY}. */
    public boolean isNear() {
        return accuracy > 0 && accuracy <= NEAR_ACCURACY;
    }

    public Origin getSource() {
        return source;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /** Returns the time of the fix as an {@link Age}. */
    public Age getAge() {
        return new Age(time);
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public boolean hasBearing() {
        return hasBearing;
    }

    public double getBearing() {
        return bearing;
    }

    public void setBearing(double bearing) {
        this.bearing = bearing;
        this.hasBearing = true;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
        this.hasSpeed = true;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }

    /** Age in milliseconds after which a fix is stale. */
    static final long STALE_MILLIS = 30000L;

    /** Returns true if the fix was taken more than {@link #STALE_MILLIS} before now. */
    public boolean isStale() {
        return getAge().elapsedUntil(Age.now()) > STALE_MILLIS;
    }
}
