/*
 * Click handler that restarts loading by calling NewAnswerDetailActivity.loadArticleDetail; it
 * ignores the clicked view, so every view it is attached to triggers the same reload.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final NewAnswerDetailActivity activity;

    RetryClickListener(NewAnswerDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23489, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23489, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.loadArticleDetail();
        }
    }
}
