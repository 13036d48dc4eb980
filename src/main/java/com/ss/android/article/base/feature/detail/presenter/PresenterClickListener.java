/*
 * Forwards each click on the view it is attached to into the CommentAdPresenter it was built with,
 * calling startDownload with the fixed argument 2. The clicked view itself is not inspected.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PresenterClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final CommentAdPresenter presenter;

    PresenterClickListener(CommentAdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 6920, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 6920, new Class[]{View.class}, Void.TYPE);
        } else {
            this.presenter.startDownload(2);
        }
    }
}
