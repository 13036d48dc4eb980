/*
 * Hooks into pull-to-refresh touch handling so that each pull movement makes the host fragment
 * recompute its ad offset through updateAdOffset. It only holds the fragment it was created for
 * and forwards to it.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PullRefreshListener implements PullToRefreshBase.OnTouchHook
{
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    PullRefreshListener(ArticleRecentFragment fragment)
    {
        host = fragment;
    }

    @Override
    public void onPullMove()
    {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9383, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9383, new Class[0], Void.TYPE);
            return;
        }
        host.updateAdOffset();
    }
}
