/*
 * Runnable that gives a campaigns error code to the callback's listener. The listener must be a
 * CampaignsListener, or the cast throws ClassCastException.
 */
package com.fenbetia.accelerator;

public final class CampaignsErrorNotifier implements Runnable {
    final CallbackHolder callback;
    final int errorCode;

    public CampaignsErrorNotifier(CallbackHolder callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    public void run() {
        ((AcceleratorClient.CampaignsListener) callback.listener).onCampaignsError(errorCode);
    }
}
