package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;

class InitializeTask extends DatabaseTask<Boolean> {
    final CampaignStore owner;

    InitializeTask(CampaignStore owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected Boolean execute() throws SQLiteException {
        owner.initialize();
        return true;
    }
}
