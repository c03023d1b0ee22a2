/*
 * Scheduled task that expires a scan cache's entries by an age: it logs, clears the cache's
 * pending age-task reference, then expires only if the cache is still open.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;

public class AgeExpiryRunnable implements Runnable {
    final Age age;
    private static final String logPrefix = "".intern();
    final ScanCache scanCache;

    public AgeExpiryRunnable(ScanCache scanCache, Age age) {
        this.scanCache = scanCache;
        this.age = age;
    }

    public void run() {
        if (scanCache.logger.isLoggingEnabled()) {
            scanCache.logger.log(logPrefix + scanCache.cacheName);
        }
        // Cleared before the closed check, so the reference is dropped even when nothing is
        // expired.
        scanCache.pendingAgeTask = null;
        // Nothing is expired once the cache is closed.
        if (scanCache.closed) {
            return;
        }

        scanCache.expireByAge(age);
    }
}
