/*
 * Forwards a view click to the owning SubmitFeedbackActivity's submitFeedback, unless a registered
 * hot patch takes the call first.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedbackSubmitClickListener2 implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final SubmitFeedbackActivity activity;

    FeedbackSubmitClickListener2(SubmitFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports a patch for this method, the patch handles the whole click and
        // submitFeedback is not reached.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19077, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19077, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.submitFeedback();
        }
    }
}
