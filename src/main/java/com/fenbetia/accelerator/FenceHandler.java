package com.fenbetia.accelerator;

import com.fenbetia.Filter;

/**
 * A child handler, the filter on campaign settings it handles, and the payload of its enter events.
 */
public class FenceHandler {
    final Config target;
    private final Filter<KeyValueSettings> filter;
    private final Object payload;

    public FenceHandler(Config target, Filter<KeyValueSettings> filter, Object payload) {
        this.target = target;
        this.filter = filter;
        this.payload = payload;
    }

    boolean accepts(KeyValueSettings settings) {
        return filter.matches(settings);
    }

    boolean matches(KeyValueSettings state) {
        return state != null && filter.matches(state);
    }

    Object getPayload(FenceId id) {
        return payload;
    }
}
