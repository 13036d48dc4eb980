/*
 * Opens the PGC profile for a tapped row of a SubscriptionFragment list. It logs a subscription
 * enter_pgc event and then starts PgcActivity with the entry's id and the
 * channel_subscription_category source.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.common.event.EventLogger2;

public class SubscriptionItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscriptionFragment fragment;

    SubscriptionItemClickListener(SubscriptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if(PatchProxy.isSupport(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 11095, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 11095, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            FragmentActivity activity = this.fragment.getActivity();
            // A tap is skipped when the fragment is detached or when its adapter has not yet been
            // built in onActivityCreated.
            if (activity != null && this.fragment.adapter != null) {
                // The list position is used directly as the adapter index. Any exception, such as
                // IndexOutOfBoundsException from getEntry, is caught and dropped. The event is
                // logged before PgcActivity.start, so it is recorded even if the start fails.
                try {
                    EventLogger2.onEvent(activity, "subscription", "enter_pgc");
                    PgcActivity.start(activity, this.fragment.adapter.getEntry(position).mId, "channel_subscription_category");
                } catch (Exception exception) {
                }
            }

        }
    }
}
