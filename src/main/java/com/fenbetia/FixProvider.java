package com.fenbetia;

public interface FixProvider {
    /**
     * Gets a location fix for a request.
     * 
     * @param request
     *            to locate
     * @param receiver
     *            to use
     * @return a location fix
     * @throws DecodeException
     */
    Fix getFix(LocationRequest request, BitReader receiver) throws DecodeException;

    /**
     * Gets the last location fix for a request.
     * 
     * @param request
     *            to locate
     * @param receiver
     *            to use
     * @return a location fix
     * @throws DecodeException
     */
    Fix getLastFix(LocationRequest request, BitReader receiver) throws DecodeException;

    /**
     * Obtain a fix and entry count from a request and receiver.
     * 
     * @param request
     * @param receiver
     * @return {Fix, Integer}
     * @throws DecodeException
     */
    Pair<Fix, Integer> getFixWithCount(LocationRequest request, BitReader receiver) throws DecodeException;

    /**
     * Gets an estimate for a beacon request.
     * 
     * @param request
     *            to locate
     * @param receiver
     *            to use
     * @return an estimate
     * @throws DecodeException
     */
    Estimate getEstimate(BeaconRequest request, BitReader receiver) throws DecodeException;

    /**
     * Gets an estimate for a range request between start and end.
     * 
     * @param request
     *            to use
     * @param start
     *            - the start time
     * @param end
     *            - the end time
     * @param receiver
     * 
     * @return an estimate
     * @throws DecodeException
     */
    Estimate getRangeEstimate(RangeRequest request, long start, long end, BitReader receiver) throws DecodeException;

    /**
     * Gets an estimate for a window request between start and end.
     * 
     * @param request
     *            to use
     * @param start
     *            - the start time
     * @param end
     *            - the end time
     * @param receiver
     * 
     * @return an estimate
     * @throws DecodeException
     */
    Estimate getWindowEstimate(WindowRequest request, long start, long end, BitReader receiver) throws DecodeException;
}
