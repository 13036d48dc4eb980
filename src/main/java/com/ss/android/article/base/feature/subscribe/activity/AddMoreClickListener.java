/*
 * Handles a click on the add-more control of a SubscribeFragment. It first logs an add_more event
 * through the fragment and then opens EntryGroupListActivity from the fragment's host activity.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AddMoreClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This is the fragment that owns the control. It supplies both the event logging and the
     * activity used to start the next screen.
     */
    final SubscribeFragment fragment;

    AddMoreClickListener(SubscribeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11127,
                new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    11127, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.fragment.logEvent("add_more");
        Activity activity = this.fragment.getActivity();
        // getActivity returns null once the fragment is detached, and in that case no screen is
        // started. The event has still been logged by then.
        if (activity != null) {

            Intent intent = new Intent(activity, EntryGroupListActivity.class);
            activity.startActivity(intent);
        }
    }
}
