package com.fenbetia;

/**
 * The observation of a cell.
 */
public interface CellObservation {
    Cell getCell();
}
