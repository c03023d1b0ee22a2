/*
 * One shared instance, built eagerly, reports the device model, manufacturer, OS release and build
 * id. Each getter reads android.os.Build at the time of the call.
 */
package com.fenbetia;

import android.os.Build;

/**
 * The device the library runs on.
 */
public final class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getBuildId() {
        return Build.ID;
    }
}
