/*
 * A RecyclerView that keeps its own lists of header and footer views and, once any exist, swaps
 * whatever adapter it is given for a HeaderFooterAdapter sharing those same lists. Adding a header
 * or footer after an adapter is set wraps it on the spot and triggers a refresh. It also queues
 * OverScrollListeners until a ScrollListenerHost layout manager arrives, and offers position
 * lookups across linear, staggered and other layout managers. Positions and counts here are in the
 * outer adapter's space, so they include header and footer rows.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.collection.CollectionUtils;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支持HeaderView,FooterView添加的RecyclerView控件
 */
public class HeaderFooterRecyclerView extends RecyclerView {
    private ArrayList<HeaderFooterInfo> headerViews = new ArrayList<>();
    private ArrayList<HeaderFooterInfo> footerViews = new ArrayList<>();
    /**
     * Listeners added while no layout manager was set; setLayoutManager flushes them.
     */
    private CopyOnWriteArrayList<OverScrollListener> pendingScrollListeners;
    /**
     * Scratch array for per-span positions, shared by both staggered lookups.
     */
    private int[] positionBuffer;

    public HeaderFooterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderViewInternal(View view, Object data, boolean isSelectable) {
        HeaderFooterInfo headerInfo = new HeaderFooterInfo(view);
        headerInfo.data = data;
        headerViews.add(headerInfo);

        RecyclerView.Adapter adapter = super.getAdapter();
        if (adapter != null) {
            if (!HeaderFooterAdapter.class.isInstance(adapter)) {
                // A plain adapter is wrapped here, because setAdapter wraps once a header or
                // footer exists, which is now the case.
                setAdapter(adapter);
            }
            // When it was just wrapped, this notifies the inner adapter, and the observer passes
            // the change up to the wrapper.
            adapter.notifyDataSetChanged();
        }
    }

    public void addFooterViewInternal(@NonNull View view, Object data, boolean isSelectable) {
        HeaderFooterInfo footerInfo = new HeaderFooterInfo(view);
        footerInfo.data = data;

        footerViews.add(footerInfo);

        RecyclerView.Adapter adapter = super.getAdapter();
        if (adapter != null) {
            // Same wrapping and refresh as for headers.
            if (!HeaderFooterAdapter.class.isInstance(adapter)) {
                setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    public RecyclerView.Adapter getOriginAdapter() {
        RecyclerView.Adapter adapter = super.getAdapter();
        if (HeaderFooterAdapter.class.isInstance(adapter)) {
            HeaderFooterAdapter headerFooterAdapter = (HeaderFooterAdapter) adapter;
            RecyclerView.Adapter wrappedAdapter = headerFooterAdapter.getWrappedAdapter();
            // A wrapper with no inner adapter is returned itself.
            if (wrappedAdapter != null) {
                return wrappedAdapter;
            }
        }
        return adapter;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // An adapter that is already a HeaderFooterAdapter, or any adapter while there are no
        // headers or footers, is set as is; a null adapter with headers still gets a wrapper.
        if ((headerViews.size() > 0 || footerViews.size() > 0) && !HeaderFooterAdapter.class.isInstance(adapter)) {
            super.setAdapter(new HeaderFooterAdapter(headerViews, footerViews, adapter));
        } else {
            super.setAdapter(adapter);
        }
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        super.setLayoutManager(layout);
        // Queued listeners move only into a ScrollListenerHost; for any other manager they stay
        // queued for a later one.
        if (layout instanceof ScrollListenerHost) {
            if (!CollectionUtils.isEmpty(pendingScrollListeners)) {
                ScrollListenerHost host = (ScrollListenerHost) layout;
                for (OverScrollListener l : pendingScrollListeners) {
                    host.addOnScrollListener(l);
                }
                pendingScrollListeners.clear();
            }
        }
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public void addScrollListenerToLayout(@Nullable OverScrollListener l) {
        if (l != null) {
            RecyclerView.LayoutManager layout = getLayoutManager();
            if (layout == null) {
                if (pendingScrollListeners == null) {
                    pendingScrollListeners = new CopyOnWriteArrayList<>();
                }
                pendingScrollListeners.add(l);
            } else {
                // With a manager that is not a ScrollListenerHost, the listener is not kept
                // anywhere.
                if (layout instanceof ScrollListenerHost) {
                    ScrollListenerHost listenerHost = (ScrollListenerHost) layout;
                    listenerHost.addOnScrollListener(l);
                }
            }
        }
    }

    public void addHeaderView(@NonNull View view) {
        addHeaderViewInternal(view, null, true);
    }

    public void addFooterView(@NonNull View view) {
        addFooterViewInternal(view, null, true);
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager is a LinearLayoutManager, so it takes this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            return llm.findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = sglm.getSpanCount();
            if(spanCount <= 0){
                return -1;
            }
            // The buffer is reused and reallocated whenever its length differs from spanCount,
            // so every entry scanned by findMax belongs to a current span.
            if (positionBuffer == null || positionBuffer.length != spanCount){
                positionBuffer = new int[spanCount];
            }
            sglm.findLastVisibleItemPositions(positionBuffer);
            // The largest last-visible position over all spans, since spans end at different rows.
            return PositionUtils.findMax(positionBuffer);
        } else if (getChildCount() > 0) {
            // Other managers: the adapter position of the last attached child.
            View lastView = getChildAt(getChildCount() - 1);
            return getChildAdapterPosition(lastView);
        }
        return -1;
    }

    public int getFirstVisiblePosition() {
        View firstView = null;
        if (getChildCount() > 0) {
            // Uses the first attached child with no layout-manager lookup; -1 when there are no
            // children.
            firstView = this.getChildAt(0);
        }

        if(null == firstView) {
            return -1;
        }

        return getChildAdapterPosition(firstView);
    }

    public int getFirstVisiblePositionWithoutHideItem() {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();

        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            return llm.findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) layoutManager;
            int spanCount = sglm.getSpanCount();
            if(spanCount <= 0) {
                return -1;
            }
            if (positionBuffer == null || positionBuffer.length != spanCount){
                positionBuffer = new int[spanCount];
            }
            sglm.findFirstVisibleItemPositions(positionBuffer);
            // The smallest first-visible position over all spans.
            return PositionUtils.findMin(positionBuffer);
        } else if (getChildCount() > 0) {
            View firstView = this.getChildAt(0);

            return getChildAdapterPosition(firstView);
        }

        return -1;
    }

    /**
     * Counts through the adapter set on the view, so header and footer rows are included.
     */
    public int getCount() {
        RecyclerView.Adapter adapter = getAdapter();
        return adapter != null ? adapter.getItemCount() : 0;
    }

    static class HeaderFooterInfo {

        /**
         * The header or footer view that HeaderFooterAdapter places in a FrameLayout.
         */
        public View view;
        public Object data;

        public HeaderFooterInfo(View v) {
            view = v;
        }

    }
}
