/*
 * Delivers a stored result code to a lookup task's stop-monitoring listener, with null as the
 * second argument.
 */
package com.fenbetia.accelerator;

public class StopMonitoringResultNotifier implements Runnable {
    public StopMonitoringResultNotifier(CampaignLookupTask task, int result) {
        this.task = task;
        this.result = result;
    }

    /**
     * The cast fails at run time unless the listener implements that listener interface.
     */
    public void run() {
        ((AcceleratorClient.OnStopCampaignMonitoringResultListener) task.callback.listener)
                .onStopCampaignMonitoringResult(result, null);
    }

    final int result;
    final CampaignLookupTask task;
}
