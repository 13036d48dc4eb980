/*
 * Contract for a view that accepts a tracker and relays pause, resume and pending state.
 */
package com.bytedance.article.common.impression;

public interface ImpressionContainer {
    boolean isAttached();

    void markPending();

    void pause();

    void resume();

    void setTracker(ImpressionTracker impressionTracker);
}
