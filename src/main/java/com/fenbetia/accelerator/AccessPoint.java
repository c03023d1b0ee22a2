package com.fenbetia.accelerator;

import java.util.Collection;

/**
 * A cached access point (fence) and the ids of the sources seen on it.
 */
public class AccessPoint {
    public final long id;
    public final String label;
    public final Collection<String> sourceIds;

    public AccessPoint(long id, String label, Collection<String> sourceIds) {
        this.id = id;
        this.label = label;
        this.sourceIds = sourceIds;
    }
}
