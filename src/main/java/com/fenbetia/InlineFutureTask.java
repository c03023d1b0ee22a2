package com.fenbetia;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A FutureTask whose <code>get()</code> methods run the computation in the calling thread, if it is not done yet and
 * the thread policy allows it, before returning the result.
 */
public final class InlineFutureTask<T> extends FutureTask<T> {
    public InlineFutureTask(Callable<T> callable) {
        super(callable);
    }

    @Override
    public T get() throws ExecutionException, InterruptedException {
        if (!isDone() && ThreadPolicy.shouldRunInline()) {
            run();
        }
        return super.get();
    }

    @Override
    public T get(long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        if (!isDone() && ThreadPolicy.shouldRunInline()) {
            run();
        }
        return super.get(timeout, unit);
    }
}
