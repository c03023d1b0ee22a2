/*
 * Reads the current opt-in state and posts it back through a CallbackHolder. run logs the request
 * when debug logging is on, queries the service's opt-in store, and posts an OptedInDispatch that
 * delivers the flag to the callback's listener. The listener and looper fields appear only in that
 * debug message. The static block builds the log prefix once, at class load.
 */
package com.fenbetia.accelerator;

import android.os.Looper;

public class OptedInNotifier implements Runnable {
    private static final String LOG_TAG;
    final AcceleratorService service;
    final AcceleratorClient.OnOptedInResultListener listener;
    final Looper looper;
    final CallbackHolder callback;

    public OptedInNotifier(AcceleratorService service, AcceleratorClient.OnOptedInResultListener listener, Looper looper,
            CallbackHolder callback) {
        this.service = service;
        this.listener = listener;
        this.looper = looper;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The check skips building the message string when debug output is off.
        if (service.logger.isDebugEnabled()) {
            service.logger.debug(LOG_TAG + listener + " " + looper);
        }
        // The flag is read here, on the thread running this task, and the dispatch carries that
        // value rather than reading it again later.
        callback.post(new OptedInDispatch(this, service.controller.optInStore.isOptedIn()));
    }
    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // XOR-decodes the string; an empty string is left as it is
        if (chars.length > 0) do {
            int key;
            // Index i takes its key from case i % 5, so the keys repeat every five characters.
            switch (i % 5) {
                case 0:
                    key = 29;
                    break;
                case 1:
                    key = 104;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 71;
                    break;
                default:
                    key = 76;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        LOG_TAG = new String(chars).intern();
    }
}
