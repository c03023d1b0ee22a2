package com.fenbetia;

/**
 * One motion sensor reading: the acceleration along the three axes and when it was taken.
 */
public class MotionSample {
    public final float x;
    public final float y;
    public final float z;
    public final Age age;

    MotionSample(DefaultTaskRunner owner, float x, float y, float z, Age age) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.age = age;
    }
}
