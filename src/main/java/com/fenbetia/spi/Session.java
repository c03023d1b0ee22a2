package com.fenbetia.spi;

/**
 * Session the bridged service opens for a request.
 */
public interface Session {
}
