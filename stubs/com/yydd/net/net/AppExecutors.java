// Stand-in for the maker's client library (com.yydd.net): a background thread pool for blocking network work.
package com.yydd.net.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class AppExecutors {
    private static final AtomicInteger COUNT = new AtomicInteger();
    private static final ExecutorService NETWORK_IO = Executors.newFixedThreadPool(3, runnable -> {
        Thread thread = new Thread(runnable, "network-io-" + COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
