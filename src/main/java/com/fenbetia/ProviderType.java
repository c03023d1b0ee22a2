package com.fenbetia;

/**
 * Kind of location provider that LocationProvider.create builds.
 */
public enum ProviderType {
    CHANNEL, SESSION, SDK, NONE
}
