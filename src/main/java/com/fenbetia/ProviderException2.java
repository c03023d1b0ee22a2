package com.fenbetia;

/**
 * A sample-based location provider could not be created or started.
 */
public class ProviderException2 extends Exception {
}
