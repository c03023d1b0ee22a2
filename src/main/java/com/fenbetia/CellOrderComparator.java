/*
 * Compares cells by latitude and breaks ties by longitude, using Double.compare so that NaN and
 * -0.0 get a fixed order.
 */
package com.fenbetia;

import java.util.Comparator;

/**
 * Orders cells by position: latitude, then longitude.
 */
final class CellOrderComparator implements Comparator<Cell> {
    public int compare(Cell a, Cell b) {
        int result = Double.compare(a.getPosition().getLatitude(), b.getPosition().getLatitude());
        return result != 0 ? result : Double.compare(a.getPosition().getLongitude(), b.getPosition().getLongitude());
    }
}
