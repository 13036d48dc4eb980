/*
 * Polls on the UI handler until the fragment's content is ready or a time limit passes, then sets
 * isContentReady and calls onContentReady. It shares isContentReady, blankTime, uiHandler and
 * closeRunnable with the fragment.
 */
package com.ss.android.article.base.feature.detail2.article;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ArticleDetailRefreshTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    ArticleDetailRefreshTask(NewArticleDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7542, new Class[0], Void.TYPE)) {
            // Re-check every 100 ms until the content is ready, giving up after 1.5 s.
            if (!this.fragment.isContentReady && System.currentTimeMillis() - this.fragment.blankTime <= 1500L) {
                // Removing before posting leaves at most one closeRunnable pending from this path.
                // If blankTime was 1400 ms ago the check is posted again; at 1600 ms it falls
                // through to the ready branch.
                this.fragment.uiHandler.removeCallbacks(this.fragment.closeRunnable);
                this.fragment.uiHandler.postDelayed(this.fragment.closeRunnable, 100L);
            } else {
                this.fragment.isContentReady = true;
                this.fragment.onContentReady();
            }
        } else {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7542, new Class[0], Void.TYPE);
        }
    }
}
