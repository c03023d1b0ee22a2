package com.fenbetia;

/**
 * An entry of a queue kept in a {@link ClampedList}.
 */
final class QueueEntry {
}
