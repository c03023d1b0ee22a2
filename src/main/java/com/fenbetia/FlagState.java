package com.fenbetia;

/**
 * Debug state, left at zero in normal runs.
 */
class FlagState {
    static int counter;
}
