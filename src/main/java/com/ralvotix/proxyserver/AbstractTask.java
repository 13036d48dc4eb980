package com.ralvotix.proxyserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** A proxy or preload job: can be cancelled, and remembers the source URLs that failed it. */
public abstract class AbstractTask implements Runnable {
    private volatile boolean cancelled;
    private final Set<String> failedUrls = Collections.synchronizedSet(new HashSet<String>());

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    protected void markUrlFailed(String url) {
        failedUrls.add(url);
    }

    protected boolean isUrlFailed(String url) {
        return failedUrls.contains(url);
    }

    /** The URLs of the list that have not failed yet, in order. */
    protected List<String> getAvailableUrls(List<String> urls) {
        List<String> available = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                if (!isUrlFailed(url)) {
                    available.add(url);
                }
            }
        }
        return available;
    }
}
