package com.fenbetia;

/**
 * A provider resolved for a key.
 */
class Provider {
}
