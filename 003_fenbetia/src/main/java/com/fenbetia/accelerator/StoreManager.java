package com.fenbetia.accelerator;

/**
 * Gives the handlers the store that knows which fences belong to a key.
 */
class StoreManager {
    final CampaignStore store;

    StoreManager(CampaignStore store) {
        this.store = store;
    }
}
