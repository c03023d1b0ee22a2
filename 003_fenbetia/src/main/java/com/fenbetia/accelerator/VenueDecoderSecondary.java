package com.fenbetia.accelerator;

import java.util.List;

class VenueDecoderSecondary implements VenueDecoder {
    final ServiceModule serviceModule;

    VenueDecoderSecondary(ServiceModule serviceModule) {
        this.serviceModule = serviceModule;
    }

    @Override
    public List<VenueInfo> parse(byte[] coords) {
        return serviceModule.context.venueParser.decodeNearbyVenues(coords);
    }
}
