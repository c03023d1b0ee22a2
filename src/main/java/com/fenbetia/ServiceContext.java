package com.fenbetia;

/**
 * The context a {@link DataSource} is used in.
 */
interface ServiceContext {
}
