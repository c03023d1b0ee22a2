package com.fenbetia;

/**
 * Marks an interface that clients of the library implement.
 */
public interface SdkInterface {
}
