package com.fenbetia;

/**
 * The key of a result whose values a {@link ValueProvider} reads.
 */
public interface ValueKey {
}
