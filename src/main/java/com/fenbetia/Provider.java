package com.fenbetia;

/**
 * A provider resolved for a key.
 */
public class Provider {
}
