package com.fenbetia.accelerator;

import java.util.List;
import java.util.Set;

interface VenueResolver
{
    Set<VenueMatch> resolveVenues(Set<AccessPoint> queries,
                                  List<com.fenbetia.spi.QueryResult> results);
}
