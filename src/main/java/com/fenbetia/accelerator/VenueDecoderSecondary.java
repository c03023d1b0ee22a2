/*
 * Venue decoder that passes raw bytes to the context's venue parser through decodeNearbyVenues.
 * That call is its only difference from the primary decoder.
 */
package com.fenbetia.accelerator;

import java.util.List;

public class VenueDecoderSecondary implements VenueDecoder {
    final ServiceModule serviceModule;

    public VenueDecoderSecondary(ServiceModule serviceModule) {
        this.serviceModule = serviceModule;
    }

    @Override
    public List<VenueInfo> parse(byte[] data) {
        return serviceModule.context.venueParser.decodeNearbyVenues(data);
    }
}
