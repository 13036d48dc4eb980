/*
 * Click listener that reloads the update detail in its owning activity. It passes the activity's
 * current sourceType back into loadDetail, so the reload uses the same source.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ActionButtonListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailActivity activity;

    ActionButtonListener(UpdateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When a patch is registered for this method, PatchProxy runs the patch instead and the
        // reload below is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11295, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11295, new Class[]{View.class}, Void.TYPE);
        } else {
            // The listener holds no state of its own, and it reads sourceType at click time rather
            // than at construction.
            activity.loadDetail(activity.sourceType);
        }
    }
}
