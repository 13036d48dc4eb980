/*
 * Click handler that closes the fragment's popup window if it still exists and then calls
 * toggleFavorite on the host.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupCancelListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    PopupCancelListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9266,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9266,
                    new Class[]{View.class}, void.class);
        } else {
            PopupWindow window = host.popupWindowRef != null ? host.popupWindowRef.get() : null;
            if (window != null) {
                window.dismiss();
            }
            // toggleFavorite runs even when the popup was already gone.
            host.toggleFavorite();
        }
    }
}
