package com.fenbetia;

/**
 * Debug overrides, off in normal runs.
 */
class Overrides {
    static boolean forceUnknown;
}
