package com.fenbetia;

class TimeWindowFilter implements Filter<Reading> {
        
        final Age now;
        final long window;
        final LocationStore store;
        
        TimeWindowFilter(LocationStore store, Age now, long window) {
            this.store = store;
            this.now = now;
            this.window = window;
        }
        
        @Override
        public boolean matches(Reading r) {
            return r.getTimestamp().elapsedSince(now) <= window;
        }
    }
