package com.fenbetia;

/**
 * Owner of settings that are read again when they change.
 */
public interface SettingsHost {
    /** Reads the settings again. */
    void refresh();

    /** Applies the settings read. */
    void update();
}
