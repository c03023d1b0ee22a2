/*
 * sqlite4java queue for a database file whose one change is to report that reincarnation is never
 * possible.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteQueue;

import java.io.File;

public class NoReincarnationQueue extends SQLiteQueue {
    public NoReincarnationQueue(File dbFile) {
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
