package com.fenbetia;

/**
 * Storage of settings for configurable options.
 * @hide
 */
public abstract class SettingsStore {
    private static SettingsStore instance = null;

    public static boolean verbose;

    /**
     * Returns a new default store for the context, or the custom instance's
     * store for the context if one is set.
     * @param context The provider configuration.
     * @return SettingsStore
     */
    public static SettingsStore getInstance(ProviderConfig context) {
        return (instance == null) ? new DefaultSettings(context) : instance.forContext(context);
    }

    protected abstract SettingsStore forContext(ProviderConfig context);

    /**
     * Returns the value stored with the name of key.
     * @param key The key.
     * @return String The value.
     */
    public abstract String getValue(String key);

    /**
     * Stores the value with the name of key.
     * @param key The key
     * @param newValue The value
     * @return True if the requested value was stored.
     */
    public abstract boolean setValue(String key, String newValue);

    /**
     * Returns true if the setting represented by key is allowed.
     * @param key The key, the name of the feature setting.
     */
    public abstract boolean isAllowed(String key);

    /**
     * Removes the stored settings.
     */
    public abstract void reset();

}
