package com.fenbetia;

import java.util.Collection;
import java.util.EnumSet;

/**
 * The kind of network a cache file describes.
 */
public enum NetworkType {
    AP, GSM, CDMA, UMTS, LTE;

    public static final Collection<NetworkType> CELL_TYPES = EnumSet.of(GSM, CDMA, UMTS, LTE);

    /**
     * Returns the type written as the given text, or null if there is none.
     */
    public static NetworkType of(String text) {
        for (NetworkType type : values()) {
            if (type.toString().equals(text)) {
                return type;
            }
        }
        return null;
    }
}
