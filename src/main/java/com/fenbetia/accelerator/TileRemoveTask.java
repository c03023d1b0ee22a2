/*
 * Removes a list of tiles from the CampaignStore database as a DatabaseTask. Three statement parts
 * are unmasked at class load. execute assembles them into one statement sized to the tile count
 * and binds the tiles into it. It then runs the statement with a single step, notifies the store
 * and returns true, disposing the statement in a finally block.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.List;

public class TileRemoveTask extends DatabaseTask<Boolean>
{
    static private final String parts[];
    final List tiles;
    final CampaignStore store;

    static
    {
        // the statement parts are kept XOR-masked and unmasked once at class load
        final int[] mask = {2, 29, 70, 117, 26};
        final String[] masked = {"", "", ""};
        parts = new String[masked.length];
        for (int n = 0; n < masked.length; n++) {
            final char[] cs = masked[n].toCharArray();
            for (int i = 0; i < cs.length; i++)
                cs[i] = (char) (cs[i] ^ mask[i % 5]);
            parts[n] = new String(cs).intern();
        }
    }

    public TileRemoveTask(CampaignStore store, List tiles)
    {
        super(store, null);
        this.store = store;
        this.tiles = tiles;
    }

    @Override
    protected Boolean execute()
        throws SQLiteException
    {
        // parts[1] is repeated tiles.size() times by CollectionUtils.repeat, with parts[0] as its
        // third argument, and parts[2] goes in front.
        final SQLiteStatement st = store.connection.prepare(parts[2] +
                                                            com.fenbetia.
                                                                CollectionUtils.repeat(parts[1],
                                                                                tiles.size(),
                                                                                parts[0]));

        try
        {
            CampaignStore.bindIds(st, 1, tiles);
            // notifyChanged runs only if binding and step return without throwing; a failure
            // propagates as an exception instead of returning false.
            st.step();

            store.notifyChanged();
            return true;
        }
        finally
        {
            st.dispose();
        }
    }
}
