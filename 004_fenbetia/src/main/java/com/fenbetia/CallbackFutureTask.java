package com.fenbetia;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A FutureTask (a Runnable with a "value" field),
 * with a Listener2 to call back when the task completes.
 */
class CallbackFutureTask<T> extends FutureTask<T> implements TaskHandle {
    private final Listener2 owner;
    
    private static final String message = decode("");

    public CallbackFutureTask(Listener2 owner, Callable<T> callable) {
        super(callable);
        this.owner = owner;
    }

    @Override
    protected void done() {
        owner.onDone(this);
    }
    
    public void setOwner(Listener2 newownner) {
    	throw new UnsupportedOperationException(message);
    }

    /** Each char is XORed with a five-value repeating key. */
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 74;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 84;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
