package com.fenbetia.accelerator;

/**
 * A cached scan.
 */
class ScanEntry {
}
