package com.fenbetia;

/**
 * One sample of a scan. Samples are ordered so that two scans can be matched.
 */
public interface Sample extends Comparable<Sample> {
}
