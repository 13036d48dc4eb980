/*
 * Sets the footer of ArticleRecentFragment for the mode where canSwipe is true. It hides the
 * footer when the model reports no more data or the list is empty. Otherwise it shows a hint whose
 * text is chosen by an A/B setting.
 */
package com.ss.android.article.base.feature.feed.activity;

import com.bytedance.common.databinding.ChangeListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.resources.strings.StringIds;

public class FeedLoadMoreObserver implements ChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;

    FeedLoadMoreObserver(ArticleRecentFragment host) {
        this.host = host;
    }

    @Override
    public void onChanged(Object observable, int property) {
        if (PatchProxy.isSupport(new Object[]{observable, property}, this, patchRedirect, false, 9371,
                new Class[]{Object.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{observable, property}, this, patchRedirect, false, 9371,
                    new Class[]{Object.class, int.class}, void.class);
            return;
        }
        if (!host.isViewValid())
            return;
        // Runs only when canSwipe is true; FeedListCountObserver handles the footer when it is
        // false.
        if (!host.canSwipe())
            return;
        // booleanValue unboxes the value, so noMoreData must hold a non-null value here.
        if (host.feedModel.noMoreData.get().booleanValue() || host.getItems().isEmpty()) {
            host.footerHolder.hide();
        } else {
            host.footerHolder.showHintState();
            // The A/B flag chooses between two hint strings.
            if (AppData.getInstance4().getAbSettings().isFeedLoadMoreNewData()) {
                host.footerHolder.setHint(StringIds.loadMoreNewData);
            } else {
                host.footerHolder.setHint(StringIds.loadMore);
            }
        }
    }

}
