/*
 * Counts rows for a map of string keys to id lists in one database task. Each entry gets a
 * statement made of a stored prefix plus placeholders for its ids, with the key bound first and
 * the ids after it. The first column of the row read is added to the total. A step that yields no
 * row logs an error and makes the task return null, dropping any partial sum.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TileRowCountTask extends DatabaseTask<Integer> {
    private static final String[] strings = new String[2];
    static {
    TileRowCountTask.strings[0] = decode("");
    TileRowCountTask.strings[1] = decode("");
    }

    final CampaignStore database;
    final Map tiles;

    public TileRowCountTask(CampaignStore database, Map tiles) {
        super(database, null);
        this.database = database;
        this.tiles = tiles;
    }

    // XORs each character with a repeating five-value key.
    private static String decode(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int keyIndex = i % 5;
            int xorKey = keyIndex == 1 ? 16 : keyIndex == 2 ? 39 : keyIndex == 3 ? 57 : keyIndex == 4 ? 88 : 114;
            chars[i] ^= xorKey;
        }
        return new String(chars).intern();
    }

    @Override
    protected Integer execute() throws SQLiteException {
        // Read once before the loop; when set, only the first entry the iterator yields is
        // counted.
        boolean singleIteration = AcceleratorFlags.singleIteration;
        int count = 0;
        Iterator iter = this.tiles.entrySet().iterator();
        for(; iter.hasNext();) {
            Map.Entry entry = (Map.Entry)iter.next();
            SQLiteStatement st = this.database.connection.prepare(new StringBuilder().append(TileRowCountTask.strings[1]).append(CampaignStore.buildPlaceholders(((List)entry.getValue()).size())).append("").toString());
            try {
                st.reset();
                st.bind(1, (String)entry.getKey());
                CampaignStore.bindIds(st, 2, (Iterable)entry.getValue());
                if (!st.step()) {
                    this.database.logger.error(TileRowCountTask.strings[0]);
                    return null;
                }
                count += st.columnInt(0);
            } finally {
                // The finally block releases the statement on the early null return and on a
                // SQLiteException.
                st.dispose();
            }
            if (singleIteration) {
                break;
            }
        }
        return count;
    }
}
