/*
 * Forwards change events from the wrapped adapter to its HeaderFooterAdapter, adding the header
 * count to each position so they land on the right rows; item counts pass through unchanged.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.support.v7.widget.RecyclerView;

public class HeaderFooterDataObserver extends RecyclerView.AdapterDataObserver {
    final HeaderFooterAdapter adapter;

    HeaderFooterDataObserver(HeaderFooterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged() {
        // A full change stays a full change, so header and footer rows are redrawn too.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // E.g. with 2 headers, inner items 0 to 2 changing become outer rows 2 to 4.
        adapter.notifyItemRangeChanged(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        int headerCount = adapter.getHeaderCount();
        // Both the source and the target positions are offset by the header count.
        adapter.notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart + adapter.getHeaderCount(), itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart + adapter.getHeaderCount(), itemCount);
    }
}
