package com.fenbetia;

/**
 * The observation of a cell.
 */
public class CellObservation {
    private final Cell cell;

    public CellObservation(Cell cell) {
        this.cell = cell;
    }

    public Cell getCell() {
        return cell;
    }
}
