/*
 * Declares an empty public class with no fields or methods.
 */
package com.fenbetia.accelerator;

public class BeaconReading {
}
