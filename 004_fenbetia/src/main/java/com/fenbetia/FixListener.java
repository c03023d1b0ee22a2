package com.fenbetia;

interface FixListener {
    void reset();
    
    void bind(DebugFlags flags);
    
    long scheduleAt(long time, DebugFlags flags);
    
    Pair<Boolean, Long> scheduleWith(long time, Pair<Boolean, Long> state, DebugFlags flags);
    
    void close();
    
    boolean hasEntry(long timeout);
    
    boolean isPending(long start);
    
    long nextAfter(long start);
    
    void skip(long end);
    
    void setEnabled(boolean active);
    
    void setOptions(Options options);
    
    void bindWithFlag(DebugFlags flags, boolean enabled);
}
