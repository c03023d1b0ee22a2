package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;
import com.fenbetia.TileKey;

import java.util.HashMap;
import java.util.Map;

class CampaignLookupAllQuery extends StoreQuery<Map<TileKey<String, Integer>, CampaignEntry>>
{
    static private final String queryAll;
    final CampaignStore store;

    static
    {
        // the query text is kept XOR-masked and unmasked once at class load
        final int[] mask = {114, 33, 11, 73, 32};
        final char[] cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++)
            cs[i] = (char) (cs[i] ^ mask[i % 5]);
        queryAll = new String(cs).intern();
    }

    CampaignLookupAllQuery(CampaignStore store)
    {
        super(store, null);
        this.store = store;
    }

    @Override
    protected Map<TileKey<String, Integer>, CampaignEntry> queryEntries()
        throws SQLiteException
    {
        final SQLiteStatement st = store.connection.prepare(queryAll);

        final boolean singlePass = AcceleratorService.singlePass;

        try
        {
            final Map<TileKey<String, Integer>, CampaignEntry> map
                = new HashMap<TileKey<String, Integer>, CampaignEntry>();
            do
            {
                if (!st.step())
                    break;
                final String key = st.columnString(0);
                final CampaignEntry value =
                    new CampaignEntry(st.columnInt(1),
                                      CampaignStore.access$2800(store, st, 2),
                                      CampaignStore.access$2800(store, st, 3),
                                      CampaignStore.access$2800(store, st, 4),
                                      CampaignStore.access$2900(store, st, 5),
                                      CampaignStore.access$2900(store, st, 6),
                                      CampaignStore.access$3000(store, st, 7));
                map.put(TileKey.<String, Integer>of(key,
                                                    value.id),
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
