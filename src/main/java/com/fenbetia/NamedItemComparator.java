package com.fenbetia;

import java.util.Comparator;

final class NamedItemComparator implements Comparator<NamedItem> {

  public int compare(NamedItem item0, NamedItem item1) 
  {
    String s0 = item0.getName();
    String s1 = item1.getName();

    return s0.compareTo(s1);
  }
}
