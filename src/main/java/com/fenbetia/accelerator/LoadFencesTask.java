/*
 * Database task that reads fences by id. It builds one statement with a placeholder for each
 * requested id, binds the ids, and turns each returned row into an AccessPoint keyed by its id.
 * The statement is disposed whether the read succeeds or throws. The static block builds the query
 * prefix once, when the class loads.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Loads the fences with the given ids from the database.
 */
public class LoadFencesTask extends DatabaseTask<Map<Long, AccessPoint>> {
    private static final String QUERY_PREFIX;
    final CampaignStore owner;
    /**
     * Raw Set of ids. Its size sets how many placeholders the query gets, and bindIds binds its
     * members starting at parameter index 1.
     */
    final Set fenceIds;

    public LoadFencesTask(CampaignStore owner, Set fenceIds) {
        super(owner);
        this.owner = owner;
        this.fenceIds = fenceIds;
    }

    @Override
    protected Map<Long, AccessPoint> execute() throws SQLiteException {
        final SQLiteStatement query = owner.connection.prepare(QUERY_PREFIX + CampaignStore.
            buildPlaceholders(fenceIds.size()) + "");
        try {
            CampaignStore.bindIds(query, 1, fenceIds);
            Map result = new HashMap<Long, AccessPoint>();
            while (query.step()) {
                // Column 0 is the fence id and column 1 is a string passed as the AccessPoint's
                // second argument. Column 2 is stored data rebuilt by owner.deserialize. A
                // repeated id overwrites the earlier map entry.
                long fenceId = query.columnLong(0);
                result.put(fenceId, new AccessPoint(fenceId, query.columnString(1), 
                    owner.deserialize(query.columnString(2))));
                if (CallbackHolder.singlePass) {
                    break;
                }
            }
            return result;
        } finally {
            // Runs both on success and when an SQLiteException escapes, so the prepared statement
            // is released either way.
            query.dispose();
        }
    }
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // XOR-decodes the string
        if (chars.length > 0) do {
            int key;
            // The key cycles through five values by index modulo 5. For example, index 7 uses the
            // case 2 key, and index 10 wraps back to case 0.
            switch (i % 5) {
                case 0:
                    key = 38;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern returns the shared pooled instance of the built string.
        QUERY_PREFIX = new String(chars).intern();
    }
}
