/*
 * Declares a package-private interface with no methods.
 */
package com.fenbetia.accelerator;

interface Storage {
}
