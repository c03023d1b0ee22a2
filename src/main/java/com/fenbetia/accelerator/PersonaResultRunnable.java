/*
 * Runnable that reads the service's current persona and posts it through a CallbackHolder, wrapped
 * in a PersonaResultDispatch that also receives this runnable and so the listener and looper it
 * holds.
 */
package com.fenbetia.accelerator;

import android.os.Looper;
import com.fenbetia.Pair;

public class PersonaResultRunnable implements Runnable {
    private static final String logPrefix;

    final AcceleratorService service;
    final AcceleratorClient.OnPersonaResultListener listener;
    final Looper looper;
    final CallbackHolder callback;

    static {
        // the log text is kept XOR-masked and unmasked once at class load
        final int[] mask = {122, 10, 23, 102, 110};
        final char[] cs = "".toCharArray();
        for (int i = 0; i < cs.length; i++) {
            cs[i] = (char) (cs[i] ^ mask[i % 5]);
        }
        logPrefix = new String(cs).intern();
    }

    public PersonaResultRunnable(AcceleratorService service,
                          AcceleratorClient.OnPersonaResultListener listener, Looper looper,
                          CallbackHolder callback) {
        this.service = service;
        this.listener = listener;
        this.looper = looper;
        this.callback = callback;
    }

    public void run() {
        // The check keeps the log string from being built when debug output is off.
        if (service.logger.isDebugEnabled()) {
            service.logger.debug(logPrefix + listener + " " + looper);
        }

        // The persona is read when run executes, not when the runnable is created.
        final Pair persona = service.personaSource.currentPersona();
        callback.post(new PersonaResultDispatch(this, persona));
    }
}
