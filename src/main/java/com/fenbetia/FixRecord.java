package com.fenbetia;

/**
 * A fix reported to a client.
 */
final class FixRecord {
}
