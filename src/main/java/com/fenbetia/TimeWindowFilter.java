/*
 * Accepts an item when its kind's elapsedUntil, measured against one fixed Age, is at most the
 * window.
 */
package com.fenbetia;

class TimeWindowFilter implements Filter<Labeled> {
        
        final Age now;
        final long window;
        
        TimeWindowFilter(Age now, long window) {
            this.now = now;
            this.window = window;
        }
        
        @Override
        public boolean matches(Labeled item) {
            // Inclusive bound: a value equal to window still matches.
            return item.getKind().elapsedUntil(now) <= window;
        }
    }
