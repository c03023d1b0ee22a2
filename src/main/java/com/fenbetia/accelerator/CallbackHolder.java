package com.fenbetia.accelerator;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a client's listener and runs its callbacks on the listener's looper.
 */
public class CallbackHolder {
    static boolean singlePass = false;

    final Object listener;
    private final Handler handler;

    public CallbackHolder(Object listener, Looper looper) {
        this.listener = listener;
        this.handler = new Handler(looper);
    }

    void post(Runnable r) {
        handler.post(r);
    }
}
