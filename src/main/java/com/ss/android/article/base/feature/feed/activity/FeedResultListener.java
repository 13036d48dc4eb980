/*
 * Receives a built dislike dialog and places it against the fragment's lastClickedView. A
 * DislikeDialog goes to dislikeDialogHelper and a DislikeDialog2 goes to moreMenuHelper; other
 * results are ignored.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.common.dislike.DislikeDialog;
import com.ss.android.article.common.dislike.DislikeDialog2;

public class FeedResultListener implements DataCallback {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    FeedResultListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onData(Object result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, patchRedirect, false, 9262,
                new Class[]{Object.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, patchRedirect, false, 9262,
                    new Class[]{Object.class}, void.class);
            return;
        }
        if (host.dislikeDialogHelper != null && result instanceof DislikeDialog) {
            // lastClickedView is cleared after use so a later dialog does not take this view as
            // its anchor.
            host.dislikeDialogHelper.placeAnchored(host.getActivity(), (DislikeDialog) result, host.lastClickedView);
            host.lastClickedView = null;
        }
        if (host.moreMenuHelper != null && result instanceof DislikeDialog2) {
            // Same steps as above, for the other dialog type and its helper.
            host.moreMenuHelper.positionPopup(host.getActivity(), (DislikeDialog2) result, host.lastClickedView);
            host.lastClickedView = null;
        }
    }
}
