/*
 * Defines a codec that turns requests into byte arrays and byte arrays back into response objects.
 * Each of the seven encode methods takes the hash and a RequestLevel first and returns the encoded
 * bytes. Each of the seven decode methods takes one byte array and returns a parsed object or
 * list. getName identifies the codec.
 */
package com.fenbetia.accelerator;

import com.fenbetia.BeaconId;
import com.fenbetia.LatLng;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ProtocolCodec {
    String getName();

    byte[] encodeFullRequest(String hash,
                             RequestLevel level,
                             LatLng lowPrecisionLocation,
                             double speed,
                             Collection<String> previousTileHashes,
                             Collection<BeaconReading> beacons,
                             Collection<WifiReading> wifiTowers,
                             Map<String, String> wifiGearAttributes);

    byte[] encodeSearch(String hash, RequestLevel level,
                        String sqlQuery, Collection<SearchFilter> filters,
                        boolean fuzzyNameMatching, boolean fuzzySql);

    byte[] encodeBeacon(String hash, RequestLevel level, BeaconId beacon);

    byte[] encodeHeader(String hash, RequestLevel level);

    byte[] encodeIds(String hash, RequestLevel level, Collection<Long> wifiNetworks);

    byte[] encodeCount(String hash, RequestLevel level, LatLng location, int radius);

    byte[] encodePing(String hash, RequestLevel level);

    /**
     * The location, status and config decoders take a parameter named xmlBytes; the response,
     * venue, nearby-venue and campaign decoders take one named binaryBytes.
     */
    LocationResponse decodeLocation(byte[] xmlBytes);

    StatusResponse decodeStatus(byte[] xmlBytes);

    ConfigResponse decodeConfig(byte[] xmlBytes);

    DecodedResponse decodeResponse(byte[] binaryBytes);

    List<VenueInfo> decodeVenues(byte[] binaryBytes);

    List<VenueInfo> decodeNearbyVenues(byte[] binaryBytes);

    List<Campaign> decodeCampaigns(byte[] binaryBytes);
}
