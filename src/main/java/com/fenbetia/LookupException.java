package com.fenbetia;

/**
 * A data source that cannot be looked up.
 */
class LookupException extends Exception {
}
