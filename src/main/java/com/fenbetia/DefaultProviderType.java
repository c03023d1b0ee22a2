package com.fenbetia;

/**
 * Kind of platform the library runs on; current is the one in use.
 */
public enum DefaultProviderType {
    VANILLA, PROXIED, NONET, DISABLED;

    /** The platform in use. */
    public static DefaultProviderType current = VANILLA;

    /** The provider type built when no application id names one. */
    public static ProviderType DEFAULT_TYPE = ProviderType.SDK;
}
