/*
 * Consumes the feed model's pending action once the fragment's view is valid and no load is
 * running. A refresh target triggers a feed refresh, and an open target launches a third-party
 * app. Otherwise the action's target and extra go to the fragment's generic handler. The action is
 * cleared afterwards, so each action that is set is handled at most once.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

public class PendingFeedLoader implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;

    PendingFeedLoader(ArticleRecentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o, int i) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(i)}, this, patchRedirect, false, 9375, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(i)}, this, patchRedirect, false, 9375, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid() && this.fragment.feedModel.pendingAction.get() != null && !this.fragment.feedModel.isLoading()) {
            if (this.fragment.feedModel.pendingAction.get().refreshTarget != null) {
                int refreshCount = this.fragment.feedModel.pendingAction.get().refreshCount;
                // With any refresh strategy other than 0, nothing is refreshed, but the action is
                // still cleared below, so that refresh is lost.
                if (AppData.getInstance().getAppSettings().getRefreshStrategy() == 0) {
                    String refreshTarget = this.fragment.feedModel.pendingAction.get().refreshTarget;
                    // A count of zero or below becomes -1 before refreshFeed is called: 0 gives
                    // -1, while 5 stays 5.
                    if (refreshCount <= 0) {
                        refreshCount = -1;
                    }
                    this.fragment.refreshFeed(refreshTarget, false, refreshCount);
                }
            } else if (this.fragment.feedModel.pendingAction.get().openTarget != null) {
                this.fragment.openThirdPartyApp(this.fragment.feedModel.pendingAction.get().openTarget);
            } else {
                // This branch is only reached when refreshTarget is null, so the handler always
                // receives null as its first argument.
                this.fragment.handlePendingAction(this.fragment.feedModel.pendingAction.get().refreshTarget, this.fragment.feedModel.pendingAction.get().extra);
            }
            this.fragment.feedModel.pendingAction.set(null);
        }
    }
}
