package com.fenbetia.accelerator;

import com.fenbetia.Age;

/**
 * Receives the fences that a handler starts and stops tracking.
 */
public interface ResponseHandler {
    void onEnter(FenceId id, Age atLastSeen, Object payload);

    void onExit(FenceId id, Age atLastSeen);
}
