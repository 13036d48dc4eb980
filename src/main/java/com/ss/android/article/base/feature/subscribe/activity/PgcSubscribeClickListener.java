/*
 * Handles taps on the rows of a SubscribeFragment list, whose header views count toward each tap's
 * position. A tap on a header goes to the fragment's footerClickListener. A tap on an entry is
 * mapped to an adapter index and logged. The entry's count and checked flag are then cleared, the
 * entry is stored back through subscribeManager, and its row is redrawn. Finally the PGC profile
 * of that entry opens in PgcActivity.
 */
package com.ss.android.article.base.feature.subscribe.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.pgc.PgcActivity;
import com.ss.android.article.base.feature.subscribe.model.EntryItemWrapper;
import com.ss.android.common.event.EventLogger2;

public class PgcSubscribeClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final SubscribeFragment fragment;

    PgcSubscribeClickListener(SubscribeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{adapterView, view, Integer.valueOf(position),
                Long.valueOf(id)}, this, changeQuickRedirect, false, 11129, new
                Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapterView, view, Integer.valueOf(position),
                    Long.valueOf(id)}, this, changeQuickRedirect, false, 11129, new
                    Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            FragmentActivity activity = this.fragment.getActivity();
            if(position < this.fragment.listView.getHeaderViewsCount()) {
                this.fragment.footerClickListener.onClick(view);
            } else {
                // ListView positions include the headers, so the adapter index is the position
                // minus the header count. For example, with one header, list position 3 becomes
                // entry 2. The else branch already ensures position is at least the header count.
                position -= this.fragment.listView.getHeaderViewsCount();
                if(position < 0) {
                    position = 0;
                }

                // The tap is ignored when the fragment is detached, when there is no adapter, or
                // when the index is at or beyond the adapter's count.
                if(activity != null && this.fragment.adapter != null && position < this.fragment.adapter.getCount()) {
                    EntryItemWrapper pgcSrc = this.fragment.adapter.getEntry(position);
                    if(pgcSrc != null) {
                        byte itemEventDis = 0;
                        // An entry that is checked or has a positive count is logged as
                        // click_pgc_tip. Any other entry is logged as click_pgc.
                        if(pgcSrc.checked || pgcSrc.count > 0) {
                            itemEventDis = 1;
                        }

                        SubscribeFragment subscribeFragment = this.fragment;
                        String eventName = itemEventDis != 0?"click_pgc_tip":"click_pgc";
                        subscribeFragment.logEventWithId(eventName, pgcSrc.id);
                        // count and checked are cleared before insertEntry, so the stored entry
                        // and the redrawn row both show the cleared state.
                        pgcSrc.count = 0;
                        pgcSrc.checked = false;
                        this.fragment.subscribeManager.insertEntry(pgcSrc);
                        this.fragment.adapter.refreshHolderFromView(view);
                        String category = "channel_subscription_subscribed";
                        PgcActivity.start(activity, pgcSrc.item.mId, category);
                        EventLogger2.onEvent(activity, "pgc_profile", "click___pgc__", pgcSrc.item.mId, 0L);
                    }
                }
            }

        }
    }
}
