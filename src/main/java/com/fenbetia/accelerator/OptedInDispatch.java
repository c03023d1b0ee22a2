/*
 * Runnable that passes the opt-in flag captured at construction to the callback's listener, cast
 * to OnOptedInResultListener. Any other listener type raises ClassCastException.
 */
package com.fenbetia.accelerator;

class OptedInDispatch implements Runnable {
    final OptedInNotifier notifier;
    final boolean optedIn;

    OptedInDispatch(OptedInNotifier notifier, boolean optedIn) {
        this.notifier = notifier;
        this.optedIn = optedIn;
    }

    @Override
    public void run() {
        ((AcceleratorClient.OnOptedInResultListener) notifier.callback.listener).onOptedIn(optedIn);
    }
}
