/*
 * Database task that runs the campaign store's initialize step and returns true once that step has
 * returned without throwing.
 */
package com.fenbetia.accelerator;

import com.almworks.sqlite4java.SQLiteException;

public class InitializeTask extends DatabaseTask<Boolean> {
    final CampaignStore owner;

    public InitializeTask(CampaignStore owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    protected Boolean execute() throws SQLiteException {
        owner.initialize();
        return true;
    }
}
