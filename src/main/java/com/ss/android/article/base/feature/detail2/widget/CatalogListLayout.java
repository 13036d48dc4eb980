/*
 * Builds a vertical list of related-article rows and later sweeps those rows to refresh them.
 * populate inflates one row per entry, gives it a new RelatedArticleViewHolder, binds it and
 * stores the holder as the row's view tag. pauseAll and setTextSize later read the tags back and
 * call the holder on each row. The tag is the only link from a row to its holder, so both sweeps
 * skip rows without one.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail2.video.actions.RelatedArticleViewHolder;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.resource.base.ResLayout;

import java.util.List;

public class CatalogListLayout extends LinearLayout {

    /**
     * Static hook read by each method's PatchProxy.isSupport check; when that check reports a
     * replacement, accessDispatch runs it and the method returns without running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    public CatalogListLayout(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8807, new Class[0],
                void.class)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, 8807, new Class[0],
                            void.class);
            return;
        }
        // The vertical orientation is what stacks the rows added by populate from top to bottom.
        setOrientation(VERTICAL);
    }

    public void pauseAll() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8810, new Class[0],
                void.class)) {
            PatchProxy
                    .accessDispatch(new Object[0], this, patchRedirect, false, 8810, new Class[0],
                            void.class);
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast assumes every tagged child carries a RelatedArticleViewHolder, as populate
            // sets; a child tagged with another type would throw ClassCastException here.
            RelatedArticleViewHolder holder = (RelatedArticleViewHolder) getChildAt(i).getTag();
            if (holder == null) {
                continue;
            }
            // The only call made on each tagged row's holder is applyNightMode.
            holder.applyNightMode();
        }
    }

    /**
     * Appends one row per entry of relatedNewses and keeps existing children, so a second call
     * adds a second set of rows; adId goes unchanged to every holder's bind. For three entries,
     * three rows are added and only the first shows the play indicator.
     */
    public void populate(List<ArticleInfo.RelatedNews> relatedNewses, long adId, Context context,
            NetworkStateMonitor networkStateMonitor, ImageLoader imageLoader,
            int defaultBgResId, int defaultNightBgResId) {
        if (PatchProxy.isSupport(
                new Object[]{relatedNewses, adId, context, networkStateMonitor, imageLoader,
                        defaultBgResId, defaultNightBgResId}, this, patchRedirect, false, 8808,
                new Class[]{List.class, long.class, Context.class, NetworkStateMonitor.class,
                        ImageLoader.class, int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(
                    new Object[]{relatedNewses, adId, context, networkStateMonitor, imageLoader,
                            defaultBgResId, defaultNightBgResId}, this, patchRedirect, false, 8808,
                    new Class[]{List.class, long.class, Context.class, NetworkStateMonitor.class,
                            ImageLoader.class, int.class, int.class}, void.class);
            return;
        }
        // relatedNewses must be non-null because size() is called on it directly; an empty list
        // adds nothing.
        final int size = relatedNewses.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Inflated with a null root, so the row's layout params come from the addView call
                // below: full width, with height wrapping its content.
                View child = inflate(getContext(), ResLayout.relatedArticleItem, null);
                addView(child, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                RelatedArticleViewHolder holder = new RelatedArticleViewHolder(context,
                        networkStateMonitor, imageLoader, defaultBgResId, defaultNightBgResId);
                holder.bindViews(child);
                // Storing the holder as the tag is how pauseAll and setTextSize find it again.
                child.setTag(holder);
                holder.bind(relatedNewses.get(i), adId);
                if (i == 0) {
                    holder.showPlayIndicator();
                }
            }
        }
    }

    public void setTextSize(int textSize) {
        if (PatchProxy.isSupport(new Object[]{textSize}, this, patchRedirect, false, 8809,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{textSize}, this, patchRedirect, false, 8809,
                    new Class[]{int.class}, void.class);
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            RelatedArticleViewHolder holder = (RelatedArticleViewHolder) getChildAt(i).getTag();
            if (holder == null) {
                continue;
            }
            holder.bindTextSize();
        }
    }
}
