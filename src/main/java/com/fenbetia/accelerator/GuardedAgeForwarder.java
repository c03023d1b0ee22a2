/*
 * Age listener that passes each earliest-scan-age change on to the hub's own age listener,
 * dropping it once the hub is stopped.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;

public class GuardedAgeForwarder implements AgeListener {

    final ForwardingHub forwardingHub;

    public GuardedAgeForwarder(ForwardingHub forwardingHub) {
        this.forwardingHub = forwardingHub;
    }

    public void onAgeChanged(Age earliestScanAge) {
        if (!forwardingHub.stopped) {
            forwardingHub.ageListener.onAgeChanged(earliestScanAge);
        }
    }
}
