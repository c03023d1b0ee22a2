package com.fenbetia.accelerator;

class PendingTaskCleanup implements Runnable {

    private static final String logPrefix = "".intern();
    final ScanCache scanCache;

    PendingTaskCleanup(ScanCache scanCache) {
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
