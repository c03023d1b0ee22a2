/*
 * A TaskRunner whose start and stop do nothing and whose results are always an empty list.
 */
package com.fenbetia;

import java.util.Collections;
import java.util.List;

/**
 * A TaskRunner that collects nothing.
 */
final class NullTaskRunner extends TaskRunner {
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public List<MotionSample> getResults() {
        return Collections.emptyList();
    }

    @Override
    protected TaskRunner forContext(ProviderConfig context) {
        // The same instance serves every context, since it holds no state.
        return this;
    }
}
