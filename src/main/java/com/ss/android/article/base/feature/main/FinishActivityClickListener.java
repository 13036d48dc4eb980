/*
 * Click handler that closes the subscription activity it was created with, unless a PatchProxy
 * patch takes over the click.
 */
package com.ss.android.article.base.feature.main;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FinishActivityClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final SubscriptionActivity activity;

    FinishActivityClickListener(SubscriptionActivity subscriptionActivity) {
        this.activity = subscriptionActivity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10387, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10387, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Ends the activity on every click, with no confirmation or state check first.
        this.activity.finish();
    }
}
