/*
 * Positions run headers first, then inner rows, then footers. With H headers and N rows, a
 * position below H is a header, H to H+N-1 is inner row position-H, and the rest are footers. Each
 * item method resolves its position through fixedView before touching the inner adapter. Each add
 * or remove of a fixed view notifies observers, so attached lists refresh.
 */
package com.ss.android.topic.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows fixed header views, then the rows of an inner adapter, then fixed footer views (such as a
 * load-more footer). A change of the inner adapter's data is passed on to the list.
 */
public class WrapperAdapter extends BaseAdapter {
    private final BaseAdapter adapter;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    /**
     * The given lists are copied, so later changes to them do not reach this adapter. Unlike the
     * add methods, duplicates are not filtered here.
     */
    public WrapperAdapter(BaseAdapter adapter, List<View> headers, List<View> footers) {
        this.adapter = adapter;
        if (headers != null) {
            this.headers.addAll(headers);
        }
        if (footers != null) {
            this.footers.addAll(footers);
        }
        if (adapter != null) {
            // Forwarding keeps a list bound to this wrapper in step when only the inner adapter's
            // data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }
    }

    public void addHeaderView(View view) {
        if (view != null && !this.headers.contains(view)) {
            this.headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        if (view != null && !this.footers.contains(view)) {
            this.footers.add(view);
            notifyDataSetChanged();
        }
    }

    /** Adds a footer at the given place among the footers (0 puts it first). */
    public void addFooterView(int index, View view) {
        if (view != null && !this.footers.contains(view)) {
            // The index is clamped into 0..size: with two footers, -3 inserts the view first and
            // 10 appends it last.
            this.footers.add(Math.max(0, Math.min(index, this.footers.size())), view);
            notifyDataSetChanged();
        }
    }

    public void removeHeaderView(View view) {
        if (this.headers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    public void removeFooterView(View view) {
        if (this.footers.remove(view)) {
            notifyDataSetChanged();
        }
    }

    private int innerCount() {
        return this.adapter != null ? this.adapter.getCount() : 0;
    }

    /** The fixed view at a position, or null when the position is a row of the inner adapter. */
    private View fixedView(int position) {
        // With 2 headers, 5 rows and 1 footer: position 1 is header 1, 4 is inner row 2 and 7 is
        // footer 0. A position at or past getCount() makes get() throw.
        if (position < this.headers.size()) {
            return this.headers.get(position);
        }
        // With a null inner adapter innerCount() is 0, so every position is fixed and the inner
        // adapter is never called.
        int footer = position - this.headers.size() - innerCount();
        return footer >= 0 ? this.footers.get(footer) : null;
    }

    @Override
    public int getCount() {
        return this.headers.size() + innerCount() + this.footers.size();
    }

    @Override
    public Object getItem(int position) {
        View fixed = fixedView(position);
        return fixed != null ? null : this.adapter.getItem(position - this.headers.size());
    }

    @Override
    public long getItemId(int position) {
        View fixed = fixedView(position);
        return fixed != null ? -1 : this.adapter.getItemId(position - this.headers.size());
    }

    @Override
    public boolean hasStableIds() {
        return this.adapter != null && this.adapter.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // Header and footer positions use ITEM_VIEW_TYPE_HEADER_OR_FOOTER, which ListView does not
        // recycle, so only the inner adapter's types are counted.
        return this.adapter != null ? this.adapter.getViewTypeCount() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        View fixed = fixedView(position);
        return fixed != null ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER
                : this.adapter.getItemViewType(position - this.headers.size());
    }

    @Override
    public boolean isEnabled(int position) {
        View fixed = fixedView(position);
        return fixed == null && this.adapter.isEnabled(position - this.headers.size());
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because header and footer positions are never enabled, even when every inner row
        // is.
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View fixed = fixedView(position);
        return fixed != null ? fixed : this.adapter.getView(position - this.headers.size(), convertView, parent);
    }
}
