package com.fenbetia;

/**
 * Data that is expired, corrupt or cannot be read.
 */
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
