/*
 * Link-span listener that treats any text click as a click on the fragment's author view, routing
 * it through onBottomBarClick.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.utils.link.ToggleLinkSpan;

public class ResultCallback implements ToggleLinkSpan.Listener {
    public static ChangeQuickRedirect redirect;
    final ShortVideoDetailFragment holder;

    ResultCallback(ShortVideoDetailFragment shortVideoDetailFragment) {
        this.holder = shortVideoDetailFragment;
    }

    @Override
    public void onTextClick(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, redirect, false, 21668, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{str}, this, redirect, false, 21668, new Class[]{String.class}, Void.TYPE);
        } else {
            // The clicked text str is not read, and authorView is read at click time, so it is
            // whatever the fragment holds then.
            this.holder.onBottomBarClick(this.holder.authorView);
        }
    }
}
