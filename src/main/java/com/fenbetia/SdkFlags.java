package com.fenbetia;

/**
 * Switches of the library, off in normal runs.
 */
public class SdkFlags {
    public static boolean earlyExit;
}
