package com.fenbetia;

import java.util.logging.Level;

/**
 * The kinds of events a {@link Logger} is asked to record.
 */
public enum Request {
    DEBUG(Level.FINE), INFO(Level.INFO), WARN(Level.WARNING), ERROR(Level.SEVERE);

    final Level level;

    Request(Level level) {
        this.level = level;
    }
}
