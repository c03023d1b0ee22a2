package com.fenbetia;

/**
 * Debug counter, left at zero in normal runs.
 */
class Counters {
    static int count;
}
