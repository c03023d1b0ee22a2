package com.fenbetia;

/**
 * The state of a session.
 */
final class SessionState {
}
