/*
 * Click handler that gives a button on FeedbackActivity the same effect as the system back key, by
 * calling the activity's onBackPressed.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedbackBackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FeedbackActivity activity;

    FeedbackBackClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 19014, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 19014, new Class[]{View.class}, Void.TYPE);
        } else {
            // Calling onBackPressed instead of finish means any back handling that the activity
            // overrides still runs.
            this.activity.onBackPressed();
        }
    }
}
