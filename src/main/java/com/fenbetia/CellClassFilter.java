package com.fenbetia;

/**
 * Filter class for cells by class type
 *
 */
final class CellClassFilter implements Filter<CellObservation> {

    /**
     * Class the cells must belong to
     */
    final Class cellClass;

    /**
     * Create a cell class filter
     * @param cellClass class cells must belong to
     */
    CellClassFilter(Class cellClass) {
        this.cellClass = cellClass;
    }

    /**
     * Applies the filter
     * @param cell the cell
     * @return true if the filter passes
     */
    public boolean matches(CellObservation cell) {
        return cellClass.isInstance(cell.getCell());
    }
}
