package com.fenbetia.accelerator;

import com.fenbetia.Age;

/**
 * A cached scan and the time it was taken.
 */
public class ScanEntry {
    public final Age age;

    public ScanEntry(Age age) {
        this.age = age;
    }
}
