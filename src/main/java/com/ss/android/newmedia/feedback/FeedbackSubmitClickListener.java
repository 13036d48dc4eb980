/*
 * Click handler that opens SubmitFeedbackActivity from FeedbackActivity, forwarding the activity's
 * app key and question id. It starts the screen for a result under request code 1001.
 */
package com.ss.android.newmedia.feedback;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedbackSubmitClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FeedbackActivity activity;

    FeedbackSubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 19015, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 19015, new Class[]{View.class}, Void.TYPE);
        } else {
            Intent intent = new Intent(this.activity, SubmitFeedbackActivity.class);
            // These fields are read at click time, not at construction, so later changes to the
            // activity's appKey or questionId are picked up.
            intent.putExtra("key_appkey", this.activity.appKey);
            intent.putExtra("key_question_id", this.activity.questionId);
            // Request code 1001 is the value that comes back to FeedbackActivity's
            // onActivityResult when the submit screen finishes.
            this.activity.startActivityForResult(intent, 1001);
        }
    }
}
