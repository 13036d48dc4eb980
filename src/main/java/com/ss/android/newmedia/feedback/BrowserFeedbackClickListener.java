/*
 * Click handler that opens FeedbackActivity from the feedback browser activity. It passes an app
 * key and the question id that this listener was built with.
 */
package com.ss.android.newmedia.feedback;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BrowserFeedbackClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FeedBackBrowserActivity activity;
    final int questionId;

    BrowserFeedbackClickListener(FeedBackBrowserActivity activity, int questionId) {
        this.activity = activity;
        this.questionId = questionId;
    }

    @Override
    public void onClick(View view) {
        // If a Robust patch is loaded for this method, PatchProxy runs the patch instead of the
        // body below.
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 18996, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 18996, new Class[]{View.class}, Void.TYPE);
        } else {
            // The extras use the key names key_appkey and key_question_id, the same ones
            // FeedbackSubmitClickListener uses when it starts the submit screen.
            Intent intent = new Intent(this.activity, FeedbackActivity.class);
            intent.putExtra("key_appkey", "YOUR_FEEDBACK_APP_KEY");
            intent.putExtra("key_question_id", this.questionId);
            this.activity.startActivity(intent);
        }
    }
}
