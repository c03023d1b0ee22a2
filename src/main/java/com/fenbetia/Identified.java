package com.fenbetia;

import java.util.Comparator;

/**
 * Something read from an {@link Origin}.
 */
public interface Identified {
    /** Orders items by their source. */
    Comparator<Identified> COMPARATOR = new Comparator<Identified>() {
        @Override
        public int compare(Identified a, Identified b) {
            return a.getSource().compareTo(b.getSource());
        }
    };

    Origin getSource();
}
