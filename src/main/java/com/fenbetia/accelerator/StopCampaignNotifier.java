/*
 * Runnable that hands a campaign lookup's status to the callback's listener, cast to the
 * stop-campaign-monitoring result listener, passing null as the second argument.
 */
package com.fenbetia.accelerator;

class StopCampaignNotifier implements Runnable {
    final CampaignLookupTask campaignStopper;
    final int result;

    StopCampaignNotifier(CampaignLookupTask campaignStopper, int result) {
        this.campaignStopper = campaignStopper;
        this.result = result;
    }

    public void run() {
        ((AcceleratorClient.OnStopCampaignMonitoringResultListener) campaignStopper.callback.listener).onStopCampaignMonitoringResult(result, null);
    }
}
