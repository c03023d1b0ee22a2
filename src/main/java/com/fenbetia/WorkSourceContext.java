/*
 * Holds the Android Context and an optional WorkSource for a provider. The context is fixed when
 * the object is built, while the WorkSource can be replaced at any time and from any thread.
 */
package com.fenbetia;

import android.content.Context;
import android.os.WorkSource;

/**
 * Provider configuration holding the application context and a WorkSource.
 */
public class WorkSourceContext implements ProviderConfig {
    private final Context appContext;
    /**
     * Declared volatile so a WorkSource set on one thread is seen by readers on other threads
     * without locking. It stays null until setWorkSource is called.
     */
    private volatile WorkSource workSource;

    private static final String nullMessage = decode("");

    public WorkSourceContext(Context context) {
        // A null context is rejected here, before getApplicationContext would be called on it.
        if (context == null) throw new NullPointerException(nullMessage);

        // Uses the application context unless getApplicationContext returns null or Age.flags is
        // nonzero, in which case the given context is kept.
        this.appContext = (context.getApplicationContext() != null && Age.flags == 0)
                            ? context.getApplicationContext()
                            : context;
    }

    public Context getAppContext() {

        return appContext;
    }

    public WorkSource getWorkSource() {
        return workSource;
    }

    public void setWorkSource(WorkSource workSource) {
        this.workSource = workSource;
    }

    // XOR-decodes an encoded string literal.
    private static String decode(String s) {
        // Each character is XORed with a key chosen by its index modulo 5, and the result is
        // interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 22;
                    break;
                case 2:
                    key = 22;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 115;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
