package com.fenbetia;

/**
 * Id of a beacon.
 */
public class BeaconId {
}
