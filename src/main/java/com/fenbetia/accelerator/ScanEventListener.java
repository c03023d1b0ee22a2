/*
 * Decides whether a scan survives a maximum age and hears of expired scans.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;

interface ScanEventListener {
    boolean shouldKeep(ScanEntry scan, Age maxAge);

    void onExpired(ScanEntry scan);
}
