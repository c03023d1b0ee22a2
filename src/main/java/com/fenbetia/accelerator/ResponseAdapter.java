package com.fenbetia.accelerator;

import com.fenbetia.Age;

/**
 * Passes a delegate's events on to the listener of the handler that wraps it.
 */
class ResponseAdapter implements ResponseHandler {
    private final AbstractFenceHandler owner;

    ResponseAdapter(AbstractFenceHandler owner) {
        this.owner = owner;
    }

    public void onEnter(FenceId id, Age atLastSeen, Object payload) {
        owner.listener.onEnter(id, atLastSeen, payload);
    }

    public void onExit(FenceId id, Age atLastSeen) {
        owner.listener.onExit(id, atLastSeen);
    }
}
