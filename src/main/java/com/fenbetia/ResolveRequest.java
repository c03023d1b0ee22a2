package com.fenbetia;

/**
 * The data of a location request handed to a {@link Resolver}.
 */
public class ResolveRequest {
}
