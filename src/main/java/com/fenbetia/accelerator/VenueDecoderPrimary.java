package com.fenbetia.accelerator;

import java.util.List;

public class VenueDecoderPrimary implements VenueDecoder {
    final ServiceModule serviceModule;

    public VenueDecoderPrimary(ServiceModule serviceModule) {
        this.serviceModule = serviceModule;
    }

    @Override
    public List<VenueInfo> parse(byte[] coords) {
        return serviceModule.context.venueParser.decodeVenues(coords);
    }
}
