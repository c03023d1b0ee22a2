package com.fenbetia.spi;

/**
 * Request handed to the bridged service.
 */
public interface Request {
}
