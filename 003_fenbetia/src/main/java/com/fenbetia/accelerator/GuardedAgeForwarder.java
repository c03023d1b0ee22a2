package com.fenbetia.accelerator;

import com.fenbetia.Age;

class GuardedAgeForwarder implements AgeListener {

    final ForwardingHub forwardingHub;

    GuardedAgeForwarder(ForwardingHub forwardingHub) {
        this.forwardingHub = forwardingHub;
    }

    public void onAgeChanged(Age earliestScanAge) {
        if (!forwardingHub.stopped) {
            forwardingHub.ageListener.onAgeChanged(earliestScanAge);
        }
    }
}
