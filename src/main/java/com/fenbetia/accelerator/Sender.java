package com.fenbetia.accelerator;

import com.fenbetia.Logger;

/**
 * Owner of a periodic send; once stopped, its scheduled sends do nothing.
 */
public abstract class Sender {
    final Logger logger = Logger.getLogger(Sender.class);
    final String tag;
    protected boolean stopped;

    protected Sender(String tag) {
        this.tag = tag;
    }

    protected abstract void send();
}
