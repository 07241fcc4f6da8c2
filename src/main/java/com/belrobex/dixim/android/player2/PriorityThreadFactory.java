/*
 * Thread factory that gives every thread the same unnumbered prefix as its name and sets its
 * priority to MIN_PRIORITY + 3, which is 4 on Java's scale of 1 to 10.
 */
package com.belrobex.dixim.android.player2;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {

    final String namePrefix;

    public PriorityThreadFactory(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix);
        thread.setPriority(Thread.MIN_PRIORITY + 3);
        return thread;
    }

}
