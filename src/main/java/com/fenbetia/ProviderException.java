package com.fenbetia;

/**
 * A location provider could not be created.
 */
public class ProviderException extends Exception {
}
