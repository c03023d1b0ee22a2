package com.fenbetia.spi;

/**
 * Listener the bridged service sets for a request.
 */
public interface Listener {
}
