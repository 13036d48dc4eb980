package com.bytedance.common.databinding;

import android.view.Choreographer;

/**
 * Commits a binder's pending changes on the next frame.
 */
final class CommitFrameCallback implements Choreographer.FrameCallback {
    private final ViewDataBinder binder;

    CommitFrameCallback(ViewDataBinder binder) {
        this.binder = binder;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        binder.commitRunnable.run();
    }
}
