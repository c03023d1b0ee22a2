package com.fenbetia.spi;

/**
 * State of the bridged service.
 */
public class Config {
    public static boolean suppressed;
}
