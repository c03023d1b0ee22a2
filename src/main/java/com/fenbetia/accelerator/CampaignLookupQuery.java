/*
 * Looks up the KeyValueSettings rows for a given set of campaign names on the CampaignStore's
 * connection and returns them keyed by name text and code. execute appends to the query prefix a
 * placeholder list sized to the set and binds the names into it. It then reads rows the same way
 * as the whole-table lookup: columns 0 to 7 become one settings object, stored under the column-0
 * text paired with its code field. The prepared statement is disposed in a finally block even when
 * binding or stepping throws.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.fenbetia.Pair;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CampaignLookupQuery extends DatabaseTask<Map<Pair<String, Integer>, KeyValueSettings>>
{
    static private final String queryPrefix;
    final CampaignStore store;
    /**
     * Raw Set whose size decides how many placeholders the query gets and whose elements are the
     * values bound into them.
     */
    final Set campaignNames;

    static
    {
        // the query text is kept XOR-masked and unmasked once at class load
        final int[] mask = {47, 81, 41, 9, 58};
        final char[] cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++)
            cs[i] = (char) (cs[i] ^ mask[i % 5]);
        queryPrefix = new String(cs).intern();
    }

    public CampaignLookupQuery(CampaignStore store, Set campaignNames)
    {
        super(store, null);
        this.store = store;
        this.campaignNames = campaignNames;
    }

    @Override
    protected Map<Pair<String, Integer>, KeyValueSettings> execute()
        throws SQLiteException
    {
        // The placeholder count and the values bindIds binds next both come from the same set, so
        // the two stay in step; with three names the prefix is followed by the list built for size
        // 3.
        final SQLiteStatement st = store.connection.prepare(queryPrefix +
                                                            CampaignStore
                                                                .buildPlaceholders(campaignNames.size())
                                                            + "");

        // When singlePass is set, the loop below stops after the first row.
        final boolean singlePass = AcceleratorService.singlePass;

        try
        {
            // SQLite parameter indices start at 1, so binding begins there and runs through
            // campaignNames.size().
            CampaignStore.bindIds(st, 1, campaignNames);

            final Map<Pair<String, Integer>, KeyValueSettings> map
                = new HashMap<Pair<String, Integer>, KeyValueSettings>();
            do
            {
                if (!st.step())
                    break;
                final String key = st.columnString(0);
                final KeyValueSettings value =
                    new KeyValueSettings(st.columnInt(1),
                                      store.readInteger(st, 2),
                                      store.readInteger(st, 3),
                                      store.readInteger(st, 4),
                                      store.readBoolean(st, 5),
                                      store.readBoolean(st, 6),
                                      store.readString(st, 7));
                // A repeated name and code pair keeps only the last row read.
                map.put(Pair.<String, Integer>of(key,
                                                    value.code),
                        value);
            } while (!singlePass);
            return map;
        }
        finally
        {
            st.dispose();
        }
    }
}
