/*
 * Filter over data files that accepts a file exactly when its isPrefixed check returns true,
 * keeping the given aggregator in a field.
 */
package com.fenbetia;

/**
 * Filter matching the active dataFiles.
 * 
 *
 */
class ActiveFilter implements Filter<DataFile>
{

    //
    // fields
    //

    final Aggregator aggregator;

    //
    // constructors
    //

    ActiveFilter(Aggregator aggregator)
    {
        this.aggregator = aggregator;
    }

    //
    // Filter
    //

    public boolean matches(DataFile dataFile)
    {
        return dataFile.isPrefixed();
    }

}
