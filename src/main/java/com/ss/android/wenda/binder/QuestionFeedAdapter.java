/*
 * Renders answer cells for a question feed through the ItemView interface. bindState has to run
 * first: it copies the context, item list and view settings from an ItemState, creates the shared
 * flag and derives thumbnail sizes, after which createView turns a position into a recycled or
 * freshly inflated answer-cell view. Each WendaAnswerCell built here holds the adapter's
 * AtomicBoolean, so setVisible reaches every cell created since the last bindState. Header and
 * footer views matter only through callback tags, which are asked to load more or refresh; most
 * remaining callbacks are empty or return fixed values.
 */
package com.ss.android.wenda.binder;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.item.ItemState;
import com.ss.android.article.base.feature.item.ItemView;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.loader.LoadImagePolicy;
import com.ss.android.ugc.R;
import com.ss.android.wenda.list.WendaAnswerCell;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class QuestionFeedAdapter implements ItemView {
    public static ChangeQuickRedirect changeQuickRedirect;

    Context context;

    Resources resources;

    LayoutInflater inflater;

    AppData app;

    NetworkStateMonitor loader;

    List<CellRef> items;

    String source;

    long groupId;

    int spanCount;

    int mode;

    private ItemState params;

    /**
     * Shared with every WendaAnswerCell built by bindItemView, which receive this same instance;
     * setVisible writes it. Null until bindState runs.
     */
    AtomicBoolean flinging;

    int thumbWidth;

    int thumbHeight;

    public QuestionFeedAdapter() {
    }

    @Override
    public void bindState(ItemState state) {
        // A Robust patch, when installed, takes over the call and the body below is skipped; the
        // same guard opens the other patched methods.
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, 23927, new Class[]{ItemState.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, 23927, new Class[]{ItemState.class}, void.class);
            return;
        }

        // A null state leaves every field as it was, so flinging stays null if bindState has never
        // got past this check.
        if (state == null) {
            return;
        }
        this.params = state;
        this.context = state.context;
        this.resources = this.context.getResources();
        this.inflater = LayoutInflater.from(context);
        this.app = AppData.getInstance();

        this.items = state.items;
        this.source = state.tag;
        this.spanCount = state.spanCount;
        this.mode = state.viewType;
        this.groupId = state.itemId;
        this.loader = state.viewHelper;
        // A fresh flag on every bind: cells created before this call keep the old instance, cells
        // created afterwards get this one.
        this.flinging = new AtomicBoolean(false);

        int columnCount = resources.getDimensionPixelSize(R.dimen.thumb_ratio_height);
        int size_line = resources.getDimensionPixelSize(R.dimen.thumb_ratio_width);
        // three thumbnails per row
        thumbWidth = (CommonUtils.getScreenWidth(context) - resources.getDimensionPixelOffset(R.dimen.thumb_row_padding)) / 3;
        // Height keeps the thumb_ratio_height to thumb_ratio_width proportion; for example a 1080
        // px screen with 30 px row padding gives width 350, and dimensions of 3 and 4 give height
        // 3*350/4 = 262 after integer division.
        thumbHeight = (columnCount * thumbWidth) / size_line;
    }

    @Override
    public void setVisible(boolean visibleToUser) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23932, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visibleToUser ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23932, new Class[]{boolean.class}, void.class);
            return;
        }

        if (flinging.get() == visibleToUser) {
            return;
        }
        // With the image-when-fling AB setting on, the flag is never switched to true here, though
        // it can still be switched to false.
        if (AppData.getInstance().getAbSettings().shouldLoadImageWhenFling() && visibleToUser) {
            return;
        }
        flinging.set(visibleToUser);
    }

    @Override
    public void updateState(ItemState intent) {
        // Unlike bindState there is no null check; only the item id is refreshed, while the list
        // and sizes stay as bound.
        groupId = intent.itemId;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public void setImagePolicy(LoadImagePolicy policy) {

    }

    @Override
    public void setEnabledFlag(boolean visible) {

    }

    @Override
    public View createView(int position, View convertView, ViewGroup container, boolean overrideClose, boolean renderImmediately) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, container, new Byte(overrideClose ? (byte) 1 : (byte) 0), new Byte(renderImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23928, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, container, new Byte(overrideClose ? (byte) 1 : (byte) 0), new Byte(renderImmediately ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23928, new Class[]{Integer.TYPE, View.class, ViewGroup.class, Boolean.TYPE, Boolean.TYPE}, View.class);
        }
        // Returns null for an empty list or a position outside [0, size).
        if (CollectionUtils.isEmpty(items) || position < 0 || position >= items.size()) {
            return null;
        }

        CellRef item = items.get(position);
        View view = null;

        // Only cellType 36 gets a view; every other type returns null.
        if (item.cellType == 36) {
            view = bindItemView(position, item, convertView, container);
        }

        // isDividerEnabled always returns true, so every view returned here is tagged with
        // tag_divider set to false.
        if ((view != null) && isDividerEnabled()) {
            view.setTag(R.id.tag_divider, false);
        }
        return view;
    }

    private View bindItemView(int position, CellRef ref,
                              View convertView, ViewGroup container) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), ref, convertView, container}, this, changeQuickRedirect, false, 23929, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), ref, convertView, container}, this, changeQuickRedirect, false, 23929, new Class[]{Integer.TYPE, CellRef.class, View.class, ViewGroup.class}, View.class);
        }
        // A recycled view whose tag is not a WendaAnswerCell is dropped and a new one inflated, so
        // the later cast to WendaAnswerCell holds.
        if (convertView != null && !(convertView.getTag() instanceof WendaAnswerCell)) {
            convertView = null;
        }
        if (convertView == null) {
            // The new cell finds its child views once and is stored as the view's tag for reuse.
            convertView = inflater.inflate(R.layout.wenda_answer_cell, container, false);
            WendaAnswerCell answerCell = new WendaAnswerCell(context, flinging, thumbWidth, thumbHeight);
            answerCell.findViews(convertView);
            convertView.setTag(answerCell);
        } else {
            Object tag = convertView.getTag();
            WendaAnswerCell cell = (WendaAnswerCell) tag;
            if (!(tag instanceof WendaAnswerCell)) {
                cell = new WendaAnswerCell(context, flinging, thumbWidth, thumbHeight);
                cell.copyStateFrom((WendaAnswerCell) tag);
                convertView.setTag(cell);
            }
        }

        // The position is written on every bind, so a reused view never keeps the index of its
        // earlier row.
        convertView.setTag(R.id.tag_position, position);
        WendaAnswerCell itemCell = (WendaAnswerCell) convertView.getTag();

        try {
            // bindData gets the position and the list size; any exception it throws is logged and
            // the view is still returned.
            itemCell.bindData(ref, position, items.size());
        } catch (Exception e) {
            Logger.logException(e);
        }
        // Only cells backed by a wenda entity get an item id, passed as the entity id in decimal
        // string form.
        if (ref != null && ref.wendaEntity != null) {
            itemCell.setItem(1, String.valueOf(ref.wendaEntity.id), "", ref.logExtra);
        }
        return convertView;
    }

    @Override
    public int indexOfItem(CellRef ref) {
        // Bit 0x80 of cellFlag gates the mapping: with it set, cellType 36 gives 16, 43 gives 17
        // and 44 gives 18; for example flag 0x81 with type 44 returns 18, while flag 0x01 returns
        // 0 for any type.
        if ((ref.cellFlag & 0x80) != 0) {
            if (ref.cellType == 36) {
                return 16;
            } else if (ref.cellType == 44) {
                return 18;
            } else if (ref.cellType == 43) {
                return 17;
            }
        }
        return 0;
    }

    @Override
    public void setOnItemClickListener(View.OnClickListener listener) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean hasItem(CellRef ref) {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public int getPosition() {
        return 0;
    }

    private boolean isDividerEnabled() {
        return true;
    }

    @Override
    public void setLoading(boolean loading) {

    }

    @Override
    public void setRefreshing(boolean should) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void setHeaderView(View headerView) {
        if (PatchProxy.isSupport(new Object[]{headerView}, this, changeQuickRedirect, false, 23931, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{headerView}, this, changeQuickRedirect, false, 23931, new Class[]{View.class}, void.class);
            return;
        }
        if (headerView == null) {
            return;
        }
        // Only a FeedAdCallback tag triggers work; any other tag, or none, does nothing.
        Object tag = headerView.getTag();
        if (tag instanceof FeedAdCallback) {
            FeedAdCallback cb = (FeedAdCallback) tag;
            // When more data is available it asks for the next page and then reports a refresh
            // result of false.
            if (cb.hasMoreData()) {
                cb.loadMore();
                cb.onRefreshResult(false);
            }
        }
    }

    @Override
    public void setFooterView(View footerView) {
        if (PatchProxy.isSupport(new Object[]{footerView}, this, changeQuickRedirect, false, 23930, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{footerView}, this, changeQuickRedirect, false, 23930, new Class[]{View.class}, void.class);
            return;
        }
        if (footerView == null) {
            return;
        }
        Object tag = footerView.getTag();
        if (tag instanceof FeedAdActionCallback) {
            FeedAdActionCallback cb = (FeedAdActionCallback) tag;
            // Exceptions from the footer callback's refresh are logged, not propagated.
            try {
                cb.onRefresh();
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void onDestroy() {

    }
}
