package com.fenbetia;

/**
 * A registry of providers.
 */
class Registry {
}
