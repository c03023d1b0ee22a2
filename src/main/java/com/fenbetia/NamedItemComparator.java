/*
 * Orders NamedItem objects by the natural String order of their getName values.
 */
package com.fenbetia;

import java.util.Comparator;

final class NamedItemComparator implements Comparator<NamedItem> {

  public int compare(NamedItem item0, NamedItem item1) 
  {
    return item0.getName().compareTo(item1.getName());
  }
}
