/*
 * Given to a child handler so its enter and exit events reach the owning handler, tagged with
 * which child raised them.
 */
package com.fenbetia.accelerator;

import com.fenbetia.Age;

/**
 * Hands a child handler's events to the handler that holds it.
 */
class FenceListener implements ResponseHandler {
    private final AbstractFenceHandler owner;
    private final FenceHandler handler;

    FenceListener(AbstractFenceHandler owner, FenceHandler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    public void onEnter(FenceId id, Age atLastSeen, Object payload) {
        // The child's payload is dropped, and the owner receives the FenceHandler instead, whose
        // getPayload can supply one.
        owner.enter(id, atLastSeen, handler);
    }

    public void onExit(FenceId id, Age atLastSeen) {
        owner.exit(id, atLastSeen);
    }
}
