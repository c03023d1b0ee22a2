package com.fenbetia;

import java.util.List;

/**
 * Base class for collecting MotionSamples.
 */
public abstract class TaskRunner extends BaseObservable {
    /**
     * Provides the default TaskRunner instance.
     */
    public static final TaskRunner DEFAULT_INSTANCE = new NullTaskRunner();

    private static TaskRunner custom = null;

    public static int instanceCount;

    /**
     * Starts collection of MotionSamples.
     */
    public abstract void start() throws ServiceException;

    /**
     * Stops the TaskRunner.
     */
    public abstract void stop();

    /**
     * Returns the collected samples.
     */
    public abstract List<MotionSample> getResults();

    protected abstract TaskRunner forContext(ProviderConfig context);

    /**
     * Returns a new default TaskRunner for context, or the custom instance's
     * TaskRunner for context if one is set.
     */
    public static TaskRunner getInstance(ProviderConfig context) {
        return (custom == null) ? new DefaultTaskRunner(context) : custom.forContext(context);
    }
}
