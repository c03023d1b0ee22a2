/*
 * Holds one package-private static flag that stays false until other code sets it.
 */
package com.fenbetia.accelerator;

class AcceleratorFlags {
    static boolean singleIteration = false;
}
