package com.fenbetia;

/**
 * Counts the items found only in the left merged list.
 */
final class DifferenceCounter extends MergeVisitor {
    int count;

    @Override
    public void visitLeft(int i, int j) {
        count++;
    }
}
