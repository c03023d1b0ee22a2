/*
 * Venue decoder that passes raw bytes to the context's venue parser through decodeVenues and
 * returns the resulting list.
 */
package com.fenbetia.accelerator;

import java.util.List;

public class VenueDecoderPrimary implements VenueDecoder {
    final ServiceModule serviceModule;

    public VenueDecoderPrimary(ServiceModule serviceModule) {
        this.serviceModule = serviceModule;
    }

    @Override
    public List<VenueInfo> parse(byte[] data) {
        return serviceModule.context.venueParser.decodeVenues(data);
    }
}
