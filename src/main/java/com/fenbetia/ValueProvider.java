package com.fenbetia;

/**
 * Reads the values of a result through its key.
 */
interface ValueProvider {
    Double getPrimaryValue(ValueKey key);

    Long getTimestamp(ValueKey key);

    Double getSecondaryValue(ValueKey key);

    Object getRawValue(ValueKey key);
}
