package com.fenbetia;

/**
 * A source of data that a service may use.
 */
abstract class DataSource {
    /**
     * Returns the source to use within the given context.
     */
    protected abstract DataSource withContext(ServiceContext context) throws LookupException;

    public abstract String getLabel();

    public abstract String getDescription();

    public abstract boolean isAvailable();
}
