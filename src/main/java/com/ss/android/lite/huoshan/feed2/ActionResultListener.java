/*
 * Receives the object a data source hands back and, when it is a dialog of either handled type,
 * positions it against the fragment's stored anchor view through the helper the fragment holds for
 * that type. Each placement consumes the anchor by clearing it afterwards, so a later dialog never
 * reuses a stale view.
 */
package com.ss.android.lite.huoshan.feed2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.DataCallback;
import com.ss.android.article.common.dislike.DislikeDialog;
import com.ss.android.article.common.dislike.DislikeDialog2;

/**
 * Places the dislike dialog that reports back through its data callback next to the clicked view,
 * choosing the manager by dialog type.
 */
public class ActionResultListener implements DataCallback {
    public static ChangeQuickRedirect changeRedirect;
    final BaseStaggeredFeedFragment owner;

    ActionResultListener(BaseStaggeredFeedFragment baseStaggeredFeedFragment) {
        this.owner = baseStaggeredFeedFragment;
    }

    @Override
    public void onData(Object data) {
        // When PatchProxy reports a replacement for this method, the call is forwarded to it and
        // the body below is skipped.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeRedirect, false, 17198, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeRedirect, false, 17198, new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (this.owner.dislikePopup != null && (data instanceof DislikeDialog)) {
            this.owner.dislikePopup.placeAnchored(this.owner.getActivity(), (DislikeDialog) data, this.owner.anchorView);
            this.owner.anchorView = null;
        }
        if (this.owner.feedManager != null && (data instanceof DislikeDialog2)) {
            this.owner.feedManager.positionPopup(this.owner.getActivity(), (DislikeDialog2) data, this.owner.anchorView);
            this.owner.anchorView = null;
        }
    }
}
