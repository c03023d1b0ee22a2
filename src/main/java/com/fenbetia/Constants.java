package com.fenbetia;

/**
 * Switches read by loops, off (0) in normal runs.
 */
final class Constants {
    static int guard;

    private Constants() {
    }
}
