/*
 * Turns a click on a list row into a call to the fragment's bindViewVarargs with the row's data
 * index and no extra args.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedItemClickListener implements AdapterView.OnItemClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseArticleListFragment host;

    FeedItemClickListener(BaseArticleListFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(final AdapterView<?> view, View rowView, int position, final long id) {
        if (PatchProxy.isSupport(new Object[]{view, rowView, position, id}, this, patchRedirect,
                false, 9269, new Class[]{AdapterView.class, View.class, int.class, long.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, rowView, position, id}, this,
                    patchRedirect, false, 9269, new Class[]{AdapterView.class, View.class,
                    int.class, long.class}, void.class);
        } else {
            // AdapterView positions count header rows, so the header count is subtracted to get
            // the data index; for example, position 3 with 2 headers becomes 1.
            int headerCnt = host.listView.getHeaderViewsCount();
            if (headerCnt > 0) {
                position -= headerCnt;
            }
            // A click on a header gives a negative index, which is clamped to 0 so the first data
            // item is used.
            if (position < 0) {
                position = 0;
            }
            host.bindViewVarargs(position, rowView, new Object[0]);
        }
    }
}
