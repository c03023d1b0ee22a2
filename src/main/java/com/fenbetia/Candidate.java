package com.fenbetia;

/**
 * Something that may be switched on or off.
 */
interface Candidate {
    boolean enabled();
}
