/*
 * Looks up a campaign by name in the service's campaign store, wraps the integer status in a
 * StopCampaignNotifier and posts it to the callback holder, which later runs it to report the
 * result.
 */
package com.fenbetia.accelerator;

public class CampaignLookupTask implements Runnable {

    private static final String logPrefix = "".intern();
    final AcceleratorService service;
    final String campaignName;
    final CallbackHolder callback;

    public CampaignLookupTask(AcceleratorService service, String campaignName, CallbackHolder callback) {
        this.service = service;
        this.campaignName = campaignName;
        this.callback = callback;
    }

    public void run() {
        if (service.logger.isInfoEnabled()) {
            service.logger.info(logPrefix + campaignName);
        }

        int executionStatus = this.service.campaigns.lookup(this.campaignName);
        // The notifier keeps this task so it can reach the callback's listener.
        StopCampaignNotifier result = new StopCampaignNotifier(this, executionStatus);
        this.callback.post(result);
    }
}
