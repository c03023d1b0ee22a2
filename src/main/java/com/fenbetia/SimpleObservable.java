package com.fenbetia;

public final class SimpleObservable extends BaseObservable {

    public SimpleObservable() {
    }
    
    @Override
    synchronized public void notifyListener() {
        super.notifyListener();
    }
}
