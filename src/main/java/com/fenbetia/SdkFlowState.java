package com.fenbetia;

/**
 * Flow state of the bridged service.
 */
public class SdkFlowState {
    public static int count;
}
