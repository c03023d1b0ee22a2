package com.fenbetia.accelerator;

import com.fenbetia.Logger;

/**
 * Owner of a periodic send; once stopped, its scheduled sends do nothing.
 */
abstract class Sender {
    final Logger logger = Logger.getLogger(Sender.class);
    final String tag;
    boolean stopped;

    Sender(String tag) {
        this.tag = tag;
    }

    abstract void send();
}
