/*
 * A FutureTask that hands itself to the Dispatcher fixed at construction once it finishes.
 * FutureTask calls done() after the callable returns or throws, or after a cancel, and done()
 * passes the task on. The dispatcher cannot be replaced afterwards, because setListener always
 * throws.
 */
package com.fenbetia;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class CallbackFutureTask<T> extends FutureTask<T> implements Completable {
    private final Dispatcher dispatcher;

    /**
     * Message of the exception thrown by setListener; it is built once in the static initializer
     * below.
     */
    private static final String message;

    static {
        char[] toCharArray = "".toCharArray();
        int i = 0;
        int length = toCharArray.length;
        char[] cArr2 = toCharArray;
        boolean z = true;
        if (length == 1) {
            z = false;
        }
        while (!z || length > i) {
            char[] cArr3 = cArr2;
            int i2 = i;
            while (true) {
                char c = cArr3[i2];
                int hashCode = i % 5;
                cArr3[i2] = (char) (c ^ (hashCode != 0 ? hashCode != 1 ? hashCode != 2 ? hashCode != 3 ? 11 : 5 : 'c' : '2' : 'z'));
                i++;
                if (length != 0) {
                    z = true;
                    break;
                }
                cArr3 = cArr2;
                i2 = length;
            }
        }
        message = new String(cArr2).intern();
    }

    public CallbackFutureTask(Dispatcher dispatcher, Callable<T> callable) {
        super(callable);
        this.dispatcher = dispatcher;
    }

    /**
     * Runs on whichever thread completes or cancels the task, so dispatch runs on that thread too.
     */
    protected void done() {
        this.dispatcher.dispatch(this);
    }

    public void setListener(Dispatcher dispatcher) {
        throw new UnsupportedOperationException(message);
    }
}
