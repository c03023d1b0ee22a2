package com.fenbetia;

/**
 * State checks made before a collection helper runs.
 */
final class Preconditions {
    private Preconditions() {
    }

    /**
     * Checks that the helpers may run; there is no state that forbids it.
     */
    static void checkState() {
    }
}
