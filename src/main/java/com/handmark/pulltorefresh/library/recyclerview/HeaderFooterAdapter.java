/*
 * Wraps another adapter so that header views come before its items and footer views after them, in
 * one position space: headers at 0 to H-1, wrapped items next, footers last. Header and footer
 * rows get negative view types, which onCreateViewHolder decodes back into list indexes, and each
 * such view is placed in a FrameLayout inside a WrapperViewHolder. Binding and lifecycle calls for
 * other holders go to the wrapped adapter, and a HeaderFooterDataObserver registered on it
 * re-sends its change events shifted by the header count.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.recyclerview.HeaderFooterRecyclerView.HeaderFooterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 为RecyclerView添加支持HeaderView和FooterView的Adapter
 */
public final class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.AdapterDataObserver dataObserver;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private List<HeaderFooterInfo> headerInfos;
    private List<HeaderFooterInfo> footerInfos;
    protected RecyclerView recyclerView;

    public HeaderFooterAdapter(List<HeaderFooterInfo> headerInfos, List<HeaderFooterInfo> footerInfos, RecyclerView.Adapter wrappedAdapter) {
        dataObserver = new HeaderFooterDataObserver(this);
        if (headerInfos == null) {
            this.headerInfos = new ArrayList<>();
        } else {
            // The given lists are kept by reference, not copied, so views the owning RecyclerView
            // adds to them later show up here after a notify.
            this.headerInfos = headerInfos;
        }
        if (footerInfos == null) {
            this.footerInfos = new ArrayList<>();
        } else {
            this.footerInfos = footerInfos;
        }
        setWrappedAdapter(wrappedAdapter);
    }

    private View wrapInFrameLayout(@NonNull View view) {
        // FILL_PARENT has the same value as MATCH_PARENT; an attached layout manager converts
        // these params into its own type, e.g. StaggeredGridLayoutManager.LayoutParams, which
        // onBindViewHolder checks for.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            lp = recyclerView.getLayoutManager().generateLayoutParams(lp);
        }
        // A View can have only one parent, so it is detached first; addView would throw otherwise.
        ViewUtils.removeFromParent(view);

        FrameLayout frame = new FrameLayout(view.getContext());
        frame.addView(view);
        frame.setLayoutParams(lp);
        return frame;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public void setWrappedAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter) {
        if (this.wrappedAdapter != null) {
            // Moves the observer from the old adapter to the new one so only the current adapter's
            // changes are forwarded.
            this.wrappedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.wrappedAdapter = wrappedAdapter;
        if (this.wrappedAdapter != null) {
            this.wrappedAdapter.registerAdapterDataObserver(dataObserver);
        }
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headerInfos.size();
    }

    public int getFooterCount() {
        return footerInfos.size();
    }

    @Override
    public int getItemCount() {
        // Total rows are headers plus footers plus wrapped items, e.g. 2 + 1 + 5 = 8.
        int itemCount = getHeaderCount() + getFooterCount();
        if (wrappedAdapter != null) {
            itemCount += wrappedAdapter.getItemCount();
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // headCount holds the wrapped adapter's item count, not the header count.
        int headCount = wrappedAdapter != null ? wrappedAdapter.getItemCount() : 0;
        int originHeaderCount = getHeaderCount();

        if (position < originHeaderCount) {
            // The header at index i gets type i - 1000, e.g. position 1 gives -999.
            return position - 1000;
        }

        if (originHeaderCount <= position && position < originHeaderCount + headCount) {
            int innerType = wrappedAdapter.getItemViewType(position - originHeaderCount);
            // Negative inner types are refused since they could clash with the header and footer
            // codes.
            if (innerType < 0) {
                throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
            }
            return innerType;
        }

        // The footer at index j gets j - 2000: with 2 headers and 5 items, position 7 gives 7 -
        // 2000 - 2 - 5 = -2000.
        return position - 2000 - originHeaderCount - headCount;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (wrappedAdapter != null) {
            int headerCount = getHeaderCount();
            // Header and footer rows need no binding; in a staggered grid they are only marked
            // full-span so they cover every column.
            if (position < headerCount || position >= headerCount + wrappedAdapter.getItemCount()) {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                }
                return;
            }
            wrappedAdapter.onBindViewHolder(holder, position - headerCount);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Footer types are checked first since they lie below header types: with 1 footer, -2000
        // passes -2000 < -1999 and maps to index 0; with 2 headers, -999 fails that test, passes
        // -999 < -998 and maps to header index 1.
        if (viewType < getFooterCount() - 2000) {
            int index = viewType + 2000;
            return new WrapperViewHolder(wrapInFrameLayout(footerInfos.get(index).view));
        } else if (viewType < getHeaderCount() - 1000) {
            int index = viewType + 1000;
            return new WrapperViewHolder(wrapInFrameLayout(headerInfos.get(index).view));
        } else {
            if (wrappedAdapter != null) {
                return wrappedAdapter.onCreateViewHolder(parent, viewType);
            }
        }
        // Reached when the type matches no header or footer and no wrapped adapter is set.
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        if (wrappedAdapter != null) {
            wrappedAdapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // Any holder that is not a WrapperViewHolder came from the wrapped adapter, so that
        // adapter decides; with none set the answer is false.
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                return wrappedAdapter.onFailedToRecycleView(holder);
            }
            return false;
        }
        return super.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Lifecycle calls for wrapped-adapter holders go only to that adapter; header and footer
        // holders get the default handling.
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewAttachedToWindow(holder);
            }
            return;
        }
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewDetachedFromWindow(holder);
            }
            return;
        }
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!WrapperViewHolder.class.isInstance(holder)) {
            if (wrappedAdapter != null) {
                wrappedAdapter.onViewRecycled(holder);
            }
            return;
        }
        super.onViewRecycled(holder);
    }

    private static class WrapperViewHolder extends RecyclerView.ViewHolder {
        WrapperViewHolder(View itemView) {
            super(itemView);
        }
    }
}
