/*
 * Holds the os.name system property, read once when the class loads, in one shared instance.
 */
package com.fenbetia;

/**
 * The platform the library runs on.
 */
public final class Platform {
    /**
     * Null if the property is unset.
     */
    private static final Platform CURRENT = new Platform(System.getProperty("os.name"));

    final String name;

    private Platform(String name) {
        this.name = name;
    }

    public static Platform current() {
        return CURRENT;
    }

    public static String getPlatformName() {
        return CURRENT.name;
    }
}
