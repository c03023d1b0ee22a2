package com.fenbetia;

/**
 * Handle of a type resolved by the bridged service.
 */
public class SdkTypeHandle {
    public static int flowFlag;
}
