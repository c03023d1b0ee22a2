package com.fenbetia.spi;

/**
 * Provider the bridged service resolves for a class.
 */
public class Provider {
    public static boolean active;
}
