/*
 * Click handler bound to a FeedAdCell2. Every click calls the owner's startDownload with the
 * argument 2.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ToggleClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final FeedAdCell2 owner;

    ToggleClickListener(FeedAdCell2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9523, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9523, new Class[]{View.class}, void.class);
            return;
        }
        // The clicked view is never read, so one instance can serve several views.
        owner.startDownload(2);
    }
}
