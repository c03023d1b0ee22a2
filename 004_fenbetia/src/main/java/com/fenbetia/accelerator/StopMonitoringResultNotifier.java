package com.fenbetia.accelerator;

class StopMonitoringResultNotifier implements Runnable {
    StopMonitoringResultNotifier(CampaignLookupTask outer, int result) {
        this.outer = outer;
        this.result = result;
    }

    public void run() {
        final AcceleratorClient.OnStopCampaignMonitoringResultListener c =
                (AcceleratorClient.OnStopCampaignMonitoringResultListener) outer.callback.listener;
        c.onStopCampaignMonitoringResult(result, null);
    }

    final int result;
    final CampaignLookupTask outer;
}
