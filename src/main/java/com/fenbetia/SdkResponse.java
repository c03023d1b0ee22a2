package com.fenbetia;

/**
 * Response the bridged service gives for a provider configuration.
 */
public interface SdkResponse {
}
