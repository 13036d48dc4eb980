/*
 * Holder for every view type except 3. It inflates the same video_cell layout as VideoCellHolder,
 * and its bind and onItemClick do nothing, so the cell shows the layout as inflated. The base
 * class still sets the item click listener on the cell view.
 */
package com.ss.android.lite.huoshan.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.lite.huoshan.Resources2;

/**
 * Holder for cells without a dedicated layout; it binds nothing.
 */
public class LoadingCellHolder extends BaseCellHolder {
    private static final String TAG = VideoCellHolder.class.getSimpleName();

    private static final int LAYOUT_RES = Resources2.Layout2.video_cell;

    public LoadingCellHolder(ViewGroup parent, Context context, ItemCallback itemCallback) {
        // attachToRoot is false because RecyclerView attaches holder views itself.
        super(LayoutInflater.from(context).inflate(LAYOUT_RES, parent, false), context, itemCallback);
    }

    @Override
    public void bind(CellRef data, int position) {
    }

    @Override
    public void onItemClick(View view) {
    }
}
