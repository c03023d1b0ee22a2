package com.fenbetia.accelerator;

import com.fenbetia.Age;

/**
 * A cached scan and the time it was taken.
 */
public class ScanEntry {
    final Age age;

    ScanEntry(Age age) {
        this.age = age;
    }
}
