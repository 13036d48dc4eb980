// Replaces com.bytedance.common.utility.thread.NamedThread of the maker's utility library (the same
// class under another package, not served by any registry): see concurrent.NamedThread.
package com.bytedance.common.utility.thread;

public class NamedThread extends com.bytedance.common.utility.concurrent.NamedThread {
    public NamedThread() {
        super();
    }

    public NamedThread(String name) {
        super(name);
    }

    public NamedThread(boolean background) {
        super(background);
    }

    public NamedThread(Runnable task, String name, boolean background) {
        super(task, name, background);
    }
}
