package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteQueue;

import java.io.File;

class NoReincarnationQueue extends SQLiteQueue {
    NoReincarnationQueue(File dbFile) {
        super(dbFile);
    }

    /**
     * A queue that failed is never restarted.
     */
    @Override
    protected boolean isReincarnationPossible() {
        return false;
    }
}
