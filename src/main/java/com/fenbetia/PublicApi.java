package com.fenbetia;

/**
 * Marks a type that is part of the public API.
 */
public @interface PublicApi {
}
