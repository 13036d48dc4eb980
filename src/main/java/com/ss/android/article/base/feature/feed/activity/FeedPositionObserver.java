/*
 * Keeps the adapter's concern id in step with feedModel.concernId on each change. The update is
 * skipped while the view is invalid or no adapter exists.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Passes the model's current concern id to the adapter.
 */
public class FeedPositionObserver implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    FeedPositionObserver(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (PatchProxy.isSupport(new Object[]{observable, property}, this, patchRedirect, false, 9373,
                new Class[]{Object.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observable, property}, this, patchRedirect, false, 9373,
                    new Class[]{Object.class, int.class}, void.class);
        } else if (host.isViewValid() && host.adapter != null) {
            // longValue unboxes the value, so concernId must hold a non-null value when this runs.
            host.adapter.setConcernId(host.feedModel.concernId.get().longValue());
        }
    }
}
