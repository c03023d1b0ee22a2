package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;

public class SourceQuery extends DatabaseTask<Map<CacheRow,Map<String,String>>> {
    // query selecting the cached rows of one source
    private static final String sql = decryptString("".toCharArray());

    private static String decryptString(char[] chars) {
        for (int i = 0; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 19 : (i % 5 == 1 ? 91: (i % 5 == 2 ? 47 : (i % 5 == 3 ? 118 : 117)))));              
        return new String(chars).intern();
    }

    private final CampaignStore owner;
    final String source;

    public SourceQuery(CampaignStore owner,String source) {
        super(owner,null);
        this.owner = owner;
        this.source = source;
    }

    @Override
    protected Map<CacheRow,Map<String,String>> execute() throws SQLiteException {
        SQLiteStatement st =  owner.connection.prepare(sql);
        try {
            st.bind(1,source);
            Map<CacheRow,Map<String,String>> ret = new HashMap<CacheRow,Map<String,String>>();
            while (st.step())
                ret.put(new CacheRow(st.columnLong(0),st.columnString(1),st.columnInt(2)),owner.parseProperties(st.columnString(3)));
            return ret;
        } finally {
            st.dispose();
        }
    }
}
