/*
 * Shows an ad row inside a comment list and handles taps on it. createView inflates the row, tags
 * the root with this holder and calls bindViews to cache the container, image, title and button,
 * then looks up the divider. These lookups must come before bindCommentAd, applyTheme or bindAd
 * use the views. bindCommentAd resets the ad state for each item, restyles through applyTheme and
 * fills the views through bindAd; later, a tap on the container goes through onClick and clickMode
 * into onAdClick. Each method other than the constructor and onRefresh first asks PatchProxy
 * whether a replacement is registered; if one is, it dispatches the call there and skips its own
 * body.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.detail.model.DetailAdModel;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.ui.AdjustImageView;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.resource.ids.ResColor;
import com.ss.android.resource.ids.ResDrawable;
import com.ss.android.resource.ids.ResId;
import com.ss.android.resource.ids.ResLayout;
import com.ss.android.resource.ids.ResString;
import com.ss.android.theme.ThemeResources;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;

public class CommentAdHolder implements View.OnClickListener, FeedAdActionCallback {
    /**
     * Static, so all instances share it; each guarded method hands it to PatchProxy to decide
     * whether to run its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    private View adContainer;
    /**
     * The ad currently bound. bindCommentAd clears it to null before each bind, so a later tap
     * with no ad bound passes null to onAdClick, which then does nothing.
     */
    public ArticleAdInfo adModel;
    private String category;
    protected final Resources resources;
    protected AppData settings;
    private Context context;
    public DetailAdModel adData;
    private AdjustImageView imageView;
    private ImageLoader imageLoader;
    private TextView titleView;
    private TextView buttonView;
    public View rootView;
    public View divider;
    /**
     * Copied from bindCommentAd; when false, bindAd fills the views but sends no show event.
     */
    private boolean showEvents;
    /**
     * A value of 1 sends taps to onAdClick, and 2 is accepted by onClick but does nothing;
     * bindCommentAd sets it to 1 when it binds an ad.
     */
    public int clickMode;
    private int imageMode;
    /**
     * Starts false, so an applyTheme call in day mode changes nothing and the views keep the
     * layout's own colours; only a change in the night-mode setting restyles them.
     */
    private boolean lastNightMode = false;

    public CommentAdHolder(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.resources = this.context.getResources();
        this.settings = AppData.getInstance();
        this.imageLoader = imageLoader;
    }

    private void bindAd(ArticleAdInfo adModel) {
        if (PatchProxy.isSupport(new Object[]{adModel}, this, patchRedirect, false, 6936, new Class[]{ArticleAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adModel}, this, patchRedirect, false, 6936, new Class[]{ArticleAdInfo.class}, Void.TYPE);
        } else if (adModel != null && adModel.isValid()) {
            this.adContainer.setVisibility(View.VISIBLE);
            ViewUtils.setText(this.titleView, adModel.title);
            if (this.imageLoader != null) {
                // Without a loader the image view keeps whatever it showed before.
                this.imageLoader.loadIntoView(this.imageView, new ImageInfo(adModel.imageUrl, null), false);
            }
            // The container is the only view given this listener here, so a tap anywhere in the ad
            // reaches onClick.
            this.adContainer.setOnClickListener(this);
            String buttonText = adModel.mButton_text;
            // A null or empty button text falls back to the default string resource.
            if (StringUtils.isEmpty(buttonText)) {
                buttonText = this.context.getString(ResString.adDefaultButtonText);
            }
            this.buttonView.setText(buttonText);
            // Sent on every bindAd call while showEvents is true, so binding the same ad again
            // sends the event again.
            if (this.showEvents) {
                BaseAd.sendShowAdEvent(this.context, this.category, adModel);
            }
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6939, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6939, new Class[0], Void.TYPE);
        } else if (this.lastNightMode != this.settings.isNightMode()) {
            this.lastNightMode = this.settings.isNightMode();
            this.imageView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.adImageBackground, this.lastNightMode));
            this.buttonView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textButton, this.lastNightMode));
            this.buttonView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.buttonBackground, this.lastNightMode));
            this.titleView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textSecondary, this.lastNightMode));
            // The divider comes from a separate lookup in createView and findViewById may return
            // null, hence the check.
            if (this.divider != null) {
                this.divider.setBackgroundResource(ThemeResources.resolveResId(ResColor.dividerColor, this.lastNightMode));
            }
        }
    }

    public void onAdClick(Context context, BaseAd baseAd) {
        if (PatchProxy.isSupport(new Object[]{context, baseAd}, this, patchRedirect, false, 6938, new Class[]{Context.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, baseAd}, this, patchRedirect, false, 6938, new Class[]{Context.class, BaseAd.class}, Void.TYPE);
        } else if (baseAd != null) {
            // mType 1 goes through the full handler with the package, download URL and alert text,
            // labelled "download_confirm". mType 2 opens the open or web URL and logs a click
            // event for this category. Any other type is ignored.
            if (baseAd.mType == 1) {
                AdModel.handleAdClickFull(context, baseAd.mOpenUrl, baseAd.mPackage, baseAd.mDownloadUrl, baseAd.mWebUrl, baseAd.mId, baseAd.mAppName, true, true, this.category, null, "download_confirm", baseAd.mAppName, "", baseAd.mAlertText, true, baseAd.mLogExtra);
            } else if (baseAd.mType == 2) {
                AdModel.handleAdClick(context, baseAd.mOpenUrl, baseAd.mWebUrl, baseAd.mWebTitle, baseAd.mOrientation, true, new AdModel.AdClickEvent(this.context, this.category, "click", baseAd.mId, baseAd.mLogExtra));
            }
        }
    }

    /**
     * Required by FeedAdActionCallback; this holder does nothing on refresh.
     */
    @Override // com.ss.android.article.base.feature.feed.FeedAdActionCallback
    public void onRefresh() {
    }

    public void bindViews(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, patchRedirect, false, 6933, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, patchRedirect, false, 6933, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // convertView must contain all four ids; a missing one leaves its field null, and the
        // first bind that uses it throws NullPointerException.
        this.adContainer = convertView.findViewById(ResId.adContainer);
        this.imageView = (AdjustImageView) convertView.findViewById(ResId.adImage);
        this.buttonView = (TextView) convertView.findViewById(ResId.adButton);
        this.titleView = (TextView) convertView.findViewById(ResId.adTitle);
    }

    public void createView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, 6934, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, 6934, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // With attachToRoot false, parent only supplies layout params and the caller adds rootView
        // itself.
        this.rootView = LayoutInflater.from(this.context).inflate(ResLayout.commentAdItem, parent, false);
        // The tag lets code that holds only the view get this holder back.
        this.rootView.setTag(this);
        bindViews(this.rootView);
        // The divider lookup lives outside bindViews, so a holder bound through bindViews alone
        // has no divider.
        this.divider = this.rootView.findViewById(ResId.divider);
    }

    public void bindCommentAd(CommentItem item, boolean showEvents) {
        int dividerVisibility = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{item, new Byte(showEvents ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6935, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item, new Byte(showEvents ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6935, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE);
        } else if (item != null && item.cellType == 3) {
            this.showEvents = showEvents;
            // Clearing the ad and its data first stops a tap from reaching the previous item's ad.
            this.adModel = null;
            this.adData = null;
            // The category "comment_ad" is the one that show and click events for this row carry.
            this.imageMode = 1;
            this.category = "comment_ad";
            // Only adType 3 fills the ad; for other types the container keeps its previous
            // visibility and only the divider is updated.
            if (item.adType == 3) {
                if (item.adInfo == null) {
                    // Returning here also skips the divider update below, so the divider keeps its
                    // previous visibility.
                    this.adContainer.setVisibility(View.GONE);
                    return;
                }
                this.adModel = item.adInfo;
                // The theme is applied before bindAd, so the views are restyled before the
                // container is made visible.
                applyTheme();
                this.clickMode = 1;
                bindAd(this.adModel);
            }
            View view = this.divider;
            // dividerStyle 2 gives INVISIBLE, which keeps the divider's space; any other style,
            // such as 0 or 1, gives VISIBLE. This line needs a divider found by createView.
            if (item.dividerStyle == 2) {
                dividerVisibility = View.INVISIBLE;
            }
            view.setVisibility(dividerVisibility);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6937, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6937, new Class[]{View.class}, Void.TYPE);
        } else if (this.clickMode == 1) {
            onAdClick(this.context, this.adModel);
        } else if (this.clickMode == 2) {
        }
    }
}
