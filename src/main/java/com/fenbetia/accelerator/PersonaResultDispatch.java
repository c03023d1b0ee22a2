/*
 * A Runnable that delivers its stored persona pair to the listener in the runnable's
 * CallbackHolder. That listener must be an OnPersonaResultListener, or the cast throws.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Pair;

class PersonaResultDispatch implements Runnable {
    final PersonaResultRunnable runnable;
    final Pair persona;

    PersonaResultDispatch(PersonaResultRunnable runnable, Pair persona) {
        this.runnable = runnable;
        this.persona = persona;
    }

    public void run() {
        ((AcceleratorClient.OnPersonaResultListener) runnable.callback.listener).onPersonaResult(persona);
    }
}
