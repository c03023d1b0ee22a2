package com.fenbetia.accelerator;

/**
 * Gives the handlers the store that knows which fences belong to a key.
 */
public class StoreManager {
    final CampaignStore store;

    public StoreManager(CampaignStore store) {
        this.store = store;
    }
}
