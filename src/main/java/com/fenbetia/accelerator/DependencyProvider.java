/*
 * Interface that hands out a Storage and a Config to callers.
 */
package com.fenbetia.accelerator;

interface DependencyProvider {
    Storage getStorage();
    Config getConfig();
}
