/*
 * RecyclerView adapter for the UGCVideoEntity rows inside a Huoshan card cell. setData supplies
 * the rows together with the owning cell, card data, source type and hasMore flag, and a null row
 * at the end of the list serves as the footer slot. getItemViewType returns 4 for that trailing
 * null and 3 otherwise, onCreateViewHolder inflates the matching holder, and onBindViewHolder
 * either shows the footer's hasMore state or binds the row and registers its impression. The count
 * and bind methods read items directly, so setData must supply a list first.
 */
package com.ss.android.lite.huoshan.feed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionConfig;
import com.bytedance.article.common.impression.ImpressionItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity;
import com.ss.android.article.base.feature.feed.model.huoshan.HuoshanVideoFeedItem;
import com.ss.android.article.base.feature.impression.FeedImpressionManager;
import com.ss.android.lite.huoshan.Resources2;
import com.ss.android.lite.huoshan.feed.holder.BaseHuoshanHolder;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalHolder;
import com.ss.android.lite.huoshan.feed.holder.HuoshanHorizontalViewHolder;
import com.ss.android.lite.huoshan.feed.holder.HuoshanVideoViewHolder;

import java.util.Iterator;
import java.util.List;

public class FeedAdapter extends RecyclerView.Adapter {

    /**
     * Checked by PatchProxy at the start of most methods; when it supplies a replacement, that
     * replacement runs in place of the method body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static final String TAG = FeedAdapter.class.getName();

    private List<UGCVideoEntity> items;
    /**
     * Starts true and is passed to the footer holder; setData and setHasMore overwrite it.
     */
    private boolean hasMore = true;
    /**
     * The constructor sets this, and getItemViewType then replaces it with the first row's
     * cell_ctrls.cell_layout_style whenever the list is non-empty.
     */
    private int layoutStyle = 11;
    private int sourceType;
    private int prefetchType;
    private FeedImpressionManager impressionListener;
    private ImpressionItem impressionHelper;
    private HuoshanVideoFeedItem huoshanData;
    /**
     * The owning card cell, kept from setData and passed to every row's bind.
     */
    private HuoshanHorizontalViewHolder currentCell;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public FeedAdapter(Context context, int layoutStyle) {
        this.inflater = LayoutInflater.from(context);
        this.layoutStyle = layoutStyle;
    }

    /**
     * Returns 3 for every position and style, the type onCreateViewHolder maps to
     * HuoshanVideoViewHolder.
     */
    private int getItemType(int position) {
        // both layout styles use the same item view type
        if (this.layoutStyle == 21) {
        }
        return 3;
    }

    /**
     * Always 4, the type onCreateViewHolder maps to the footer holder.
     */
    private int getFooterType() {
        // both layout styles use the same footer view type
        if (this.layoutStyle == 21) {
        }
        return 4;
    }

