/*
 * Database task that runs one statement built from a fixed prefix and the campaign store's table
 * name, returning true once it completes without a SQLiteException.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;

public class TableStatementTask extends DatabaseTask<Boolean> {
    private static final String statementPrefix = "".intern();
    final CampaignStore database;

    public TableStatementTask(CampaignStore database) {
        super(database, null);
        this.database = database;
    }

    @Override
    protected Boolean execute() throws SQLiteException {
        database.executeStatement(statementPrefix + CampaignStore.tableName);
        return true;
    }
}
