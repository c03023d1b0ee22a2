package com.fenbetia;

/**
 * Interface for an object that returns the result of a location request.
 */
@PublicApi
public interface Resolver extends SdkInterface
{
    /**
     * Method called to resolve the location request.
     *
     * @param request
     *            all resolution data required
     * @return a response containing information to determine location
     */
    ResolveResponse resolve(ResolveRequest[] request);
}
