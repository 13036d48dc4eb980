/*
 * Pull-to-refresh header that can show one ad image above the usual refresh indicator. setAd
 * stores an ad and a tag and has RefreshAdManager draw the image, while bindAd, bindAdAtPosition
 * and unbindAd report show, show-done and show-full events for the stored ad. Bit 0 of the
 * inherited scrollState gates the ad: while it is set, setAd ignores new ads, updateScrollState
 * hides the image, and the header keeps its refresh views and full content size. While it is clear
 * and the image view exists, the refresh views are hidden and the image's height is left out of
 * the content size.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.feed.presenter.RefreshAdManager;

public class FeedAdHeaderLayout extends RefreshLoadingLayout {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The ad accepted by the last successful setAd; null until then and after clearAd, and each
     * logging method does nothing while it is null.
     */
    private RefreshAdManager.AdItem currentAd;
    private Context context;
    /**
     * Tag passed with the ad to setAd and forwarded to each RefreshAdManager log call for that ad.
     */
    private String adTag;

    public FeedAdHeaderLayout(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.Orientation orientation, TypedArray that) {
        super(context, mode, orientation, that);
        this.context = context;
        // The ad image starts INVISIBLE, so it keeps its size for height measuring but is not
        // drawn until an ad is set.
        this.adImageView = (ImageView) findViewById(AppResources.Id.cv);
        ViewUtils.setViewVisibility(this.adImageView, View.INVISIBLE);
    }

    @Override
    public void updateScrollState(int scrollPosition) {
        if (PatchProxy.isSupport(new Object[]{new Integer(scrollPosition)}, this, quickRedirect, false, 12668, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(scrollPosition)}, this, quickRedirect, false, 12668, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        super.updateScrollState(scrollPosition);
        // Runs after the superclass call, so it tests whatever scrollState value that call leaves.
        if ((this.scrollState & 1) == 1) {
            ViewUtils.setViewVisibility(this.adImageView, View.GONE);
        }
    }

    /**
     * The context argument is the one used for logging, not the one kept from the constructor.
     */
    public void bindAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12670, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12670, new Class[]{Context.class}, Void.TYPE);
        } else if (this.currentAd != null) {
            RefreshAdManager.logShow(context, this.currentAd, this.adTag);
        }
    }

    /**
     * Same as bindAd, but also reports the given position through logShowDone.
     */
    public void bindAdAtPosition(Context context, int position) {
        if (PatchProxy.isSupport(new Object[]{context, new Integer(position)}, this, quickRedirect, false, 12672, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(position)}, this, quickRedirect, false, 12672, new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else if (this.currentAd != null) {
            RefreshAdManager.logShowDone(context, this.currentAd, this.adTag, position);
        }
    }

    public void setAd(Object ad, String tag) {
        if (PatchProxy.isSupport(new Object[]{ad, tag}, this, quickRedirect, false, 12669, new Class[]{Object.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, tag}, this, quickRedirect, false, 12669, new Class[]{Object.class, String.class}, Void.TYPE);
        } else if ((ad instanceof RefreshAdManager.AdItem) && ((RefreshAdManager.AdItem) ad).isValid() && (this.scrollState & 1) != 1 && this.adImageView != null) {
            // Reached only for a valid AdItem while bit 0 of scrollState is clear and the image
            // view exists; any other call leaves the previous ad and tag in place.
            this.currentAd = (RefreshAdManager.AdItem) ad;
            this.adTag = tag;
            RefreshAdManager.getInstance(this.context).showAdImage(this.context, this.currentAd, this.adImageView);
        }
    }

    /**
     * Only logs a show-full event; it neither clears the stored ad nor touches the image view.
     */
    public void unbindAd(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12671, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12671, new Class[]{Context.class}, Void.TYPE);
        } else if (this.currentAd != null) {
            RefreshAdManager.logShowFull(context, this.currentAd, this.adTag);
        }
    }

    @Override
    public void resetHeaderViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12667, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12667, new Class[0], Void.TYPE);
            return;
        }
        super.resetHeaderViews();
        // The refresh icon, progress, titles and hint are hidden only while an ad image can be
        // shown; with bit 0 set they keep whatever the superclass reset gave them.
        if ((this.scrollState & 1) != 1 && this.adImageView != null) {
            ViewUtils.setViewVisibility(this.refreshIconView, View.GONE);
            ViewUtils.setViewVisibility(this.refreshProgressView, View.GONE);
            ViewUtils.setViewVisibility(this.refreshTitleView, View.GONE);
            ViewUtils.setViewVisibility(this.refreshSubtitleView, View.GONE);
            ViewUtils.setViewVisibility(this.refreshHintView, View.GONE);
        }
    }

    /**
     * Returns the image view's current height, which is 0 before it has been laid out, and -1 when
     * the layout has no image view.
     */
    public int getAdHeight() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12664, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12664, new Class[0], Integer.TYPE)).intValue();
        } else if (this.adImageView != null) {
            return this.adImageView.getHeight();
        } else {
            return -1;
        }
    }

    @Override
    public int getContentSize() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12666, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12666, new Class[0], Integer.TYPE)).intValue();
        }
        // The ad image's height is left out while bit 0 is clear: with a super size of 300 and an
        // image 120 tall, the result is 180; with bit 0 set the full super size is returned.
        if ((this.scrollState & 1) != 1 && this.adImageView != null) {
            return super.getContentSize() - this.adImageView.getHeight();
        }
        return super.getContentSize();
    }

    public RefreshAdManager.AdItem getCurrentAd() {
        return this.currentAd;
    }

    /**
     * isValid is checked again at each call, not only when setAd stored the ad.
     */
    public boolean hasAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12665, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12665, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.currentAd == null || !this.currentAd.isValid()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Drops only the reference; the image view is not touched, and later logging calls do nothing.
     */
    public void clearAd() {
        this.currentAd = null;
    }
}
