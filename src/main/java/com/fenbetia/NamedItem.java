package com.fenbetia;

/**
 * Something with a name.
 */
interface NamedItem {
    String getName();
}
