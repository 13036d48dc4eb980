/*
 * Click handler that closes the fragment's current dislike popup if it still exists. Then, when an
 * item is selected, it calls toggleDislike(true) on the host.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.dislike.DislikePopup;

public class DislikeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    DislikeClickListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9267,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9267,
                    new Class[]{View.class}, void.class);
        } else {
            // Both the reference and the object it yields can be null, so both are checked before
            // dismissing.
            DislikePopup popup = host.moreMenuRef != null ?  host.moreMenuRef.get() : null;
            if (popup != null) {
                popup.dismiss();
            }
            // With no selected item, the click only closes the popup.
            if (host.selectedItem != null) {
                host.toggleDislike(true);
            }
        }
    }
}
