/*
 * Declares the operations a fix listener provides: reset and close, binding to an Age, time-based
 * scheduling, pending-entry queries and skipping, enabling, and setting scan options.
 */
package com.fenbetia;

interface FixListener {
    void reset();
    
    void bind(Age flags);
    
    long scheduleAt(long time, Age flags);
    
    Pair<Boolean, Long> scheduleWith(long time, Pair<Boolean, Long> state, Age flags);
    
    void close();
    
    boolean hasEntry(long timeout);
    
    boolean isPending(long start);
    
    long nextAfter(long start);
    
    void skip(long end);
    
    void setEnabled(boolean active);
    
    void setOptions(ScanKey options);
    
    void bindWithFlag(Age flags, boolean enabled);
}
