/*
 * Puts fixed header and footer views around the items of a wrapped RecyclerView adapter by
 * shifting positions and reserving view types. An observer registered in the constructor forwards
 * the wrapped adapter's change events with positions moved past the headers; moves trigger a full
 * refresh instead. Positions below the header count map to headers and those after the wrapped
 * items map to footers. The rest are delegated to the wrapped adapter after subtracting the header
 * count. Header and footer holders are created here and are never passed to the wrapped adapter's
 * bind or lifecycle callbacks.
 */
package com.ss.android.article.base.ui;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows fixed header views before its items and footer views
 * after them. The wrapped adapter's changes are passed on, shifted by the header count; its view
 * types must not collide with the header/footer types (from Integer.MIN_VALUE upward).
 */
public class HeaderAndFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type Integer.MIN_VALUE + i and footer i gets Integer.MIN_VALUE / 2 + i, so
     * each fixed view has its own type and onCreateViewHolder can find it by index.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();

    public HeaderAndFooterAdapter(RecyclerView.Adapter adapter) {
        this.wrapped = adapter;
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // With 2 headers, a change reported at wrapped position 0 becomes a change at
                // adapter position 2.
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // A moved range is reported as a full change rather than translated into shifted
                // positions.
                notifyDataSetChanged();
            }
        });
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrapped;
    }

    public void addHeader(View view) {
        headers.add(view);
        // Every position after the new header shifts by one, so the whole data set is reported
        // changed.
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int itemCount = wrapped.getItemCount();
        if (position < headers.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= headers.size() + itemCount) {
            // Footer index example: with 1 header and 5 items, position 6 is footer 0 and gets
            // type TYPE_FOOTER + 0.
            return TYPE_FOOTER + position - headers.size() - itemCount;
        }
        return wrapped.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        int inner = position - headers.size();
        // Header and footer positions have no stable id.
        return inner >= 0 && inner < wrapped.getItemCount() ? wrapped.getItemId(inner) : RecyclerView.NO_ID;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
            // The view is detached first because a view can belong to only one parent, and adding
            // it while it still has one fails.
            return new FixedViewHolder(detach(headers.get(viewType - TYPE_HEADER)));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footers.size()) {
            return new FixedViewHolder(detach(footers.get(viewType - TYPE_FOOTER)));
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedViewHolder) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // In a staggered grid a fixed view spans all columns; other layout managers need
            // nothing here.
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            return;
        }
        // Wrapped holders are bound with the position shifted back into the wrapped adapter's
        // range.
        wrapped.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        wrapped.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        wrapped.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Fixed holders were not made by the wrapped adapter, so it only ever sees its own
        // holders.
        if (!(holder instanceof FixedViewHolder)) {
            wrapped.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            wrapped.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            wrapped.onViewRecycled(holder);
        }
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
