package com.fenbetia.accelerator;

/**
 * Information about a venue, as the server sends it.
 */
public class VenueInfo {
}
