package com.fenbetia;

/**
 * An event a session handles.
 */
final class WpsEvent {
}
