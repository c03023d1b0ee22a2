package com.fenbetia.accelerator;

import java.util.List;

class VenueDecoderPrimary implements VenueDecoder {
    final ServiceModule serviceModule;

    VenueDecoderPrimary(ServiceModule serviceModule) {
        this.serviceModule = serviceModule;
    }

    @Override
    public List<VenueInfo> parse(byte[] coords) {
        return serviceModule.context.venueParser.decodeVenues(coords);
    }
}
