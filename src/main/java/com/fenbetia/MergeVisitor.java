package com.fenbetia;

/**
 * Visits the steps of a merge of two sorted lists (see {@link CollectionUtils#mergeVisit}): an item only in the left
 * list, only in the right list, or in both. {@code i} and {@code j} are the positions in the left and right list.
 */
public abstract class MergeVisitor {
    public void visitLeft(int i, int j) {
    }

    public void visitRight(int i, int j) {
    }

    public void visitBoth(int i, int j) {
    }
}
