/*
 * Listens for a bound value changing and rebuilds the fragment's sub-channel bar while the
 * fragment's view is still valid. The changed value and its index are ignored.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRefreshListener2 implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment fragment;

    FeedRefreshListener2(ArticleRecentFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object o, int i) {
        if (PatchProxy.isSupport(new Object[]{o, new Integer(i)}, this, patchRedirect, false, 9374, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{o, new Integer(i)}, this, patchRedirect, false, 9374, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else if (this.fragment.isViewValid()) {
            this.fragment.refreshSubChannelBar();
        }
    }
}
