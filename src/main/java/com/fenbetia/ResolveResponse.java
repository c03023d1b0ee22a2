package com.fenbetia;

/**
 * The answer of a {@link Resolver} to location requests.
 */
public class ResolveResponse {
}
