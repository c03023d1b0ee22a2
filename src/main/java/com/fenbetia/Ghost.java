package com.fenbetia;

/**
 * A client request left without a session.
 */
final class Ghost {
}
