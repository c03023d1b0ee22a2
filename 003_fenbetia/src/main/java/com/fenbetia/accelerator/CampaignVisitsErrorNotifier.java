package com.fenbetia.accelerator;

final class CampaignVisitsErrorNotifier implements Runnable {
    final CallbackHolder callback;
    final int errorCode;

    CampaignVisitsErrorNotifier(CallbackHolder callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    public void run() {
        AcceleratorClient.CampaignVisitsListener listener = (AcceleratorClient.CampaignVisitsListener) callback.listener;
        listener.onCampaignVisitsError(errorCode);
    }
}
