package com.fenbetia.accelerator;

/**
 * The accelerator service.
 */
public class AcceleratorService {
    public static boolean singlePass = false;
}
