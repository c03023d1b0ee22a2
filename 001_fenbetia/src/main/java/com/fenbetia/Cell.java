package com.fenbetia;

import java.util.Comparator;

public interface Cell {

  public Coordinates getPosition();

  static final Comparator<Cell> CELL_COMPARATOR = new CellOrderComparator();
}
