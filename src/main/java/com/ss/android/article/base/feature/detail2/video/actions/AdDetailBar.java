/*
 * Shows one advertisement row in the related-video list: it turns an ad model into a button, a
 * sub-text line and click handling on top of the inherited video-item views. bindViews must run
 * first to find the button and sub-text. bindData then stores the ad, chooses download-style or
 * normal layout through isDownloadAd, and draws it; refresh repeats that layout later. For app ads
 * the row registers a DownloadStatusListener with the shared download manager, keyed by the
 * button's hash code; its callbacks rewrite the button as the download moves through idle,
 * progress, pause, finish and install, and unbindDownload drops the registration. Clicks are
 * tracked and then passed to the base item click, handed to the download manager, or opened
 * through the ad's URLs, and form ads can open an AdFormDialog.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackFactory;
import com.ss.android.ad.track.AdTrackInfo;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.model.RelatedVideoCard;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.res.values.DetailStringIds;
import com.ss.android.res.values.DetailTextIds;
import com.ss.android.res.values.ResColor;
import com.ss.android.res.values.ResId;
import com.ss.android.res.values.ResStyle;
import com.ss.android.image.loader.ImageLoader;

import org.json.JSONObject;

public class AdDetailBar extends RelatedVideoItemHolder {

    /**
     * Static, so it is shared by every instance. Each method's PatchProxy guard passes it together
     * with a method-specific number.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root view of the row, cached in bindViews. bindData hides it entirely when the ad's
     * checkHide asks for that.
     */
    View adView;
    /**
     * Its hashCode is the key used both to bind and to unbind download listeners, so the same view
     * must stay in place between those calls.
     */
    private TextView buttonView;
    private TextView subTextView;
    /**
     * Chosen in bindData. It decides which layout refresh redraws, which colours applyTheme uses
     * and which texts the download listener shows.
     */
    private boolean isDownloadAd;
    /**
     * Ad model taken from the card header; it stays null until bindData accepts a card.
     * showFormDialog and buildLogExtra read it without a check, so they need bindData to have run.
     */
    FormAdModel adInfo;
    /**
     * Click tracker built from the same header in bindData and passed to every AdEventUtils call.
     */
    AdTrackInfo adEventHelper;
    /**
     * Created lazily by getDownloadListener and then reused, so every bind passes the same
     * listener object.
     */
    private DownloadStatusListener downloadListener;
    /**
     * Lifecycle listener handed to each form dialog this row opens.
     */
    private AdFormDialog.LifecycleListener dialogListener;
    private AdFormDialog downloadDialog;
    /**
     * Download event config built on the first app-ad click in onItemClick and reused for later
     * clicks.
     */
    DownloadEventConfig downloadParams;

    public AdDetailBar(Context context, NetworkStateMonitor networkStateMonitor,
                       ImageLoader imageLoader, ImageLoader largeImageLoader,
                       int itemStyle, int categoryId, int itemWidth, int itemHeight,
                       AdFormDialog.LifecycleListener dialogListener, DataLoader loader) {
        super(context, networkStateMonitor, imageLoader, largeImageLoader,
                itemStyle, categoryId, itemWidth, itemHeight, loader);

        this.dialogListener = dialogListener;

        // Integer math gives a 190:124 image box; for example, a screenWidth of 1080 gives 1080 *
        // 124 / 190 = 704.
        imageHeight = screenWidth * 124 / 190;
    }

    /**
     * Adds a LEFT_OF rule so the inherited sourceView ends where the given view begins. It returns
     * silently when sourceView is missing or is not laid out in a RelativeLayout. Callers pass the
     * button id, or the sub-text id when the sub-text is the rightmost text.
     */
    private void setLeftOfId(int leftOfId) {
        // When PatchProxy reports a replacement for this method, the call goes through
        // accessDispatch and the body below is skipped; the same guard opens every method here.
        if (PatchProxy.isSupport(new Object[]{new Integer(leftOfId)}, this, changeQuickRedirect, false, 8527, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(leftOfId)}, this, changeQuickRedirect, false, 8527, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        if (sourceView == null) {
            return;
        }

        ViewGroup.LayoutParams params = sourceView.getLayoutParams();
        if (params == null || !(params instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
        layoutParams.addRule(RelativeLayout.LEFT_OF, leftOfId);
        sourceView.setLayoutParams(layoutParams);
    }

    /**
     * Resolves an optional sub-text resource and delegates to showMessage. A resource of 0 means
     * no sub-text, and the sub-text line is then hidden.
     */
    private void showMessageRes(@StringRes int messageRes, @StringRes int subTextRes, int leftOfId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageRes), new Integer(subTextRes), new Integer(leftOfId)}, this, changeQuickRedirect, false, 8531, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageRes), new Integer(subTextRes), new Integer(leftOfId)}, this, changeQuickRedirect, false, 8531, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        String subText = null;
        if (subTextRes != 0) {
            subText = context.getResources().getString(subTextRes);
        }

        showMessage(messageRes, subText, leftOfId);
    }

    /**
     * Replaces the button label with a plain status message. It clears any compound drawable, sets
     * the text, re-anchors sourceView to leftOfId, and shows the sub-text only when it is
     * non-empty.
     */
    private void showMessage(@StringRes int messageRes, String subText, int leftOfId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageRes), subText, new Integer(leftOfId)}, this, changeQuickRedirect, false, 8532, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageRes), subText, new Integer(leftOfId)}, this, changeQuickRedirect, false, 8532, new Class[]{Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        buttonView.setVisibility(View.VISIBLE);
        buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        buttonView.setText(messageRes);

        setLeftOfId(leftOfId);

        if (StringUtils.isEmpty(subText)) {
            setSubTextVisible(false);
        } else {
            setSubTextVisible(true);
            subTextView.setText(subText);
        }
    }

    /**
     * Puts a tinted icon to the left of the button text, coloured button_text_highlight with
     * SRC_IN.
     */
    private void showIcon(Rect bounds, @DrawableRes int res) {
        if (PatchProxy.isSupport(new Object[]{bounds, new Integer(res)}, this, changeQuickRedirect, false, 8535, new Class[]{Rect.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bounds, new Integer(res)}, this, changeQuickRedirect, false, 8535, new Class[]{Rect.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        buttonView.setVisibility(View.VISIBLE);
        Drawable leftDrawable = context.getResources().getDrawable(res);
        leftDrawable.setColorFilter(context.getResources().getColor(ResColor.button_text_highlight),
                PorterDuff.Mode.SRC_IN);
        // setCompoundDrawables uses the drawable's existing bounds, so with null bounds the icon
        // keeps whatever bounds it already had rather than its intrinsic size.
        if (bounds != null) {
            leftDrawable.setBounds(bounds);
        }
        buttonView.setCompoundDrawables(leftDrawable, null, null, null);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden sub-text takes no room and the relative anchors
     * collapse around it.
     */
    private void setSubTextVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8536, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8536, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }

        ViewUtils.setViewVisibility(subTextView, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Label for the normal layout. It anchors sourceView left of the button, hides the sub-text,
     * and prefers the ad's own button text over defaultTextRes.
     */
    private void showButtonText(@StringRes int defaultTextRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(defaultTextRes)}, this, changeQuickRedirect, false, 8529, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(defaultTextRes)}, this, changeQuickRedirect, false, 8529, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        setLeftOfId(ResId.detail_related_item_button);
        setSubTextVisible(false);

        if (!TextUtils.isEmpty(adInfo.mButton_text)) {
            buttonView.setText(adInfo.mButton_text);
        } else {
            buttonView.setText(defaultTextRes);
        }
    }

    /**
     * Label for the download layout, which also names article.source. With custom button text,
     * both that text and the source fill ad_custom_button_with_name; otherwise defaultTextRes is
     * formatted with the source alone. article must already be set, and bindData sets it before
     * choosing a layout.
     */
    private void showButtonTextWithName(@StringRes int defaultTextRes) {
        if (PatchProxy.isSupport(new Object[]{new Integer(defaultTextRes)}, this, changeQuickRedirect, false, 8533, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(defaultTextRes)}, this, changeQuickRedirect, false, 8533, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        setLeftOfId(ResId.detail_related_item_button);
        setSubTextVisible(false);

        if (!TextUtils.isEmpty(adInfo.mButton_text)) {
            buttonView.setText(context.getResources().getString(DetailTextIds.ad_custom_button_with_name,
                    adInfo.mButton_text, article.source));
        } else {
            buttonView.setText(context.getResources().getString(defaultTextRes, article.source));
        }
    }

    /**
     * Formats the percent into the download_progress_percent resource; the value is passed on as
     * given, with no clamping.
     */
    private String getProgressText(int percent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 8537, new Class[]{Integer.TYPE}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 8537, new Class[]{Integer.TYPE}, String.class);
        }

        return context.getResources().getString(DetailTextIds.download_progress_percent, percent);
    }

    /**
     * Builds the extra JSON for ad events: "is_ad_event" is always "1", and "log_extra" is added
     * only when the ad carries one. A failure in put is swallowed, so the caller gets whatever
     * keys were added before it.
     */
    final JSONObject buildLogExtra() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8526, new Class[0], JSONObject.class);
        }

        JSONObject logExtra = new JSONObject();
        try {
            logExtra.put("is_ad_event", "1");
            if (!TextUtils.isEmpty(adInfo.mLogExtra)) {
                logExtra.put("log_extra", adInfo.mLogExtra);
            }
        } catch (Exception e) {
            // ignored
        }
        return logExtra;
    }

    /**
     * Normal layout: chooses the button content by ad kind, testing action, then app, then form. A
     * null ad or any other kind hides the button and the sub-text. For app ads nothing is drawn
     * here; the button is left to the DownloadStatusListener callbacks registered with the
     * download manager.
     */
    private void bindNormalState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8528, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8528, new Class[0], Void.TYPE);
            return;
        }

        // Views are only set in bindViews; before that there is nothing to draw.
        if (buttonView == null || subTextView == null) {
            return;
        }

        if (adInfo == null) {
            buttonView.setVisibility(View.GONE);
            setSubTextVisible(false);
        } else if (adInfo.isAction()) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showButtonText(DetailTextIds.ad_action_button);
        } else if (adInfo.isApp()) {
            // The key buttonView.hashCode() must match the one unbindDownload passes later.
            DownloadAdHelper.getDownloadManager()
                    .bind(DownloadUtils.getActivity(context),
                            buttonView.hashCode(), getDownloadListener(), DownloadConfigFactory.createFromArticleModel(adInfo));
        } else if (adInfo.isForm()) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showButtonText(DetailTextIds.ad_form_button);
        } else {
            buttonView.setVisibility(View.GONE);
            setSubTextVisible(false);
        }
    }

    /**
     * Download-style layout. It hides sourceView, sets both texts to 14 sp, and moves the button
     * from the parent's right edge to the right of the sub-text. It then chooses content by the
     * same action, app, form, other order as bindNormalState, but with icons and the source name.
     */
    private void bindDownloadState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8530, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8530, new Class[0], Void.TYPE);
            return;
        }

        if (buttonView == null || subTextView == null) {
            return;
        }

        ViewUtils.setViewVisibility(sourceView, View.GONE);

        buttonView.setTextSize(14);
        buttonView.setTextColor(context.getResources().getColor(ResColor.button_text));

        subTextView.setTextSize(14);

        // Both casts assume the views sit in a RelativeLayout; any other parent throws
        // ClassCastException here.
        RelativeLayout.LayoutParams buttonParams = (RelativeLayout.LayoutParams) buttonView.getLayoutParams();
        // An anchor of 0 clears ALIGN_PARENT_RIGHT, so the RIGHT_OF rule below positions the
        // button; LEFT_OF 0 on the sub-text likewise drops its old anchor.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        buttonParams.addRule(RelativeLayout.RIGHT_OF, ResId.detail_related_item_sub_text);
        buttonParams.leftMargin = (int) ViewUtils.dip2Px(context, 5);
        RelativeLayout.LayoutParams subTextParams = (RelativeLayout.LayoutParams) subTextView.getLayoutParams();
        subTextParams.addRule(RelativeLayout.LEFT_OF, 0);
        subTextParams.leftMargin = (int) ViewUtils.dip2Px(context, 5);
        subTextParams.rightMargin = (int) ViewUtils.dip2Px(context, 4);

        // A 13 dp square for the icons. For app ads the listener keeps this Rect and onIdle
        // applies it; the fallback branch widens it to 15 by 13 dp.
        Rect iconBounds = new Rect(0, 0, (int) ViewUtils.dip2Px(context, 13), (int) ViewUtils.dip2Px(context, 13));

        if (adInfo == null) {
            buttonView.setVisibility(View.GONE);
            setSubTextVisible(false);
        } else if (adInfo.isAction()) {
            showIcon(iconBounds, DetailStringIds.ic_ad_action);
            showButtonTextWithName(DetailTextIds.ad_action_button_with_name);
        } else if (adInfo.isApp()) {
            DownloadStatusListener listener = getDownloadListener();
            // Bounds are given to the listener before bind, so an onIdle in download layout draws
            // the icon at this size rather than with null bounds.
            listener.setIconBounds(iconBounds);
            DownloadAdHelper.getDownloadManager()
                    .bind(DownloadUtils.getActivity(context),
                            buttonView.hashCode(), listener, DownloadConfigFactory.createFromArticleModel(adInfo));
        } else if (adInfo.isForm()) {
            buttonView.setVisibility(View.VISIBLE);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            showButtonTextWithName(DetailTextIds.ad_form_button_with_name);
        } else {
            iconBounds.set(0, 0, (int) ViewUtils.dip2Px(context, 15), (int) ViewUtils.dip2Px(context, 13));
            showIcon(iconBounds, DetailStringIds.ic_ad_default);
            showButtonTextWithName(DetailTextIds.ad_default_button_with_name);
        }
    }

    /**
     * Must run before bindData and the layout methods, which return early or skip work while the
     * button and sub-text are null. Button clicks go to an AdClickListener that receives this
     * holder.
     */
    @Override
    public void bindViews(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8521, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8521, new Class[]{View.class}, Void.TYPE);
            return;
        }

        super.bindViews(view);
        adView = view;

        buttonView = (TextView) view.findViewById(ResId.detail_related_item_button);
        subTextView = (TextView) view.findViewById(ResId.detail_related_item_sub_text);
        buttonView.setOnClickListener(new AdClickListener(this));
    }

    /**
     * Left empty: this holder is filled through bindData, so a call through the base signature
     * changes nothing.
     */
    @Override
    public void bind(RelatedVideoCard feed, long previousId, int position) {
    }

    /**
     * Accepts only a card whose header has a positive id. It stores the ad and its click tracker,
     * hides the whole row when checkHide says so for "detail_ad_list", and otherwise fills the
     * title, content, button layout and theme.
     */
    public void bindData(RelatedVideoCard cell) {
        if (PatchProxy.isSupport(new Object[]{cell}, this, changeQuickRedirect, false, 8523, new Class[]{RelatedVideoCard.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell}, this, changeQuickRedirect, false, 8523, new Class[]{RelatedVideoCard.class}, Void.TYPE);
            return;
        }

        // For example, a header with mId 0 returns here before adInfo is assigned, so the row
        // keeps showing the previous ad.
        if (cell == null || cell.header == null || cell.header.mId <= 0) {
            return;
        }

        adInfo = cell.header;
        adEventHelper = AdTrackFactory.createClickTrack(cell.header);

        // This return comes before article is assigned, so article still refers to the previous
        // card.
        if (adInfo.checkHide(context, "detail_ad_list")) {
            adView.setVisibility(View.GONE);
            return;
        }

        adView.setVisibility(View.VISIBLE);

        article = cell.card;
        // Non-positive group flags are replaced in the shared card object itself, not in a copy.
        if (article.groupFlags <= 0) {
            article.groupFlags = 32865;
        }

        // Base colours before layout; applyTheme below sets the button colour again according to
        // isDownloadAd.
        if (buttonView != null) {
            buttonView.setTextColor(context.getResources().getColor(ResColor.button_text));
        }
        if (subTextView != null) {
            subTextView.setTextColor(context.getResources().getColor(ResColor.sub_text));
        }

        bindTitle();
        bindContent();

        // isDownloadAd must be set before applyTheme, which reads it to choose colours.
        isDownloadAd = adInfo.uiType == 1 && adInfo.isInteractive();
        // refresh later repeats this same choice without re-reading the card.
        if (isDownloadAd) {
            bindDownloadState();
        } else {
            bindNormalState();
        }

        bindTitleSize();
        bindTitlePadding();
        applyTheme();

        // Removes the content view's left and right padding while keeping its top and bottom
        // padding.
        contentView.setPadding(0, contentView.getPaddingTop(), 0, contentView.getPaddingBottom());

        // Every ad row clears the duration drawable and hides the tag; model type 3 also hides the
        // duration button and the thumbnail.
        durationButton.setDrawable((Drawable) null, false);
        ViewUtils.setViewVisibility(tagView, View.GONE);

        if (adInfo.getModelType() == 3) {
            durationButton.setDrawable((Drawable) null, false);
            ViewUtils.setViewVisibility(durationButton, View.GONE);
            ViewUtils.setViewVisibility(thumbImage, View.GONE);
        }
    }

    /**
     * Redraws the button with the layout chosen by the last bindData. Before any bindData,
     * isDownloadAd is false and adInfo is null, so the normal layout hides the button.
     */
    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8524, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8524, new Class[0], Void.TYPE);
            return;
        }

        if (isDownloadAd) {
            bindDownloadState();
        } else {
            bindNormalState();
        }
    }

    /**
     * Removes the registration made by the layout methods for app ads, keyed by the ad's download
     * URL and the same button hash. buttonView is dereferenced, so bindViews must have run.
     */
    public void unbindDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8525, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8525, new Class[0], Void.TYPE);
            return;
        }

        if (adInfo != null && adInfo.isApp()) {
            DownloadAdHelper.getDownloadManager()
                    .unbind(adInfo.mDownloadUrl, buttonView.hashCode());
        }
    }

    /**
     * Model type 4 sends a tracking event (sendEvent for app ads, sendClickEvent for the rest) and
     * then defers to the base item click. Other app ads go to the download manager with action
     * code 1. Everything else tracks a click and opens the ad through its open URL, web URL and
     * package.
     */
    @Override
    public void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8522, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8522, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (adInfo == null) {
            return;
        }

        if (adInfo.getModelType() == 4) {
            if (adInfo.isApp()) {
                AdEventUtils.sendEvent(adEventHelper, "detail_ad_list", 0L);
            } else {
                AdEventUtils.sendClickEvent(adEventHelper, "detail_ad_list", 0L);
            }
            super.onItemClick(view);
        } else if (adInfo.isApp()) {
            // Created once per holder and reused on later clicks.
            if (downloadParams == null) {
                downloadParams = DetailDownloadModelFactory.createBasic("detail_ad", "detail_download_ad");
            }
            DownloadAdHelper.getDownloadManager()
                    .handleAction(adInfo.mDownloadUrl, 1,
                            downloadParams, AdDownloadModelFactory.createFromArticleModel(adInfo));
        } else {
            AdEventUtils.sendClickEvent(adEventHelper, "detail_ad_list", 0L);

            AdModel.AdClickEvent event = new AdModel.AdClickEvent(
                    context, "detail_ad", null, adInfo.mId, adInfo.mLogExtra);
            AdModel.handleAdClick(context, adInfo.mOpenUrl, adInfo.mWebUrl, adInfo.mPackage, 0, true, event);
        }
    }

    /**
     * Runs only for ads with a form URL. It logs the click through both the tracker and
     * AdEventLogger, then builds a dialog sized from the ad. context is cast to Activity, so the
     * holder must have been created with an Activity. If build returns null, no dialog is shown.
     */
    public void showFormDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8534, new Class[0], Void.TYPE);
            return;
        }

        if (StringUtils.isEmpty(adInfo.formUrl)) {
            return;
        }

        AdEventUtils.sendClickEvent(adEventHelper, "detail_ad_list", 0L);
        AdEventLogger.logClickEvent(context, "detail_ad_list", "click_button", adInfo.mId, adInfo.mLogExtra, 1);

        AdFormDialog.AdFormDialogBuilder builder
                = new AdFormDialog.AdFormDialogBuilder((Activity) context)
                .setThemeResId(ResStyle.form_dialog_theme)
                .setHeight(adInfo.formHeight)
                .setWidth(adInfo.formWidth)
                .setUrl(adInfo.formUrl)
                .setAdaptive(adInfo.useSizeValidation)
                .setCreativeId(adInfo.mId)
                .setLogExtra(adInfo.mLogExtra);

        downloadDialog = builder.build();
        if (downloadDialog != null) {
            // The form listener gets this holder, and the lifecycle listener comes from the
            // constructor; both are attached before show.
            downloadDialog.setFormListener(new AdDialogListener(this));
            downloadDialog.setLifecycleListener(dialogListener);
            downloadDialog.show();
        }
    }

    public DownloadStatusListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8539, new Class[0], DownloadStatusListener.class)) {
            return (DownloadStatusListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8539, new Class[0], DownloadStatusListener.class);
        }

        if (downloadListener == null) {
            downloadListener = new DownloadStatusListener();
        }

        return downloadListener;
    }

    /**
     * After the base theme, download ads use download_button_text with the bg_ad_action
     * background, and other ads use button_text_highlight. The sub-text always uses the sub_text
     * colour.
     */
    @Override
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8538, new Class[0], Void.TYPE);
            return;
        }

        super.applyTheme();

        if (buttonView != null) {
            buttonView.setTextColor(isDownloadAd ? context.getResources().getColor(ResColor.download_button_text) : context.getResources().getColor(ResColor.button_text_highlight));
        }
        if (subTextView != null) {
            subTextView.setTextColor(context.getResources().getColor(ResColor.sub_text));
        }

        if (isDownloadAd && buttonView != null) {
            buttonView.setTextColor(context.getResources().getColor(ResColor.download_button_text));
            buttonView.setBackgroundDrawable(context.getResources().getDrawable(DetailStringIds.bg_ad_action));
        }
    }

    /**
     * A non-static inner class, so it reads the holder's isDownloadAd, adInfo, article and views
     * at callback time. Idle shows a download prompt. Start, pause and finish show a status
     * message. Download and install progress put a percentage in the sub-text.
     */
    private class DownloadStatusListener implements DownloadEventListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set only by bindDownloadState; it stays null while only the normal layout has bound this
         * listener.
         */
        private Rect iconBounds;

        /**
         * Generic download events are ignored; only the state callbacks below change the row.
         */
        @Override
        public void onDownloadEvent(@NonNull DownloadEventModel event, @Nullable DownloadEventExtra extra) {
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8543, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8543, new Class[0], Void.TYPE);
                return;
            }

            // Download layout: an icon at iconBounds, then custom text with the source, or the app
            // name when there is no custom text.
            if (isDownloadAd) {
                showIcon(iconBounds, DetailStringIds.ic_ad_download);

                setLeftOfId(ResId.detail_related_item_button);
                setSubTextVisible(false);

                if (!TextUtils.isEmpty(adInfo.mButton_text)) {
                    buttonView.setText(context.getResources().getString(DetailTextIds.ad_custom_button_with_name,
                            adInfo.mButton_text, article.source));
                } else {
                    buttonView.setText(context.getResources().getString(
                            DetailTextIds.ad_download_app_name, adInfo.mAppName));
                }
                buttonView.setVisibility(View.VISIBLE);

            } else {
                // Normal layout: the intrinsic-bounds variant sizes the icon itself, so no
                // iconBounds is needed.
                buttonView.setVisibility(View.VISIBLE);
                buttonView.setCompoundDrawablesWithIntrinsicBounds(DetailStringIds.ic_ad_download, 0, 0, 0);
                showButtonText(DetailTextIds.ad_download_button);
            }
        }

        @Override
        public void onDownloadStart(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8546, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8546, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }

            // A sub-text resource of 0 hides the sub-text line.
            showMessageRes(DetailTextIds.ad_download_started, 0, ResId.detail_related_item_button);
        }

        @Override
        public void onDownloadProgress(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 8544, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 8544, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            // sourceView is anchored to the sub-text because the percentage fills it. For example,
            // percent 45 shows ad_downloading on the button and getProgressText(45) beneath.
            showMessage(DetailTextIds.ad_downloading, getProgressText(percent), ResId.detail_related_item_sub_text);
        }

        @Override
        public void onDownloadPaused(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8547, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8547, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }

            // The hint sub-text appears only in the download layout; otherwise 0 hides it.
            showMessageRes(DetailTextIds.ad_download_paused, isDownloadAd ? DetailTextIds.ad_download_hint : 0, ResId.detail_related_item_button);
        }

        @Override
        public void onInstallProgress(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 8545, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, changeQuickRedirect, false, 8545, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }

            // Same placement as download progress, with the install message on the button.
            showMessage(DetailTextIds.ad_install_progress, getProgressText(percent), ResId.detail_related_item_sub_text);
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8548, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8548, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }

            showMessageRes(DetailTextIds.ad_download_finished, isDownloadAd ? DetailTextIds.ad_download_hint : 0, ResId.detail_related_item_button);
        }

        /**
         * Keeps a reference to the given Rect, not a copy.
         */
        public void setIconBounds(Rect iconBounds) {
            this.iconBounds = iconBounds;
        }
    }

    @Override
    public void bindTitleSize() {
        // No text size adjustment for ad items.
    }
}
