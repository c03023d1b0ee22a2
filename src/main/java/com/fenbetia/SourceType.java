package com.fenbetia;

/**
 * The kind of a {@link Source}.
 */
public enum SourceType {
    UNKNOWN, FIXED, MOBILE
}
