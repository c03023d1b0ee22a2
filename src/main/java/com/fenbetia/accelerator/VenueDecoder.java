/*
 * Declares a decoder that turns a byte array into a list of VenueInfo objects.
 */
package com.fenbetia.accelerator;

import java.util.List;

interface VenueDecoder {
    List<VenueInfo> parse(byte[] data);
}
