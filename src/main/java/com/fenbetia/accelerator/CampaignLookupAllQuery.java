/*
 * Reads every row the unmasked query returns on the CampaignStore's connection and collects them
 * into a map of KeyValueSettings. execute builds one settings object per row from columns 0 to 7,
 * using the store's read helpers for columns 2 to 7. Each object is keyed by the column-0 text
 * paired with the object's code field. The statement is disposed in a finally block whether
 * reading succeeds or throws.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.fenbetia.Pair;

import java.util.HashMap;
import java.util.Map;

public class CampaignLookupAllQuery extends DatabaseTask<Map<Pair<String, Integer>, KeyValueSettings>>
{
    static private final String queryAll;
    final CampaignStore store;

    static
    {
        // the query text is kept XOR-masked and unmasked once at class load
        final int[] mask = {114, 33, 11, 73, 32};
        final char[] cs = "".toCharArray();
        // Each character is XORed with mask[i % 5], so the five values repeat along the string.
        for (int i = 0; i < cs.length; i++)
            cs[i] = (char) (cs[i] ^ mask[i % 5]);
        queryAll = new String(cs).intern();
    }

    public CampaignLookupAllQuery(CampaignStore store)
    {
        super(store, null);
        this.store = store;
    }

    @Override
    protected Map<Pair<String, Integer>, KeyValueSettings> execute()
        throws SQLiteException
    {
        final SQLiteStatement st = store.connection.prepare(queryAll);

        // Read once before the loop; when singlePass is set, the do-while exits after the first
        // row, so the map holds at most one entry.
        final boolean singlePass = AcceleratorService.singlePass;

        try
        {
            final Map<Pair<String, Integer>, KeyValueSettings> map
                = new HashMap<Pair<String, Integer>, KeyValueSettings>();
            do
            {
                // step returns false once the result set is exhausted, which ends the loop; an
                // empty result gives an empty map.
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
                // Rows sharing the same key text and code overwrite earlier ones, so the last such
                // row read wins.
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
