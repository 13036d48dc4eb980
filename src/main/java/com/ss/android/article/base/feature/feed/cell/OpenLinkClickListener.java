/*
 * Click handler bound to a FeedAdCell2. At click time it reads the owner's feedItem.sourceOpenUrl
 * and, when that is non-empty, passes it with the owner's context to AppUtil.isSchemeSupported.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.util.AppUtil;

public class OpenLinkClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeRedirect;
    final FeedAdCell2 owner;

    OpenLinkClickListener(FeedAdCell2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeRedirect, false, 9522, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeRedirect, false, 9522, new Class[]{View.class}, void.class);
            return;
        }
        // The URL is read when the click happens, not when the listener is built, so it follows
        // whatever item the owner holds now. An empty URL skips the call.
        if (!StringUtils.isEmpty(owner.feedItem.sourceOpenUrl)) {
            AppUtil.isSchemeSupported(owner.context, owner.feedItem.sourceOpenUrl);
        }
    }
}
