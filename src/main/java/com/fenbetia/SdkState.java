package com.fenbetia;

/**
 * Switches of the library's state, off in normal runs.
 */
class SdkState {
    static int passMode;
}
