package com.fenbetia;

/**
 * Platform-dependent defaults and limits.
 */
public final class PlatformCheck {
}
