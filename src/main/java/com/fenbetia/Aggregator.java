package com.fenbetia;

/**
 * The owner of aggregating filters and comparators.
 */
final class Aggregator {
}
