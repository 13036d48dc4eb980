/*
 * Click handler that only closes the fragment's popup window, reached through popupWindowRef. If
 * the reference or its window is gone, the click does nothing.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PopupDismissListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    PopupDismissListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 9268,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 9268,
                    new Class[]{View.class}, void.class);
        } else {
            PopupWindow window = host.popupWindowRef != null ? host.popupWindowRef.get() : null;
            if (window != null) {
                window.dismiss();
            }
        }
    }
}
