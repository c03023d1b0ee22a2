package com.fenbetia;

/**
 * Debug switch, left at zero in normal runs.
 */
class Config {
    static int oneShot;
}
