/*
 * Builds a table that maps each NetworkInfo.DetailedState ordinal to a fixed case number from 1 to
 * 10, so code can switch on these numbers instead of on the enum itself. Any state not listed here
 * keeps the default value 0.
 */
package com.fenbetia;

import android.net.NetworkInfo;

/**
 * Switch map for NetworkInfo.DetailedState ordinals.
 */
class NetworkStateMap {
    /**
     * The array is sized from the enum's values at run time, so every ordinal the platform reports
     * falls inside the array.
     */
    static final int[] ordinals = new int[NetworkInfo.DetailedState.values().length];

    static {
        // Each entry has its own try block. If a constant is missing from the platform's enum, its
        // NoSuchFieldError is swallowed, only that slot stays 0, and the remaining entries are
        // still filled.
        try {
            ordinals[NetworkInfo.DetailedState.IDLE.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.SUSPENDED.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.AUTHENTICATING.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.SCANNING.ordinal()] = 4;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.OBTAINING_IPADDR.ordinal()] = 5;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.CONNECTING.ordinal()] = 6;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.CONNECTED.ordinal()] = 7;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.DISCONNECTING.ordinal()] = 8;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.DISCONNECTED.ordinal()] = 9;
        } catch (java.lang.NoSuchFieldError e) {
        }

        try {
            ordinals[NetworkInfo.DetailedState.FAILED.ordinal()] = 10;
        } catch (java.lang.NoSuchFieldError e) {
        }
    }
}
