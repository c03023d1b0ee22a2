package com.fenbetia;

/**
 * An item of a scan.
 */
final class ScanItem {
}
