/*
 * Feeds a GridView of related articles in two equal columns and records which cells are seen.
 * getView inflates or reuses a cell whose tag is a RelatedItemHolder, sizes its image from
 * itemWidth and itemHeight, binds the article and, while the adapter is enabled, passes the holder
 * to trackItem. Impression state is shared with ImpressionHelper under pageKey: getTracker fetches
 * the tracker lazily and onStop saves it back, so setPageKey must be called before either does
 * anything. onResume and onPause switch the inherited enabled flag and registration, and isEnabled
 * also requires setHasMore(true).
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.ItemKeyUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.app.ImageRecyclable;
import com.ss.android.resource.values.ResDimen;
import com.ss.android.resource.values.ResId;
import com.ss.android.resource.values.ResLayout;
import com.ss.android.impression.ImpressionAbsListAdapter;
import com.ss.android.impression.ImpressionHelper;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.impression.ImpressionTracker;

import java.util.List;

public class RelatedGridAdapter extends ImpressionAbsListAdapter<GridView> implements ImageRecyclable {

    /**
     * Backing list; setArticles empties the previous list before replacing it, so callers must not
     * keep using a list they handed over.
     */
    List<Article> articles;
    LayoutInflater inflater;   // layout填充器
    Context context;
    /**
     * Image size in pixels for every cell, set by ensureTracker from the screen width.
     */
    int itemWidth;
    int itemHeight;
    /**
     * Passed to each new RelatedItemHolder as its text style.
     */
    int layoutType;
    Article sourceArticle;
    Resources resources;
    /**
     * Defaults to false, which keeps isEnabled and isItemEnabled false and so stops impression
     * tracking until setHasMore(true) is called.
     */
    private boolean hasMore;
    private String pageKey;

    public RelatedGridAdapter(Context context, List<Article> articles, Article sourceArticle,
            int textStyle) {
        this.articles = articles;
        this.sourceArticle = sourceArticle;
        this.context = context;
        layoutType = textStyle;
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        ensureTracker();
    }

    public Article getArticle(int position) {

        if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, 7007, new Class[]{int.class}, Article.class)) {
            return (Article) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, 7007, new Class[]{int.class}, Article.class);
        }else {
            // A null list gives null; an index outside the list makes List.get throw.
            return articles == null ? null : articles.get(position);
        }

    }

    public void setPageKey(String pageKey) {
        this.pageKey = pageKey;
    }

    public void setArticles(List<Article> articles) {
        if (PatchProxy.isSupport(new Object[]{articles}, this, changeQuickRedirect, false, 7005, new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{articles}, this, changeQuickRedirect, false, 7005, new Class[]{List.class}, void.class);
        }else {
            if (this.articles != null) {
                this.articles.clear();
            }
            this.articles = articles;
            // Redraws the grid so getView rebinds every visible cell from the new list.
            notifyDataSetChanged();
        }
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public boolean isEnabled() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7010, new Class[]{}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7010, new Class[]{}, boolean.class);
        }else {
            return super.isEnabled() && hasMore;
        }

    }

    @Override
    public boolean isItemEnabled(int position, ImpressionRecord record) {

        if (PatchProxy.isSupport(new Object[]{position,record}, this, changeQuickRedirect, false, 7009, new Class[]{int.class,ImpressionRecord.class}, boolean.class)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{position,record}, this, changeQuickRedirect, false, 7009, new Class[]{int.class,ImpressionRecord.class}, boolean.class);
        }else {
            return super.isItemEnabled(position, record) && hasMore;
        }

    }

    @Override
    public ImpressionTracker getTracker() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7011, new Class[]{}, ImpressionTracker.class)) {
            return (ImpressionTracker) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7011, new Class[]{}, ImpressionTracker.class);
        }else {
            // The tracker is created once, on the first call that has a page key; with an empty
            // key the current field, possibly null, is returned unchanged.
            if (impressionTracker == null && !StringUtils.isEmpty(pageKey)) {
                ImpressionHelper helper = ImpressionHelper.getInstance();
                impressionTracker = helper.getTarget(12, pageKey);
            }
            return impressionTracker;
        }

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStop() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7014, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7014, new Class[]{}, void.class);
        }else {
            // Nothing is saved unless both a tracker and a page key exist.
            if (impressionTracker != null && !StringUtils.isEmpty(pageKey)) {
                ImpressionHelper.getInstance().saveTarget(impressionTracker, pageKey);
            }
        }

    }

    public void ensureTracker() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7004, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7004, new Class[]{}, void.class);
        }else {
            // Called from the constructor after resources is set. Example: a 1080 px screen and 30
            // px spacing give itemWidth (1080 - 30) / 2 = 525 and itemHeight (int)(525 *
            // 0.6540881) = 343.
            int screenWidth = ViewUtils.getScreenWidth(context);
            int paddingSide = resources.getDimensionPixelOffset(
                    ResDimen.relatedGridSpacing);
            // two columns; image height keeps a fixed ratio to its width
            itemWidth = (screenWidth - paddingSide) / 2;
            itemHeight = (int) (itemWidth * 0.6540881F);
        }

    }

    @Override
    public void onResume() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7012, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7012, new Class[]{}, void.class);
        }else {
            enabled = true;
            // Registration is skipped while there are no items, although onPause unregisters in
            // every case.
            if (getCount() > 0) {
                register();
            }
        }

    }

    @Override
    public int getCount() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7006, new Class[]{}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7006, new Class[]{}, int.class);
        }else {
            return articles != null ? articles.size() : 0;
        }

    }

    @Override
    public Object getItem(int position) {
        return getArticle(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7008, new Class[]{int.class,View.class,ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7008, new Class[]{int.class,View.class,ViewGroup.class}, View.class);
        }else {
            RelatedItemHolder holder;
            if (convertView == null) {
                // A new cell gets its own holder, kept as the view tag so recycled cells reuse it;
                // the image size is fixed here once per cell.
                convertView = inflater.inflate(ResLayout.relatedGridItem, null);
                holder = new RelatedItemHolder(this.context, this.layoutType);
                holder.image = (NightModeAsyncImageView) convertView.findViewById(ResId.relatedImage);
                holder.title = (TextView) convertView.findViewById(ResId.relatedTitle);
                holder.title.setLines(2);
                convertView.setTag(holder);
                ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
                lp.width = itemWidth;
                lp.height = itemHeight;
                holder.image.setLayoutParams(lp);
            } else {
                holder = (RelatedItemHolder) convertView.getTag();
                // A recycled view without a holder tag is returned as it is, unbound.
                if (holder == null) {
                    return convertView;
                }
            }
            Article article = getArticle(position);
            if (article != null) {
                // Views are looked up and the click listener attached on every bind, not only when
                // the cell is created.
                holder.bindViews(convertView);
                // A missing source article passes 0 as the origin group id, which the holder
                // leaves out of the detail intent.
                holder.bind(article, sourceArticle == null ? 0L : sourceArticle.mGroupId);
                // The key built from group and item id identifies this cell's article in its
                // impression record.
                holder.setKey(37, ItemKeyUtils.buildKey(article.mGroupId, article.mItemId));
                // Cells are only tracked while onResume has enabled the adapter and hasMore is
                // set.
                if (isEnabled()) {
                    trackItem(holder);
                }
            }
            return convertView;
        }

    }

    /**
     * Unregisters before disabling, the reverse of onResume.
     */
    @Override
    public void onPause() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 7013, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 7013, new Class[]{}, void.class);
        }else {
            // Unlike onResume, it unregisters whether or not the grid has items.
            unregister();
            enabled = false;
        }

    }
    /**
     * Static hot-patch hook consulted by each PatchProxy check in this class before the method's
     * own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
