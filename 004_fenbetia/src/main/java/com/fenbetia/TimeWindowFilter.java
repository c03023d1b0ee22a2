package com.fenbetia;

class TimeWindowFilter implements Predicate<Reading> {
        
        final DebugFlags now;
        final long window;
        final LocationStore store;
        
        TimeWindowFilter(LocationStore store, DebugFlags now, long window) {
            this.store = store;
            this.now = now;
            this.window = window;
        }
        
        @Override
        public boolean matches(Reading r) {
            return r.getTimestamp().elapsedSince(now) <= window;
        }
    }
