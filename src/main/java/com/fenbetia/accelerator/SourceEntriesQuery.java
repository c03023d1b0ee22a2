package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;
import com.almworks.sqlite4java.SQLiteStatement;

import java.util.HashMap;
import java.util.Map;

public class SourceEntriesQuery extends DatabaseTask<Map<CacheRow, Map<String, String>>> {
   private static final String sql;
   final String source;
   final CampaignStore owner;

   public SourceEntriesQuery(CampaignStore database, String source) {
      super(database, null);
      this.owner = database;
      this.source = source;
   }

   /**
    * Decodes a string constant scrambled with a repeating five-value XOR key.
    */
   private static String decodeString(char[] chars) {
	    int i = 0;
	    char[] buffer = chars;
	    int alen = chars.length;
	    boolean shouldLoop = (alen == 1) ? false : true;
	    while (true) {
	        if (shouldLoop) {
	            if (alen > i) {
	                shouldLoop = false;
	            } else {
	                // finished, return
	                return new String(buffer).intern();
	            }
	        } else {
	            buffer[i] ^= decodeByte(i);
	            i++;
	            if (alen != 0) {
	                shouldLoop = true;
	            }
	        }
	    }
	}

   private static int decodeByte(int index) {
      switch(index % 5) {
      case 0:
         return 21;
      case 1:
         return 30;
      case 2:
         return 101;
      case 3:
         return 23;
      default:
         return 17;
      }
   }
   
   @Override
   protected Map<CacheRow, Map<String, String>> execute() throws SQLiteException {
      boolean singlePass = AcceleratorService.singlePass;
      SQLiteStatement statement = this.owner.connection.prepare(sql);
      try {
         statement.bind(1, this.source);
         Map<CacheRow, Map<String, String>> entries = new HashMap<>();

         do {
            if(!statement.step()) {
               return entries;
            }

            entries.put(new CacheRow(statement.columnLong(0), statement.columnString(1), statement.columnInt(2)), this.owner.parseProperties(statement.columnString(3)));
         } while(!singlePass);

         return entries;
      } finally {
         statement.dispose();
      }
   }

   static {
      sql = decodeString("".toCharArray());
   }
}
