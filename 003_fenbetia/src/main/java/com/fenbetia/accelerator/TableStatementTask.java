package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;

class TableStatementTask extends DatabaseTask2 {
    private static final String statementPrefix = "".intern();
    final Database database;

    TableStatementTask(Database database) {
        super(database, null);
        this.database = database;
    }

    @Override
    protected Boolean execute() throws SQLiteException {
        database.executeStatement(statementPrefix + Database.tableName);
        return true;
    }
}
