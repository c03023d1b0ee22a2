package com.fenbetia;

/**
 * Debug switches, off in normal runs.
 */
public class DebugFlags {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
