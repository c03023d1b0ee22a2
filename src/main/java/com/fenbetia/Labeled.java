package com.fenbetia;

import java.util.Comparator;

/**
 * Something with a label and the time it was seen.
 */
public interface Labeled {
    /** Orders items by label, unlabeled ones first. */
    Comparator<Labeled> LABEL_ORDER = new Comparator<Labeled>() {
        @Override
        public int compare(Labeled a, Labeled b) {
            if (a.getLabel() == null || b.getLabel() == null) {
                return a.getLabel() == null ? (b.getLabel() == null ? 0 : -1) : 1;
            }
            return a.getLabel().compareTo(b.getLabel());
        }
    };

    String getLabel();

    Age getKind();
}
