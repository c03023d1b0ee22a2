package com.fenbetia;

/**
 * A provider that cannot be resolved.
 */
class ResolveException extends Exception {
}
