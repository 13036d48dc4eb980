package com.bytedance.common.databinding;

/**
 * Runs a binder's pending bindings; while its view is detached it waits for the view to be
 * attached again.
 */
final class CommitRunnable implements Runnable {
    private final ViewDataBinder binder;

    CommitRunnable(ViewDataBinder binder) {
        this.binder = binder;
    }

    @Override
    public void run() {
        synchronized (binder) {
            binder.commitScheduled = false;
        }
        if (ViewDataBinder.attachListener != null && binder.boundView != null
                && !binder.boundView.isAttachedToWindow()) {
            binder.boundView.removeOnAttachStateChangeListener(ViewDataBinder.attachListener);
            binder.boundView.addOnAttachStateChangeListener(ViewDataBinder.attachListener);
            return;
        }
        binder.executePendingBindings();
    }
}
