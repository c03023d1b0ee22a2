package com.fenbetia.spi;

/**
 * Status the bridged service gives for a request.
 */
public interface Status {
}
