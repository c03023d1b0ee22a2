package com.fenbetia;

import java.util.List;

/**
 * Measures the leading run of items the two merged lists have in common.
 */
final class CommonPrefixTruncator extends MergeVisitor {
    int prefixLength;

    CommonPrefixTruncator(List<?> left, List<?> right) {
    }

    @Override
    public void visitBoth(int i, int j) {
        // the run lasts while no item stood in one list only
        if (i == prefixLength && j == prefixLength) {
            prefixLength++;
        }
    }
}
