/*
 * Creates ThumbnailLoader worker threads with a fixed priority and numbered names. Every call
 * shares one atomic counter that starts at 1, so threads are named "ThumbnailLoader #1", "#2" and
 * so on, and the names stay unique even when threads are created concurrently.
 */
package com.belrobex.dixim.android.player2;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread factory to configure specific priority and identifiable name
 */
class ThumbnailThreadFactory implements ThreadFactory {
	final ThumbnailLoader loader;

    final int priority;
    private final AtomicInteger threadCounter;

    ThumbnailThreadFactory(ThumbnailLoader loader,int priority) {
    	this.loader = loader;
        this.priority = priority;
        this.threadCounter = new AtomicInteger(1);
    }

    private String nextThreadName() {
        return ThumbnailLoader.class.getSimpleName() + " #" + threadCounter.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, nextThreadName());
        // The priority must lie between Thread.MIN_PRIORITY and Thread.MAX_PRIORITY, or
        // setPriority throws.
        thread.setPriority(priority);
        return thread;
    }
}
