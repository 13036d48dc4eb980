package com.ss.android.article.base.feature.detail2.video;

/**
 * Posted by scheduleRunnable when the page was opened to jump to the comments: runs the pending
 * jump (enter_comment log and scroll to the comment list) once.
 */
public class DelayedAction implements Runnable {
    final VideoDetailFragment fragment;

    DelayedAction(VideoDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isViewValid()) {
            fragment.handlePendingComment();
        }
    }
}