    /**
     * The footer depends only on hasMore and layoutStyle; position is not read.
     */
    private void bindEmptyCell(BaseHuoshanHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16989, new Class[]{BaseHuoshanHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16989, new Class[]{BaseHuoshanHolder.class, Integer.TYPE}, Void.TYPE);
        } else {
            holder.onStateChanged(this.hasMore, this.layoutStyle);
        }
    }

    private void bindCell(BaseHuoshanHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16990, new Class[]{BaseHuoshanHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16990, new Class[]{BaseHuoshanHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The cast holds because bindCell is reached only for non-null rows, which always get view
        // type 3 and so a HuoshanVideoViewHolder.
        if (this.impressionListener != null) {
            this.impressionListener.bindImpression(getImpressionHelper(), createImpression(this.items.get(position)), ((HuoshanVideoViewHolder) holder).getImpressionLayout());
        }
        holder.bind(this.items.get(position), this.currentCell, this.huoshanData, position, this.sourceType, this.layoutStyle, this.clickListener);
    }

    /**
     * Created on first use and then reused for every bind.
     */
    private ImpressionItem getImpressionHelper() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16997, new Class[0], ImpressionItem.class)) {
            return (ImpressionItem) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16997, new Class[0], ImpressionItem.class);
        }
        if (this.impressionHelper == null) {
            this.impressionHelper = new HuoshanFeedAllImpression(this);
        }
        return this.impressionHelper;
    }

    private ImpressionConfig createImpression(UGCVideoEntity data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 16998, new Class[]{UGCVideoEntity.class}, ImpressionConfig.class)) {
            return (ImpressionConfig) PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 16998, new Class[]{UGCVideoEntity.class}, ImpressionConfig.class);
        }
        // A fresh impression config is built for each bind, wrapping the row being bound.
        return new HuoshanUgcImpression(this, data);
    }

    /**
     * Scans the rows in order and returns the first whose id matches, or null if none does; null
     * rows such as the footer slot are skipped.
     */
    public Object findItemById(long id) {
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, this, quickRedirect, false, 16995, new Class[]{Long.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, this, quickRedirect, false, 16995, new Class[]{Long.TYPE}, Object.class);
        }
        Object obj = null;
        // Holds the list object's monitor while scanning.
        synchronized (getItems()) {
            if (getItems() != null && getItems().size() > 0) {
                for (UGCVideoEntity item : getItems()) {
                    if (item != null && item.id == id) {
                        obj = item;
                        break;
                    }
                }
            }
        }
        return obj;
    }

    /**
     * Changes here do not refresh the list, and the next getItemViewType overwrites the value
     * whenever rows exist.
     */
    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }

    public void setImpressionListener(@NonNull FeedImpressionManager impressionManager) {
        this.impressionListener = impressionManager;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null or empty input is ignored; otherwise the existing list's contents are replaced in
     * place, and hasMore and the card state stay unchanged.
     */
    public void updateItems(List<UGCVideoEntity> rows) {
        if (PatchProxy.isSupport(new Object[]{rows}, this, quickRedirect, false, 16994, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rows}, this, quickRedirect, false, 16994, new Class[]{List.class}, Void.TYPE);
        } else if (rows != null && !rows.isEmpty()) {
            getItems().clear();
            getItems().addAll(rows);
            notifyDataSetChanged();
        }
    }

    /**
     * The call is ignored unless rows is non-empty and the cell carries detailModel.huoshanCard;
     * the emptiness check runs before nulls are removed, so an input of [null] ends up stored as
     * an empty list.
     */
    public void setData(List<UGCVideoEntity> rows, HuoshanHorizontalViewHolder cell, HuoshanVideoFeedItem huoshanData, int sourceType, boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{rows, cell, huoshanData, Integer.valueOf(sourceType), Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16993, new Class[]{List.class, HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rows, cell, huoshanData, Integer.valueOf(sourceType), Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16993, new Class[]{List.class, HuoshanHorizontalViewHolder.class, HuoshanVideoFeedItem.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        } else if (rows != null && rows.size() > 0 && cell != null && cell.detailModel != null && cell.detailModel.huoshanCard != null) {
            this.huoshanData = huoshanData;
            this.currentCell = cell;
            this.sourceType = sourceType;
            this.prefetchType = cell.detailModel.huoshanCard.prefetch_type;
            this.hasMore = hasMore;
            // Null rows are removed from the caller's list itself, since that same list is stored
            // below.
            Iterator it = rows.iterator();
            while (it.hasNext()) {
                if (((UGCVideoEntity) it.next()) == null) {
                    it.remove();
                }
            }
            // Worked example: [a, null, b] becomes [a, b], which has size 2, so a null is added to
            // give [a, b, null]; the count is then 3 and position 2 is the footer. Lists of 1 or 3
            // or more rows get no footer slot.
            if (rows.size() == 2) {
                rows.add(null);
            }
            // The caller's list is stored as is, not copied, so later changes the caller makes to
            // it show up here.
            this.items = rows;
            notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
        if (PatchProxy.isSupport(new Object[]{Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16996, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Byte.valueOf(hasMore ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 16996, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.hasMore = hasMore;
        // A full refresh is needed so the footer holder rebinds with the new flag.
        notifyDataSetChanged();
    }

    public boolean isHasMore() {
        return this.hasMore;
    }

    public List<UGCVideoEntity> getItems() {
        return this.items;
    }

    @Override
    public int getItemCount() {
        // The count includes the trailing null footer slot.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 16991, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 16991, new Class[0], Integer.TYPE)).intValue() : this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 16992, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(position)}, this, quickRedirect, false, 16992, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (this.items.size() > 0) {
            // Reads the first row on every call, so the style used to create and bind holders
            // follows the current data.
            this.layoutStyle = this.items.get(0).cell_ctrls.cell_layout_style;
        }
        // A null counts as the footer only in the last position; a null elsewhere still gets type
        // 3.
        return (this.items.size() - 1 == position && this.items.get(position) == null) ? getFooterType() : getItemType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16988, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, Integer.valueOf(position)}, this, quickRedirect, false, 16988, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        BaseHuoshanHolder baseHolder = (BaseHuoshanHolder) holder;
        // At the last position, a null binds the footer and a row binds normally; before it, null
        // rows are left unbound.
        if (position == this.items.size() - 1) {
            if (this.items.get(position) == null) {
                bindEmptyCell(baseHolder, position);
            } else {
                bindCell(baseHolder, position);
            }
        } else if (this.items.get(position) != null) {
            bindCell(baseHolder, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, Integer.valueOf(viewType)}, this, quickRedirect, false, 16987, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class)) {
            return (RecyclerView.ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, Integer.valueOf(viewType)}, this, quickRedirect, false, 16987, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
        }
        BaseHuoshanHolder holder = null;
        View view;
        switch (viewType) {
            // Footer type: inflates the more-item layout, and the three ratio values are set on
            // the holder right after construction.
            case 4:
                view = this.inflater.inflate(Resources2.Layout2.huoshan_more_item, parent, false);
                holder = new HuoshanHorizontalHolder(view, this.layoutStyle);
                ((HuoshanHorizontalHolder) holder).setRatios(375.0f, 247.0f, 335.0f);
                break;
            case 3:
                view = this.inflater.inflate(Resources2.Layout2.huoshan_video_item, parent, false);
                holder = new HuoshanVideoViewHolder(view, this.layoutStyle);
                break;
        }
        return holder;
    }
}
