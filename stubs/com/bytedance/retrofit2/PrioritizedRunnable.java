// Replaces com.bytedance.retrofit2.PrioritizedRunnable of the maker's retrofit fork (not served by
// any registry): the task of an enqueued call, as the Retrofit's http executor receives it.
package com.bytedance.retrofit2;

public interface PrioritizedRunnable extends Runnable {
    PriorityLevel getPriorityLevel();

    /** Whether the call reads a streamed body. */
    boolean isStreaming();
}
