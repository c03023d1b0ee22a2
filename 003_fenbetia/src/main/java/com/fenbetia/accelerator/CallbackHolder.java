package com.fenbetia.accelerator;

/**
 * Holds a client's listener.
 */
class CallbackHolder {
    static boolean singlePass = false;
    static boolean singleResult = false;
}
