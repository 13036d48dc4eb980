package com.bytedance.article.common.impression;

import android.database.DataSetObserver;

/**
 * Marks every bound container pending when a list adapter's data changes, so that each one
 * checks its visibility again.
 */
public class ImpressionDataSetObserver extends DataSetObserver {

    private final ImpressionManager manager;

    public ImpressionDataSetObserver(ImpressionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChanged() {
        manager.markContainersPending();
    }

    @Override
    public void onInvalidated() {
        manager.markContainersPending();
    }
}
