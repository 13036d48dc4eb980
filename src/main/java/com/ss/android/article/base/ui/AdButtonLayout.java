/*
 * Draws an ad's call-to-action button and runs the action matching the ad's type. bindModel,
 * bindAd and bindAdModel accept only a FormActionData with a positive id, apply the feed and card
 * style rules and fill default text. They then either show the button or, for app ads, register a
 * download listener whose callbacks redraw text and progress through updateDownloadState.
 * handleClick dispatches on type to download, phone call, landing page or form dialog, logging
 * events named by getEventName. A bind must come before clicks and event calls, since they read
 * adModel.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.config.DownloadAdInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.theme.ThemeResources;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdButtonLayout extends RelativeLayout {

    /**
     * Optional weak context supplied by setContextRef; resolveContext prefers its referent over
     * context while it is still alive.
     */
    protected WeakReference<Context> contextRef;
    /**
     * Context passed to the constructor; used for resources, toasts and logging, and as the
     * fallback in resolveContext.
     */
    protected Context context;
    /**
     * Ad currently bound, null until bindAdModel receives a FormActionData with a positive mId; an
     * ad hidden by the style checks still becomes the current one.
     */
    protected FormActionData adModel;
    /**
     * Current highlight state; setHighlighted repaints only when it changes, and
     * updateDownloadState reads it to pick themed colours.
     */
    protected boolean highlighted = false;
    /**
     * Chooses between the detail and the feed text background when setHighlighted repaints.
     */
    protected boolean detailStyle = false;
    protected RelativeLayout rootLayout = null;
    protected ProgressBar progressBar = null;
    protected TextView buttonText = null;
    /**
     * Download config created on the first app-download click and reused afterwards, since its tag
     * and label depend only on isFeedStyle.
     */
    private DownloadAdInfo downloadModel;
    /**
     * Created lazily by getAdDownloadStatusChangeListener, so every download registration of this
     * button uses the same listener instance.
     */
    private DownloadEventListener downloadStatusListener;
    /**
     * Copied from CellRef.fromDetail; while true, sendCardShowEvent sends nothing.
     */
    private boolean fromDetailModel = false;
    /**
     * Last form dialog built by showFormDialog.
     */
    private AdFormDialog detailDialog;
    /**
     * Lifecycle listener handed to each form dialog; null if setDialogListener was never called.
     */
    private AdFormDialog.LifecycleListener dialogListener;
    /**
     * Set by any setContextRef call, even with a null or cleared reference, and from then on
     * blocks the card-show event.
     */
    private boolean contextBound = false;

    public AdButtonLayout(Context context) {
        super(context);
        initView(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AdButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Runs from every constructor; getInflateLayoutId is virtual, so a subclass's layout is chosen
     * even though construction is still in progress.
     */
    private void initView(Context context) {
        // When PatchProxy reports a redirect for this method, the call is dispatched there and the
        // body is skipped; the same guard opens most methods below.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 12196, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 12196, new Class[]{Context.class}, void.class);
            return;
        }
        this.context = context;
        // inflate with a non-null root attaches the layout to this view and returns that root, so
        // rootLayout is this view itself and the click listener covers the whole button.
        if (rootLayout == null) {
            rootLayout = (RelativeLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(getInflateLayoutId(), this);
            rootLayout.setOnClickListener(clickListener);
            progressBar = (ProgressBar) rootLayout.findViewById(AppResources.Id.progressBarId);
            buttonText = (TextView) rootLayout.findViewById(AppResources.Id.textId);
        }
    }

    public void setDialogListener(AdFormDialog.LifecycleListener listener) {
        this.dialogListener = listener;
    }

    /**
     * A null cell or one without an article hides the button, which also releases the download
     * binding of a previously bound app ad. Otherwise the detail flag comes from the cell and
     * binding goes through bindAd, which passes no cell, so the flag set here is kept.
     */
    public void bindModel(CellRef cellRef) {
        if (PatchProxy.isSupport(new Object[]{cellRef}, this, changeQuickRedirect, false, 12198, new Class[]{CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cellRef}, this, changeQuickRedirect, false, 12198, new Class[]{CellRef.class}, void.class);
            return;
        }
        if (cellRef == null || cellRef.article == null) {
            hideButton();
        } else {
            fromDetailModel = cellRef.fromDetail;
            bindAd(cellRef.article.baseAd);
        }
    }

    public void setTextVisible(Boolean isVisible) {
        if (PatchProxy.isSupport(new Object[]{isVisible}, this, changeQuickRedirect, false, 12203, new Class[]{Boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{isVisible}, this, changeQuickRedirect, false, 12203, new Class[]{Boolean.class}, void.class);
            return;
        }
        // isVisible is unboxed here, so a null argument throws NullPointerException.
        if (isVisible) {
            ViewUtils.setViewVisibility(this.buttonText, View.VISIBLE);
        } else {
            ViewUtils.setViewVisibility(this.buttonText, View.GONE);
        }
    }

    public void setHighlighted(boolean isHighlighted) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isHighlighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12213, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isHighlighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12213, new Class[]{boolean.class}, void.class);
            return;
        }
        // Only a real change repaints, so a first setHighlighted(false) does nothing because
        // highlighted starts false.
        if (this.highlighted != isHighlighted) {
            this.highlighted = isHighlighted;
            if (buttonText != null) {
                buttonText.setTextColor(ThemeResources.getColor(context, AppResources.Color2.textColor, isHighlighted));
                if (detailStyle) {
                    buttonText.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.detailBackground, this.highlighted));
                } else {
                    buttonText.setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.feedBackground, this.highlighted));
                }
            }
            if (progressBar != null) {
                // The progress bar gets the themed progress drawable that matches the new state.
                Drawable drawable = getResources().getDrawable(
                        ThemeResources.resolveColorId(AppResources.Drawable2.progressDrawable, isHighlighted));
                progressBar.setProgressDrawable(drawable);
                Rect bounds = progressBar.getProgressDrawable().getBounds();
                progressBar.getProgressDrawable().setBounds(bounds);
            }
        }
    }
    
    /**
     * Single sink for download callbacks: isProgress true shows the bar at the given percent with
     * progress colours, false hides it, resets it to 0 and restores the default button look.
     * Example: a pause at 40 arrives as (true, 40, paused text), so the bar stays visible at 40.
     * progressBar and buttonText must have been found by initView.
     */
    public void updateDownloadState(boolean isProgress, int progress, String text) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isProgress ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, changeQuickRedirect, false, 12212, new Class[]{boolean.class, int.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isProgress ? (byte) 1 : (byte) 0), new Integer(progress), text}, this, changeQuickRedirect, false, 12212, new Class[]{boolean.class, int.class, String.class}, void.class);
            return;
        }
        ViewUtils.setText(this.buttonText, text);
        ViewUtils.setViewVisibility(buttonText, View.VISIBLE);
        if (isProgress) {
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            progressBar.setProgress(progress);
            buttonText.setTextColor(getResources().getColor(
                    ThemeResources.resolveColorId(AppResources.Color2.textColor, highlighted)));
            ViewUtils.setViewBackground(rootLayout, ThemeResources
                    .resolveColorId(AppResources.Color2.progressBackgroundColor, highlighted));
        } else {
            ViewUtils.setViewVisibility(progressBar, View.GONE);
            progressBar.setProgress(0);
            buttonText.setTextColor(getResources().getColor(
                    ThemeResources.resolveColorId(AppResources.Color2.defaultTextColor, highlighted)));
            ViewUtils.setViewBackground(rootLayout,
                    ThemeResources.resolveColorId(AppResources.Drawable2.buttonBackground, highlighted));
        }
    }

    /**
     * Base and feed buttons are feed style; the detail subclass returns false, which changes the
     * binding checks, padding, logging and download tags.
     */
    public boolean isFeedStyle() {
        return true;
    }

    /**
     * Thin entry points: bind forwards to bindModel, bindAd with a cell forwards to bindAdModel,
     * and unbind and unbindAd only release the download binding.
     */
    public void bind(CellRef cellRef) {
        bindModel(cellRef);
    }

    public boolean bindAd(CellRef cellRef, BaseAd ad, boolean isOnlyFormAdType) {
        return bindAdModel(cellRef, ad, isOnlyFormAdType);
    }

    public void unbind() {
        unbindDownload();
    }

    public void unbindAd() {
        unbindDownload();
    }

    /**
     * Binds without a cell, so fromDetailModel keeps whatever bindModel last set.
     */
    public boolean bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 12199, new Class[]{BaseAd.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 12199, new Class[]{BaseAd.class}, boolean.class);
        }
        return bindAdModel(null, ad, false);
    }

    /**
     * Returns true only when a FormActionData with a positive mId passes the style checks; every
     * false path hides the button. In feed style isOnlyFormAdType selects card ads: with it false
     * a card ad (uiType 1) is hidden, with it true a non-card ad is hidden. Detail style skips
     * both checks.
     */
    public boolean bindAdModel(CellRef cellRef, BaseAd ad, boolean isOnlyFormAdType) {
        if (PatchProxy.isSupport(new Object[]{cellRef, ad, new Byte(isOnlyFormAdType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12200, new Class[]{CellRef.class, BaseAd.class, boolean.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{cellRef, ad, new Byte(isOnlyFormAdType ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12200, new Class[]{CellRef.class, BaseAd.class, boolean.class}, boolean.class);
        }
        if (ad != null && ad instanceof FormActionData) {
            // Rejected before adModel is replaced, so hideButton releases the download binding of
            // the previously bound app ad, if there is one.
            if (ad.mId <= 0) {
                hideButton();
                return false;
            }
            if (cellRef != null) {
                fromDetailModel = cellRef.fromDetail;
            }
            // Assigned before the style checks, so the hide paths below unbind using this new ad
            // rather than the previous one.
            adModel = (FormActionData) ad;
            if (isFeedStyle() && !isOnlyFormAdType && adModel.uiType == 1) { // Feed页面对于卡片式广告不显示按钮
                hideButton();
                return false;
            } else if (isFeedStyle() && isOnlyFormAdType && adModel.uiType != 1) {
                hideButton();
                return false;
            } else {
                // Missing button text is filled from a per-type string and written into the ad
                // object itself, so later binds of the same ad keep it; unknown types stay empty.
                if (StringUtils.isEmpty(adModel.buttonText2)) {
                    if ("app".equals(adModel.type)) {
                        adModel.buttonText2 =  context.getResources().getString(
                                AppResources.ArticleStrings.downloadText);
                    } else if ("action".equals(adModel.type)) {
                        adModel.buttonText2 = context.getResources()
                                .getString(AppResources.ArticleStrings.actionText);
                    } else if ("web".equals(adModel.type)) {
                        adModel.buttonText2 = context.getResources().getString(
                                AppResources.ArticleStrings.webText);
                    } else if ("form".equals(adModel.type)) {
                        adModel.buttonText2 = context.getResources().getString(
                                AppResources.ArticleStrings.formText);
                    }
                }

                // 卡片样式的文字颜色
                if (adModel.uiType == 1) {
                    buttonText.setTextColor(ThemeResources.getColor(context, AppResources.Color2.defaultTextColor, highlighted));
                }
                // 非卡片样式 paddingRight 设为 6dp
                if (isFeedStyle() && adModel.uiType != 1) {
                    int paddingRight = (int) ViewUtils.dip2Px(context, 6F);
                    setPadding(getPaddingLeft(), getPaddingTop(), paddingRight, getPaddingBottom());
                }
                // App ads get their text and progress from the download listener callbacks instead
                // of showButton; other types show the stored text at once.
                if ("app".equals(adModel.type)) {
                    registerDownloadStatus();
                } else {
                    showButton();
                }
                // Logged after the view is prepared; the detail subclass overrides this with a
                // no-op.
                sendCardShowEvent();
            }
            return true;
        } else {
            hideButton();
            return false;
        }
    }

    /**
     * Sends card_show only in feed style, before any setContextRef call and for cells not from
     * detail, and only for app and action ads. The JSON carries log_extra when present; if adding
     * it throws, the event still goes out with the object as built so far.
     */
    public void sendCardShowEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12215, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12215, new Class[0], void.class);
            return;
        }
        if (isFeedStyle() && !contextBound && !fromDetailModel) {
            JSONObject extraJson = null;
            try {
                extraJson = new JSONObject();
                if (!StringUtils.isEmpty(adModel.mLogExtra)) {
                    extraJson.put("log_extra", adModel.mLogExtra);
                }
            } catch (Exception e) {
            }
            if ("app".equals(adModel.type)) {
                AdEventLogger.sendEvent(context, getEventName(), "card_show", adModel.mId, 0, extraJson, 2);
            } else if ("action".equals(adModel.type)) {
                AdEventLogger.sendEvent(context, getEventName(), "card_show", adModel.mId, 0, extraJson, 2);
            }
        }
    }

    /**
     * Requires adModel to be set; puts the stored button text on the button and makes the whole
     * button visible.
     */
    void showButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12201, new Class[0], void.class);
            return;
        }
        ViewUtils.setText(buttonText, adModel.buttonText2);
        ViewUtils.setViewVisibility(rootLayout, View.VISIBLE);

        boolean isDebugMode = AppData.getInstance4().isNightMode();
        // The background is set only for detail style or card-style feed ads. It is themed by
        // night mode rather than by the highlight flag.
        if (!isFeedStyle() || adModel.uiType == 1) {
            rootLayout
                    .setBackgroundResource(ThemeResources.resolveColorId(AppResources.Drawable2.buttonBackground, isDebugMode));
        }
        ViewUtils.setViewVisibility(buttonText, View.VISIBLE);
    }

    /**
     * INVISIBLE hides the button but keeps its space in the parent, while text and progress bar
     * are GONE. The right padding added for non-card feed ads is removed, and the current app ad's
     * download binding is released.
     */
    public void hideButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12202, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12202, new Class[0], void.class);
            return;
        }
        ViewUtils.setViewVisibility(rootLayout, View.INVISIBLE);
        ViewUtils.setViewVisibility(buttonText, View.GONE);
        ViewUtils.setViewVisibility(progressBar, View.GONE);

        // 取消右侧padding
        setPadding(getPaddingLeft(), getPaddingTop(), 0, getPaddingBottom());

        unbindDownload();
    }

    /**
     * Example: after setContextRef with a live activity reference, that activity is returned; once
     * the referent is collected, the constructor context is returned instead.
     */
    private Context resolveContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12211, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12211, new Class[0], Context.class);
        }
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return context;
    }

    /**
     * Binds the current app ad's download model to the shared listener, keyed by the text view's
     * hash code. unbindDownload uses the same key, so both must run against the same buttonText.
     * Ads of other types are ignored.
     */
    public void registerDownloadStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12204, new Class[0], void.class);
            return;
        }
        if ((adModel != null && "app".equals(adModel.type))) {
            DownloadAdHelper.getDownloadManager().bind(DownloadUtils.unwrapContext(resolveContext()), buttonText.hashCode(),
                    getAdDownloadStatusChangeListener(), adModel.getDownloadModel());
        }
    }

    /**
     * Releases the binding by download URL and the same hash key; a null adModel or a non-app ad
     * makes this a no-op.
     */
    public void unbindDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12205, new Class[0], void.class);
            return;
        }
        if (adModel != null && "app".equals(adModel.type)) {
            DownloadAdHelper.getDownloadManager().unbind(adModel.mDownloadUrl, buttonText.hashCode());
        }
    }

    /**
     * Created as a field initializer, which Java runs before any constructor body, so it already
     * exists when initView attaches it.
     */
    final OnClickListener clickListener = new AdButtonClickListener(this);

    /**
     * Dispatches on adModel.type. Before any accepted bind adModel is null and the call returns at
     * once; types other than app, action, web and form do nothing.
     */
    void handleClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12206, new Class[0], void.class);
            return;
        }
        if (adModel == null) {
            return;
        }
        if ("app".equals(adModel.type)) {
            startAppDownload();
        } else if ("action".equals(adModel.type)) {
            makeCall();
        } else if ("web".equals(adModel.type)) {
            openLandingPage();
        } else if ("form".equals(adModel.type)){
            showFormDialog();
        }
    }

    private void startAppDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12208, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12208, new Class[0], void.class);
            return;
        }
        // Without network only a toast appears, and the click timestamp is left unchanged.
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, AppResources.ArticleStrings.noNetworkTip);
            return;
        }
        adModel.mClickTimeStamp = System.currentTimeMillis();
        // Feed style tags downloads embeded_ad and feed_download_ad, detail style detail_ad and
        // detail_download_ad.
        String tag = isFeedStyle() ? "embeded_ad" : "detail_ad";
        String label = isFeedStyle() ? "feed_download_ad" : "detail_download_ad";

        if (downloadModel == null) {
            downloadModel = DetailDownloadModelFactory.createBasic(tag, label);
        }
        DownloadAdHelper.getDownloadManager().download(adModel.mDownloadUrl, 2, downloadModel,
                AdDownloadModelFactory.createFromArticleModel(adModel));
    }

    /**
     * Only actionType 1 with a non-empty phone number places a call. Before dialing through
     * resolveContext it logs click_call with the action type as value; other action types dial
     * nothing.
     */
    private void makeCall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12209, new Class[0], void.class);
            return;
        }
        JSONObject extraJson = new JSONObject();
        try {
            if (!StringUtils.isEmpty(adModel.mLogExtra)) {
                extraJson.put("log_extra", adModel.mLogExtra);
            }
        } catch (Exception e) {
        }
        if (isFeedStyle()) {
            AdEventLogger.sendEvent(context, getEventName(), "click", adModel.mId, 2L,
                    extraJson, 2);
        }
        switch (adModel.actionType) {
            case 1:
                if (!StringUtils.isEmpty(adModel.phoneNumber)) {
                    AdEventLogger.sendEvent(context, getEventName(), "click", adModel.mId,
                            2L, extraJson, 2);
                    AdEventLogger.sendEvent(context, getEventName(), "click_call", adModel.mId,
                            adModel.actionType, extraJson, 2);
                    AppInstallUtils.callPhone(resolveContext(), adModel.phoneNumber);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Logging sits inside the try, so a failure while building the JSON or sending events does not
     * stop navigation. Feed style logs click and ad_click, detail style logs click_landingpage.
     * The click event passed to handleAdClick carries the embeded_ad tag whatever the style.
     */
    private void openLandingPage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12210, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12210, new Class[0], void.class);
            return;
        }
        try {
            JSONObject extraJson = new JSONObject();
            if (!StringUtils.isEmpty(adModel.mLogExtra)) {
                extraJson.put("log_extra", adModel.mLogExtra);
            }
            if (isFeedStyle()) {
                AdEventLogger.sendEvent(context, getEventName(), "click", adModel.mId, 0, extraJson, 2);
                AdEventLogger.sendEvent(context, getEventName(), "ad_click", adModel.mId, 0, extraJson, 2);
            } else {
                AdEventLogger.sendEvent(context, getEventName(), "click_landingpage", adModel.mId, 0,
                        extraJson, 1);
            }
        } catch (Exception e) {
        }
        AdModel.AdClickEvent clickEvent = new AdModel.AdClickEvent(context , "embeded_ad", null, adModel.mId, adModel.mLogExtra);
        AdModel.handleAdClick(resolveContext(), adModel.mOpenUrl, adModel.mWebUrl, adModel.mWebTitle,
                adModel.mOrientation, true, clickEvent);
    }

    /**
     * 广告事件回调对象，处理状态变化的通知
     *
     * @return DownloadEventListener
     */
    public DownloadEventListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12216, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12216, new Class[0], DownloadEventListener.class);
        }
        // Cached after the first call, so repeated registerDownloadStatus calls give the download
        // manager the same listener.
        if (downloadStatusListener == null) {
            downloadStatusListener = new DownloadStatusListener();
        }
        return downloadStatusListener;
    }

    /**
     * Turns download manager callbacks into updateDownloadState calls on the outer button: idle
     * and failed reset the bar to 0, progress and paused show the reported percent, and finished
     * and installed show 100.
     */
    private class DownloadStatusListener implements DownloadEventListener {
        /**
         * Redirect slot for the listener's own guarded methods; it shadows the outer class's field
         * inside this class.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDownloadEvent(@NonNull DownloadEventModel model, @Nullable DownloadEventExtra extra) {

        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12220, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12220, new Class[0], void.class);
                return;
            }
            updateDownloadState(false, 0,
                    getResources().getString(AppResources.ArticleStrings.downloadNotStartedText));
        }

        @Override
        public void onDownloadFailed(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 12223, new Class[]{DownloadInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 12223, new Class[]{DownloadInfo.class}, void.class);
                return;
            }
            // A failed download sets the button to the failed-state text.
            updateDownloadState(false, 0,
                    getResources().getString(AppResources.ArticleStrings.downloadFailedText));
        }


        @Override
        public void onDownloadProgress(DownloadInfo info, int progress) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 12221, new Class[]{DownloadInfo.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 12221, new Class[]{DownloadInfo.class, int.class}, void.class);
                return;
            }
            // The reported progress is also the format argument of downloadingFormat, so the label
            // shows the same number as the bar.
            updateDownloadState(true, progress, getResources().getString(
                    AppResources.ArticleStrings.downloadingFormat, progress));

        }

        @Override
        public void onDownloadFinish(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 12224, new Class[]{DownloadInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 12224, new Class[]{DownloadInfo.class}, void.class);
                return;
            }
            updateDownloadState(true, 100,
                    getResources().getString(AppResources.ArticleStrings.downloadFinishedText));
        }

        @Override
        public void onDownloadPaused(DownloadInfo info, int progress) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 12222, new Class[]{DownloadInfo.class, int.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(progress)}, this, changeQuickRedirect, false, 12222, new Class[]{DownloadInfo.class, int.class}, void.class);
                return;
            }
            updateDownloadState(true, progress,
                    getResources().getString(AppResources.ArticleStrings.downloadPausedText));
        }

        @Override
        public void onInstalled(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 12225, new Class[]{DownloadInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 12225, new Class[]{DownloadInfo.class}, void.class);
                return;
            }
            updateDownloadState(true, 100,
                    getResources().getString(AppResources.ArticleStrings.installedText));
        }
    }

    /**
     * Redirect slot read by the PatchProxy guards of the outer class; static, so every instance
     * shares it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Feed event names: app gives feed_download_ad, action gives feed_call, web gives embeded_ad
     * and any other type an empty string. Requires adModel to be set.
     */
    public String getEventName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12214, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12214, new Class[0], String.class);
        }
        return "app".equals(adModel.type) ? "feed_download_ad" : "action".equals(
                adModel.type) ? "feed_call" : "web".equals(adModel.type) ? "embeded_ad" : "";
    }

    /**
     * Default layout; subclasses override this to inflate their own variant during construction.
     */
    public int getInflateLayoutId() {
        return AppResources.Layout2.defaultLayout;
    }

    /**
     * Does nothing unless the ad has a form URL. getContext() is cast to Activity, so the button
     * must sit in an Activity context or the cast throws. The dialog takes its size, URL and
     * adaptive flag from the ad and is kept in detailDialog.
     */
    public void showFormDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12207, new Class[0], void.class);
            return;
        }
        if (!StringUtils.isEmpty(adModel.formUrl)) {
            AdEventLogger.sendFormEvent(getContext(), "detail_form", "click_button", adModel.mId,
                    adModel.mLogExtra, 1);
            AdFormDialog.AdFormDialogBuilder builder = new AdFormDialog
                    .AdFormDialogBuilder((Activity) getContext())
                    .setCreativeId(adModel.mId)
                    .setLogExtra(adModel.mLogExtra)
                    .setThemeResId(AppResources.Style.formDialogTheme)
                    .setHeight(adModel.formHeight)
                    .setWidth(adModel.formWidth)
                    .setUrl(adModel.formUrl)
                    .setAdaptive(adModel.useSizeValidation);
            detailDialog = builder.build();

            // A null result from build() is skipped; otherwise the form callback and the stored
            // lifecycle listener are attached before show.
            if (detailDialog != null) {
                detailDialog.setFormListener(new AdFormCallback(this));
                detailDialog.setLifecycleListener(dialogListener);
                detailDialog.show();
            }
        }
    }

    /**
     * contextBound is set first, so even a null or cleared reference suppresses card-show events
     * from then on. The reference is stored only while its referent is alive; otherwise any
     * earlier one stays in place.
     */
    public void setContextRef(WeakReference<Context> contextRef) {
        if (PatchProxy.isSupport(new Object[]{contextRef}, this, changeQuickRedirect, false, 12197, new Class[]{WeakReference.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{contextRef}, this, changeQuickRedirect, false, 12197, new Class[]{WeakReference.class}, void.class);
            return;
        }
        contextBound = true;
        if (contextRef == null) {
            return;
        }
        if (contextRef.get() == null) {
            return;
        }
        this.contextRef = contextRef;
    }
}
