package com.fenbetia;

import android.content.Context;

/**
 * Configuration handed to the providers, engines and runners the factories build.
 */
public interface ProviderConfig {
    /** The application context the provider works in. */
    Context getAppContext();
}
