// Replaces com.bytedance.common.utility.concurrent.BackgroundTask of the maker's utility library
// (not served by any registry): a task that a subclass writes in run(); start() runs it on a
// named thread (a low-priority one when the flag given at construction is set).
package com.bytedance.common.utility.concurrent;

public abstract class BackgroundTask implements Runnable {
    private final boolean background;

    public BackgroundTask() {
        this(true);
    }

    public BackgroundTask(boolean background) {
        this.background = background;
    }

    public void start() {
        new NamedThread(this, getClass().getSimpleName(), background).start();
    }
}
