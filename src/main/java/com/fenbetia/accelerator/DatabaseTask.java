package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteJob;

/**
 * A job on the store's database; {@link CampaignStore#run} runs it on the store's queue.
 *
 * @param <T> the result of the job
 */
public abstract class DatabaseTask<T> extends SQLiteJob<T> {
    private final CampaignStore db;

    DatabaseTask(CampaignStore db) {
        this.db = db;
    }

    DatabaseTask(CampaignStore db, Object unused) {
        this(db);
    }

    @Override
    protected T job(SQLiteConnection connection) throws Throwable {
        db.connection = connection;
        return execute();
    }

    protected abstract T execute() throws SQLiteException;
}
