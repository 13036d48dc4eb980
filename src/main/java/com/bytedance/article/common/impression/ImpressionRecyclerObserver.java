/*
 * Receives a RecyclerView adapter's change callbacks and passes each one to the impression
 * manager's markContainersPending. Every kind of change leads to that same call, so a one-item
 * update costs as much as a full data reset.
 */
package com.bytedance.article.common.impression;

import android.support.v7.widget.RecyclerView;

/**
 * The RecyclerView counterpart of ImpressionDataSetObserver.
 */
public class ImpressionRecyclerObserver extends RecyclerView.AdapterDataObserver {

    private final ImpressionManager manager;

    public ImpressionRecyclerObserver(ImpressionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        manager.markContainersPending();
    }

    /**
     * The position and count arguments are unused: any range change, however small, makes the
     * manager recheck everything.
     */
    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        manager.markContainersPending();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        manager.markContainersPending();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        manager.markContainersPending();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        manager.markContainersPending();
    }
}
