package com.fenbetia.accelerator;

public class StopMonitoringResultNotifier implements Runnable {
    public StopMonitoringResultNotifier(CampaignLookupTask outer, int result) {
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
