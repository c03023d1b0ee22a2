/*
 * Declares items that expose a LatLng position, plus one shared CellOrderComparator for ordering
 * them.
 */
package com.fenbetia;

import java.util.Comparator;

public interface Cell {

  public LatLng getPosition();

  static final Comparator<Cell> CELL_COMPARATOR = new CellOrderComparator();
}
