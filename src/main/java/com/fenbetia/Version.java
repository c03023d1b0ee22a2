package com.fenbetia;

/**
 * The version of the library.
 */
public final class Version {
    private Version() {
    }

    /** @return the version written in the library's manifest, or null when it runs from unpacked classes */
    public static String getVersion() {
        Package p = Version.class.getPackage();
        return (p == null) ? null : p.getImplementationVersion();
    }
}
