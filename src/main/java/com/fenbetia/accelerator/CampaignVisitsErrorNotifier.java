/*
 * A Runnable that casts the holder's listener to a campaign-visits listener and hands it the
 * stored error code. Post it through CallbackHolder so it runs on that listener's looper.
 */
package com.fenbetia.accelerator;

public final class CampaignVisitsErrorNotifier implements Runnable {
    final CallbackHolder callback;
    final int errorCode;

    public CampaignVisitsErrorNotifier(CallbackHolder callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    public void run() {
        AcceleratorClient.CampaignVisitsListener listener = (AcceleratorClient.CampaignVisitsListener) callback.listener;
        listener.onCampaignVisitsError(errorCode);
    }
}
