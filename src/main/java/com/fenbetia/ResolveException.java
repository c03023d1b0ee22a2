package com.fenbetia;

/**
 * A provider that cannot be resolved.
 */
public class ResolveException extends Exception {
}
