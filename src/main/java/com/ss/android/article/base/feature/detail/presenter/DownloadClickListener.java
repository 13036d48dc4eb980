/*
 * Handles clicks on the comment ad's root view. Unless PatchProxy takes over, each click calls the
 * presenter's startDownload with status 1, which acts only on type-1 ads.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DownloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentAdPresenter presenter;

    DownloadClickListener(CommentAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6919, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6919, new Class[]{View.class}, Void.TYPE);
        } else {
            presenter.startDownload(1);
        }
    }
}
