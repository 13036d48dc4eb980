/*
 * Shows one DetailItem as a grid cell: a cover image sized for three columns, a title and a
 * play-count line. The constructor looks up the views and fixes their sizes once from the screen
 * width, and bind fills them and records the item id. getLayoutInfo later hands that id to a
 * click, through ItemClickListener, as transition data. The context is held weakly, and bind does
 * nothing once it has been released.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.slideguide.TransitionUtils;

import java.lang.ref.WeakReference;

@Deprecated
public class FeedViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect patchRedirect;
    DetailEventListener listener;
    View rootView;
    NightModeAsyncImageView coverImage;
    View coverContainer;
    TextView titleView;
    TextView statsView;
    /**
     * Id of the last bound item, 0 until a bind succeeds; getLayoutInfo reports it as mediaId.
     */
    private long itemId;
    /**
     * Held weakly so the holder does not keep its context alive; getContext then returns null.
     */
    private WeakReference<Context> contextRef;

    public FeedViewHolder(Context context, View view, DetailEventListener detailEventListener) {
        super(view);
        this.contextRef = new WeakReference<>(context);
        this.listener = detailEventListener;
        this.rootView = view;
        this.coverImage = (NightModeAsyncImageView) view.findViewById(R.IdRes2.cover_image);
        this.coverContainer = view.findViewById(R.IdRes2.cover_container);
        this.titleView = (TextView) view.findViewById(R.IdRes2.title);
        this.statsView = (TextView) view.findViewById(R.IdRes2.stats);
        this.coverImage.getHierarchy().setPlaceholderImage(context.getResources().getDrawable(R.ColorRes2.placeholder));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.DimenRes.item_spacing);
        if (displayMetrics != null) {
            // Screen width minus three spacings, split into three columns: 1080 px wide with 10 px
            // spacing gives (1080 - 30) / 3 = 350 px per column.
            int columnWidth = (displayMetrics.widthPixels - (dimensionPixelSize * 3)) / 3;
            ViewGroup.LayoutParams layoutParams = this.coverImage.getLayoutParams();
            layoutParams.width = columnWidth;
            // The cover is 1.61 times as tall as it is wide, truncated to int, so 350 wide gives
            // 563 high, while its container is kept square at 350 by 350.
            layoutParams.height = (int) (((double) columnWidth) * 1.61d);
            this.coverImage.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams layoutParams2 = this.coverContainer.getLayoutParams();
            layoutParams2.width = columnWidth;
            layoutParams2.height = columnWidth;
            this.coverContainer.setLayoutParams(layoutParams2);
        }
        // One listener per holder; it reads the holder's layout info at click time, so clicks
        // after a rebind refer to the new item.
        this.rootView.setOnClickListener(new ItemClickListener(this));
    }

    private Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20995, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20995, new Class[0], Context.class);
        }
        // Returns null both when no reference exists and when the context has been collected.
        return this.contextRef == null ? null : this.contextRef.get();
    }

    public TransitionUtils.TransitionInfo getLayoutInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 20994, new Class[0], TransitionUtils.TransitionInfo.class)) {
            return (TransitionUtils.TransitionInfo) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 20994, new Class[0], TransitionUtils.TransitionInfo.class);
        }
        TransitionUtils.TransitionInfo transitionInfo = new TransitionUtils.TransitionInfo();
        transitionInfo.mediaId = this.itemId;
        transitionInfo.viewRef = new WeakReference<>(this.coverImage);
        // tapPosition takes the root view's top edge and scrollOffset its bottom edge, both
        // relative to its parent at the time of the call.
        transitionInfo.tapPosition = this.rootView.getTop();
        transitionInfo.scrollOffset = this.rootView.getBottom();
        return transitionInfo;
    }

    public void bind(DetailItem detailItem) {
        if (PatchProxy.isSupport(new Object[]{detailItem}, this, patchRedirect, false, 20996, new Class[]{DetailItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detailItem}, this, patchRedirect, false, 20996, new Class[]{DetailItem.class}, Void.TYPE);
        } else if (detailItem != null) {
            // If the context has gone, the holder keeps its previous contents and item id.
            Context context = getContext();
            if (context != null) {
                this.itemId = detailItem.getId();
                // Only the first cover URL is used, so the url list needs at least one entry.
                this.coverImage.setImageURI(Uri.parse(detailItem.getExtraInfo().getCover().getUrlList().get(0)));
                this.titleView.setText(detailItem.getTitle());
                // The stats line is the formatted play count, a space, then the stats_suffix
                // string.
                this.statsView.setText(ViewUtils.formatCount(detailItem.getStats().getPlayCount()) + " " + context.getResources().getString(R.DetailResourceIds.stats_suffix));
            }
        }
    }
}
