package com.fenbetia;

/**
 * One motion sensor reading: the acceleration along the three axes and when it was taken.
 */
public class MotionSample {
    final float x;
    final float y;
    final float z;
    final Age age;

    MotionSample(DefaultTaskRunner owner, float x, float y, float z, Age age) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.age = age;
    }
}
