package com.fenbetia;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;

/**
 * Work on a new server URL, run on a low-priority thread: looks up the server's host ahead of the first request.
 */
public class ServerUrlTask implements Runnable {
    private final String url;

    public ServerUrlTask(String url) {
        this.url = url;
    }

    public void run() {
        try {
            InetAddress.getByName(new URL(url).getHost());
        } catch (IOException e) {
            // a bad URL or an unknown host is reported by the request itself
        }
    }
}
