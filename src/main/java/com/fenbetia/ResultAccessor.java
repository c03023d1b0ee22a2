/*
 * Reads values from keys that are TimedEntry instances. Each getter casts the key and returns null
 * for any other key type or a missing record. Otherwise it returns the entry's timestamp or a
 * field of its ValueRecord.
 */
package com.fenbetia;

public class ResultAccessor
  implements ValueProvider
{
  public Double getPrimaryValue(ValueKey key)
  {
    ValueRecord record = recordOf(key);
    return record == null ? null : record.primaryValue;
  }

  public Long getTimestamp(ValueKey key)
  {
    TimedEntry entry = asTimed(key);
    return entry == null ? null : entry.getTimestamp();
  }

  public Double getSecondaryValue(ValueKey key)
  {
    ValueRecord record = recordOf(key);
    return record == null ? null : record.secondaryValue;
  }

  public Object getRawValue(ValueKey key)
  {
    ValueRecord record = recordOf(key);
    return record == null ? null : record.rawValue;
  }

  /**
   * Any null along the chain, whether a non-TimedEntry key or an entry without a record, ends as
   * null.
   */
  private ValueRecord recordOf(ValueKey key) {
    TimedEntry entry = asTimed(key);
    return entry == null ? null : entry.getRecord();
  }

  private TimedEntry asTimed(ValueKey key) {
    return !(key instanceof TimedEntry) ? null : 
             (TimedEntry)key;
  }
}
