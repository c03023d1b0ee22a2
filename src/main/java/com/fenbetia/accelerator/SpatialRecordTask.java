/*
 * Database task that writes one spatial record (id, hpe, timestamp) through the campaign store's
 * connection, using a statement built from a fixed prefix and a table name.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

public class SpatialRecordTask extends DatabaseTask<Boolean> {
    private static final String statementPrefix =
            ("".intern());

    final CampaignStore database;
    final String spatialId;
    final double hpe;
    final long timestamp;

    public SpatialRecordTask(CampaignStore database, String spatialId, double hpe, long timestamp) {
        super(database, null);
        this.database = database;
        this.spatialId = spatialId;
        this.hpe = hpe;
        this.timestamp = timestamp;
    }

    @Override
    protected Boolean execute() throws SQLiteException {
        SQLiteStatement statement = database.connection.prepare(statementPrefix + CampaignStore.tableFor("") + "");
        try {
            // Parameters 1 to 3 take spatialId, hpe and timestamp, and step runs the statement
            // once.
            statement
                    .bind(1, spatialId)
                    .bind(2, hpe)
                    .bind(3, timestamp)
                    .step();
        } finally {
            // Done in finally, so the prepared statement is released even when binding or stepping
            // throws.
            statement.dispose();
        }
        // True is returned whenever no SQLiteException escapes.
        return true;
    }
}
