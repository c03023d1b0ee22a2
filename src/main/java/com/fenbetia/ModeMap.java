/*
 * Maps each DefaultProviderType constant to a small code by its ordinal; a constant missing at run
 * time is skipped through NoSuchFieldError, and unmapped ordinals keep code 0.
 */
package com.fenbetia;

/**
 * Switch map for DefaultProviderType ordinals.
 */
class ModeMap {
    static final int[] modes = new int[DefaultProviderType.values().length];
    static {
        try {
            modes[DefaultProviderType.VANILLA.ordinal()] = 1;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            modes[DefaultProviderType.PROXIED.ordinal()] = 2;
        } catch (java.lang.NoSuchFieldError e) {}

        try {
            modes[DefaultProviderType.NONET.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError e) {}

        // NONET and DISABLED share code 3, so a switch on these codes treats them alike.
        try {
            modes[DefaultProviderType.DISABLED.ordinal()] = 3;
        } catch (java.lang.NoSuchFieldError e) {}
    }
}
