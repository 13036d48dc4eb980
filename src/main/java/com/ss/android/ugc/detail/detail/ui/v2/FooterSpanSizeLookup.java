/*
 * Sets span sizes for the three-column grid built in DetailListPresenter.initList. Positions
 * inside the FeedAdapter's range, offset by the header count, get one column; everything else gets
 * the full row.
 */
package com.ss.android.ugc.detail.detail.ui.v2;

import android.support.v7.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.ui.HeaderAndFooterAdapter;

public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public static ChangeQuickRedirect patchRedirect;
    final DetailListPresenter host;
    final HeaderAndFooterAdapter adapter;

    FooterSpanSizeLookup(DetailListPresenter host, HeaderAndFooterAdapter adapter) {
        super();
        this.host = host;
        this.adapter = adapter;
    }

    // Feed items take one column; headers and footers span the whole row of 3.
    @Override
    public int getSpanSize(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, 21371, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, 21371, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        // Before the presenter's adapter exists, every position gets one column.
        if (host.adapter == null) {
            return 1;
        }
        int header = adapter.getHeaderCount();
        // Example: with 0 headers and 9 feed items, positions 0 to 8 get 1 and the footer at 9
        // gets 3. The item count is read on each call, so it follows the adapter as pages arrive.
        if (position >= header && position < header + host.adapter.getItemCount()) {
            return 1;
        } else {
            return 3;
        }
    }
}
