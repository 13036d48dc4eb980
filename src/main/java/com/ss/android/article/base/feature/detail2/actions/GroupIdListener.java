/*
 * Bridges the share helper's item callback to the presenter. For a group id result it reads the
 * optional share source from the current params' extra and asks the presenter to share if the id
 * matches the current article. Results that arrive while the view is detached are ignored.
 */
package com.ss.android.article.base.feature.detail2.actions;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.ArticleShareHelper;

public class GroupIdListener implements ArticleShareHelper.ItemCallback {

    public static ChangeQuickRedirect changeRedirect;
    final ArticleActionPresenter presenter;

    GroupIdListener(ArticleActionPresenter articleActionPresenter) {
        this.presenter = articleActionPresenter;
    }

    @Override
    public void onResult(long groupId) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(groupId)}, this, changeRedirect, false, 8253, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(groupId)}, this, changeRedirect, false, 8253, new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.presenter.isAttached()) {
            // shareSource stays null when the params have no extra, and the presenter receives
            // that null as bodyHtml.
            String shareSource = null;
            if (!(this.presenter.detailParams.getCurrentParams().extra == null)) {
                shareSource = this.presenter.detailParams.getCurrentParams().extra.shareSource;
            }
            this.presenter.shareArticleIfMatches(groupId, shareSource);
        }
    }
}
