package com.fenbetia;

/**
 * A positioning session.
 */
interface Session {
}
