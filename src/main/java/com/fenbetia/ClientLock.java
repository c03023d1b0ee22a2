package com.fenbetia;

/**
 * The lock a client holds on a session.
 */
final class ClientLock {
}
