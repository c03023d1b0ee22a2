package com.fenbetia.accelerator;

final class CampaignsErrorNotifier implements Runnable {
    final CallbackHolder callback;
    final int errorCode;

    CampaignsErrorNotifier(CallbackHolder callback, int errorCode) {
        this.callback = callback;
        this.errorCode = errorCode;
    }

    public void run() {
        ((AcceleratorClient.CampaignsListener) callback.listener).onCampaignsError(errorCode);
    }
}
