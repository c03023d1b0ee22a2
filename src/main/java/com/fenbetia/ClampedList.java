/*
 * Linked list of queue entries whose indexed add appends, rather than throwing, when the index is
 * past the end.
 */
package com.fenbetia;

import java.util.LinkedList;

class ClampedList extends LinkedList<QueueEntry>
{
    final DebugFlags debugFlags;

    ClampedList(DebugFlags debugFlags)
    {
        this.debugFlags = debugFlags;
    }

    /**
     * Example: on a 3-element list, add(7, e) inserts at index 3, the tail.
     */
    @Override
    public void add(int index, QueueEntry value)
    {
        // clamp the index to the list length
        super.add(Math.min(index, size()), value);
    }
}
