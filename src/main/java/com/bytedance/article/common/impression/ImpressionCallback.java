package com.bytedance.article.common.impression;

/**
 * Told when a tracked item is shown; the flag is true for the first notification of the tracker.
 */
public interface ImpressionCallback {

    void onImpression(boolean first);
}
