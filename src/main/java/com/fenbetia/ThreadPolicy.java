package com.fenbetia;

import android.os.Looper;

/**
 * Says in which threads queued work may run.
 */
final class ThreadPolicy {
    private ThreadPolicy() {
    }

    /**
     * Whether the calling thread may run a queued computation itself: any thread but the main (UI) thread.
     */
    static boolean shouldRunInline() {
        Looper main = Looper.getMainLooper();
        return main == null || main.getThread() != Thread.currentThread();
    }
}
