package com.fenbetia;

/**
 * Counts the items found in both merged lists.
 */
final class IntersectionCounter extends MergeVisitor {
    int count;

    @Override
    public void visitBoth(int i, int j) {
        count++;
    }
}
