/*
 * Wraps one SQLite connection behind a queue and gives its tasks helpers for creating the schema,
 * binding parameters and reading nullable columns. open starts the queue and then runs an
 * InitializeTask. Queries such as getIdsForKey go through run, which submits a DatabaseTask and
 * waits on complete for the result. DatabaseTask.job stores the worker's connection in the
 * connection field before it calls execute, so the helpers that use that field only work inside a
 * running task. Listeners inherited from BaseObservable are told of changes through notifyChanged.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteConnection;
import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.fenbetia.BaseObservable;
import com.fenbetia.CollectionUtils;
import com.fenbetia.Logger;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The accelerator's database of campaigns, tiles, fences, cached rows and spatial records.
 * Its tasks run one at a time on its queue.
 */
public class CampaignStore extends BaseObservable {
    static final String tableName = "spatial_records";

    /**
     * initialize runs these in array order, and IF NOT EXISTS lets an existing file be reopened
     * without error. campaigns is keyed on (name, code), the pair that getIdsForKey turns into
     * FenceId values.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS campaigns (name TEXT NOT NULL, code INTEGER NOT NULL, lim INTEGER,"
                + " threshold INTEGER, count INTEGER, active INTEGER, enabled INTEGER, settings TEXT,"
                + " PRIMARY KEY (name, code))",
        "CREATE TABLE IF NOT EXISTS tiles (name TEXT NOT NULL, tile TEXT NOT NULL)",
        "CREATE TABLE IF NOT EXISTS fences (id INTEGER PRIMARY KEY, label TEXT, sources TEXT)",
        "CREATE TABLE IF NOT EXISTS cache (id INTEGER, name TEXT, type INTEGER, properties TEXT, source TEXT)",
        "CREATE TABLE IF NOT EXISTS " + tableName + " (spatial_id TEXT, hpe REAL, timestamp INTEGER)"
    };

    final Logger logger = Logger.getLogger(CampaignStore.class);
    final NoReincarnationQueue queue;
    /**
     * Set by DatabaseTask.job on the queue's thread before each execute, so it is only meaningful
     * while a task runs.
     */
    SQLiteConnection connection;

    public CampaignStore(NoReincarnationQueue queue) {
        this.queue = queue;
    }

    /**
     * Starts the queue, which opens the database file, and creates the schema there.
     */
    public Boolean open() {
        // The queue is started before the schema task is submitted, so that task has a worker to
        // run it.
        queue.start();
        return run(new InitializeTask(this));
    }

    /**
     * Runs the task on the queue and returns its result, or null if it failed.
     */
    public <T> T run(DatabaseTask<T> task) {
        // Blocks the calling thread until the queue's worker has finished the task.
        return queue.execute(task).complete();
    }

    /**
     * The first statement that fails throws and skips the rest of SCHEMA.
     */
    void initialize() throws SQLiteException {
        for (String statement : SCHEMA) {
            connection.exec(statement);
        }
    }

    void executeStatement(String statement) throws SQLiteException {
        connection.exec(statement);
    }

    /**
     * Appends the key directly to the base name; for example, "_a" gives "spatial_records_a".
     */
    static String tableFor(String key) {
        return tableName + key;
    }

    /**
     * Pairs with bindIds, which advances one parameter index per value, so count should equal the
     * number of values bound.
     */
    static String buildPlaceholders(int count) {
        return CollectionUtils.repeat("?", count, ",");
    }

    /**
     * Binds to consecutive parameters starting at index. Numbers bind as long and anything else as
     * String.valueOf text, so a null binds as "null". For example, index 1 with [7, "x"] binds 7
     * at 1 and "x" at 2.
     */
    static void bindIds(SQLiteStatement statement, int index, Iterable<?> values) throws SQLiteException {
        for (Object value : values) {
            if (value instanceof Number) {
                statement.bind(index++, ((Number) value).longValue());
            } else {
                statement.bind(index++, String.valueOf(value));
            }
        }
    }

    /**
     * columnNull is checked first so that SQL NULL comes back as a null Integer instead of 0.
     */
    Integer readInteger(SQLiteStatement statement, int column) throws SQLiteException {
        return statement.columnNull(column) ? null : statement.columnInt(column);
    }

    /**
     * Uses the same null check, and any nonzero value reads as true.
     */
    Boolean readBoolean(SQLiteStatement statement, int column) throws SQLiteException {
        return statement.columnNull(column) ? null : statement.columnInt(column) != 0;
    }

    String readString(SQLiteStatement statement, int column) throws SQLiteException {
        return statement.columnString(column);
    }

    /**
     * Returns a fixed-size list backed by the split array. An empty string yields one empty id.
     */
    Collection<String> deserialize(String sourceIds) {
        return Arrays.asList(sourceIds.split(","));
    }

    Map<String, String> parseProperties(String properties) {
        return new SettingsParser().parse(properties);
    }

    void notifyChanged() {
        notifyListener();
    }

    /**
     * Returns the ids of the fences stored under the key.
     */
    public Set<FenceId> getIdsForKey(final String key) {
        // Runs on the queue and maps each matching row's code to a FenceId under this key. An
        // unknown key gives an empty set.
        return run(new DatabaseTask<Set<FenceId>>(this) {
            @Override
            protected Set<FenceId> execute() throws SQLiteException {
                SQLiteStatement statement = connection.prepare("SELECT code FROM campaigns WHERE name = ?");
                try {
                    statement.bind(1, key);
                    Set<FenceId> ids = new HashSet<FenceId>();
                    while (statement.step()) {
                        ids.add(new FenceId(key, statement.columnInt(0)));
                    }
                    return ids;
                } finally {
                    // Disposes in finally so the prepared statement is released even when bind or
                    // step throws.
                    statement.dispose();
                }
            }
        });
    }
}
