package com.fenbetia.spi;

/**
 * Result the bridged service gives for a request.
 */
public interface Result {
}
