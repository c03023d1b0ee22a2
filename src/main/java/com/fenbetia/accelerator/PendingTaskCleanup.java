/*
 * Runnable that logs the cache name when logging is on, clears the scan cache's pending task
 * reference and then tells the cache's tracker that cleanup is complete.
 */
package com.fenbetia.accelerator;

public class PendingTaskCleanup implements Runnable {

    private static final String logPrefix = "".intern();
    final ScanCache scanCache;

    public PendingTaskCleanup(ScanCache scanCache) {
        this.scanCache = scanCache;
    }

    public void run() {
        if (scanCache.logger.isLoggingEnabled()) {
            scanCache.logger.log(logPrefix + scanCache.cacheName);
        }
        scanCache.pendingTask = null;
        scanCache.tracker.onCleanupComplete();
    }
}
