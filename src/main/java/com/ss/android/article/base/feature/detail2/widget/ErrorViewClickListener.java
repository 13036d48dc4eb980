/*
 * Forwards a click on the error view to whatever retry listener that DetailErrorView holds at
 * click time, and does nothing if none is set.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorViewClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailErrorView errorView;

    ErrorViewClickListener(DetailErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8821,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8821,
                    new Class[]{View.class}, void.class);
            return;
        }
        // The field is read on each click, so a retry listener set or replaced after this object
        // is built still receives clicks.
        if (errorView.retryClickListener != null) {
            errorView.retryClickListener.onClick(v);
        }
    }
}
