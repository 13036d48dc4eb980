/*
 * Shows an ad's title and one action button under a large video, and sends taps on that button to
 * a handler chosen by the ad's type string. bindFeedItem or bindAd stores the ad and fills in a
 * default button label. updateViews then sets the title and either binds a download listener or
 * shows the label. Taps route "app", "action", "web" and "form" ads to the download, phone call,
 * web page and form dialog handlers. Download callbacks arrive through one lazily created
 * DownloadStatusListener, which sends every state into setDownloadState, whose colours follow the
 * nightMode field kept by setNightMode. Most methods first call PatchProxy.isSupport with their
 * own id; when that returns true they return what accessDispatch gives and skip their own body.
 */
package com.ss.android.article.base.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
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
import com.ss.android.ad.model.AdModel.AdClickEvent;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.feed.model.FormActionData;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.theme.ThemeResources;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadad.api.config.DownloadAdInfo;
import com.ss.android.downloadlib.util.DownloadUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 大图视频模式下的广告视频灰区布局
 */

public class LargeVideoGrayAreaLayout extends RelativeLayout {
    /**
     * Static and shared by all instances; it is passed to every PatchProxy.isSupport and
     * accessDispatch call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Strong reference to the construction context. It is used directly for the network check,
     * toasts, resources and event logging, and it is getSafeContext's fallback.
     */
    Context context;
    /**
     * The bound ad, null until bindAd accepts one. handleAdClick checks it for null, and the
     * handlers it dispatches to rely on that check.
     */
    FormActionData ad;

    private EllipsisTextView titleView;
    private RelativeLayout footerLayout;

    protected TextView actionButton = null;
    /**
     * Weak reference to the same context, which getSafeContext prefers.
     */
    protected WeakReference<Context> contextRef;

    /**
     * 是否黑夜模式
     */
    protected boolean nightMode = false;
    protected ProgressBar progressBar;

    /**
     * Created once by getAdDownloadStatusChangeListener and then reused, so every bind passes the
     * same listener instance.
     */
    private DownloadEventListener downloadListener;
    private CellRef feedItem;
    /**
     * Built on the first app-download tap and reused for later taps.
     */
    private DownloadAdInfo downloadModel;
    /**
     * Holds the last dialog built by showFormDialog; each form tap builds a new dialog and
     * replaces this one.
     */
    private AdFormDialog formDialog;

    public LargeVideoGrayAreaLayout(Context context) {
        super(context);
        init(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LargeVideoGrayAreaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors: inflates the layout into this view and caches its
     * children. clickListener is already non-null here, because field initializers run after the
     * super constructor returns and before the constructor body calls init.
     */
    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 12504, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 12504, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.context = context;
        this.contextRef = new WeakReference<>(this.context);
        inflate(context, R.layout.large_video_gray_area_layout, this);
        progressBar = (ProgressBar) findViewById(R.id.article_detail_download_progress_bar);
        actionButton = (TextView) findViewById(R.id.large_video_footer_action_btn);
        actionButton.setOnClickListener(clickListener);
        titleView = (EllipsisTextView) findViewById(R.id.large_video_title_view);
        footerLayout = (RelativeLayout) findViewById(R.id.large_video_footer_layout);
        // The initial night flag is read from the night mode setting. setNightMode compares
        // against it, so a matching value passed later repaints nothing.
        nightMode = AppData.getInstance4().isNightMode();
    }

    private Context getSafeContext() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12506, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12506, new Class[0], Context.class);
        }
        // Returns the referenced context while the weak reference still holds one, and otherwise
        // falls back to the context field.
        if (contextRef != null && contextRef.get() != null) {
            return contextRef.get();
        }
        return context;
    }

    private void startDownload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12509, new Class[0], Void.TYPE);
        } else if (ad != null && ad.isTypeOf(1)) {
            DownloadAdHelper.getDownloadManager().bind(
                    DownloadUtils.unwrapContext(getSafeContext()),
                    actionButton.hashCode(),
                    getAdDownloadStatusChangeListener(),
                    ad.getDownloadModel());
        }
    }

    private void startDownloadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12510, new Class[0], Void.TYPE);
        } else if (ad != null && ad.isTypeOf(1)) {
            DownloadAdHelper.getDownloadManager().unbind(ad.mDownloadUrl, actionButton.hashCode());
        }
    }

    /**
     * 下载状态监听器
     */
    private class DownloadStatusListener implements DownloadEventListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onItemEvent(@NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra eventExtra) {

        }

        /**
         * A start hides the progress bar and shows the start label; the bar only appears once
         * onDownloadProgress reports a value.
         */
        @Override
        public void onDownloadStart() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12524, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12524, new Class[0], Void.TYPE);
            } else {
                setDownloadState(false, 0, getResources().getString(R.string.download_start_text));
            }
        }

        /**
         * Shows the bar at the reported value. For example, 40 sets the bar to 40 and formats the
         * downloading text with 40.
         */
        @Override
        public void onDownloadProgress(DownloadInfo downloadId, int realProgress) {
            if (PatchProxy.isSupport(new Object[]{downloadId, new Integer(realProgress)}, this, quickRedirect, false, 12525, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadId, new Integer(realProgress)}, this, quickRedirect, false, 12525, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            } else {
                setDownloadState(true, realProgress,
                        getResources().getString(R.string.detail_downloading_text, realProgress));
            }
        }

        /**
         * Finished and installed both leave the bar full at 100 and differ only in their label.
         */
        @Override
        public void onDownloadFinished(DownloadInfo downloadId) {
            if (PatchProxy.isSupport(new Object[]{downloadId}, this, quickRedirect, false, 12528, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadId}, this, quickRedirect, false, 12528, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else {
                setDownloadState(true, 100, getResources().getString(R.string.download_finished_text));
            }
        }

        @Override
        public void onInstalled(DownloadInfo downloadId) {
            if (PatchProxy.isSupport(new Object[]{downloadId}, this, quickRedirect, false, 12529, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadId}, this, quickRedirect, false, 12529, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else {
                setDownloadState(true, 100, getResources().getString(R.string.install));
            }
        }

        /**
         * A failure hides the bar, resets it to 0 and shows the retry label.
         */
        @Override
        public void onDownloadFailed(DownloadInfo downloadId) {
            if (PatchProxy.isSupport(new Object[]{downloadId}, this, quickRedirect, false, 12527, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadId}, this, quickRedirect, false, 12527, new Class[]{DownloadInfo.class}, Void.TYPE);
            } else {
                setDownloadState(false, 0, getResources().getString(R.string.retry));
            }
        }

        /**
         * A pause keeps the bar at the paused progress rather than clearing it, and shows the
         * resume label.
         */
        @Override
        public void onDownloadPaused(DownloadInfo downloadId, int realProgress) {
            if (PatchProxy.isSupport(new Object[]{downloadId, new Integer(realProgress)}, this, quickRedirect, false, 12526, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{downloadId, new Integer(realProgress)}, this, quickRedirect, false, 12526, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            } else {
                setDownloadState(true, realProgress, getResources().getString(R.string.resume));
            }
        }
    }

    private void handleAppDownloadClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12514, new Class[0], Void.TYPE);
        } else if (!NetworkUtils2.isNetworkAvailable(context)) {
            ViewUtils.showToast(context, R.string.tip_network_error);
        } else {
            // Otherwise the tap time is stored on the ad, the basic download model is built once,
            // and the manager downloads the ad's URL using that model plus one derived from the
            // ad.
            ad.mClickTimeStamp = System.currentTimeMillis();
            if (downloadModel == null) {
                downloadModel = DetailDownloadModelFactory.createBasic("embeded_ad", "feed_download_ad");
            }
            DownloadAdHelper.getDownloadManager().download(ad.mDownloadUrl,
                    2, downloadModel,
                    AdDownloadModelFactory.createFromArticleModel(ad));
        }
    }

    /**
     * Phone ads: a click_call event is logged and the call started only when actionType is 1 and
     * phoneNumber is non-empty; any other actionType, or an empty number, does nothing.
     */
    private void handleCallClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12515, new Class[0], Void.TYPE);
            return;
        }
        JSONObject object = new JSONObject();
        // log_extra is added only when it is non-empty; a JSON failure is swallowed so the call
        // path still runs.
        try {
            if (!StringUtils.isEmpty(ad.mLogExtra)) {
                object.put("log_extra", ad.mLogExtra);
            }
        } catch (Exception e) {
            // ignore
        }
        switch (ad.actionType) {
            case 1:
                if (!StringUtils.isEmpty(ad.phoneNumber)) {
                    AdEventLogger.sendEvent(context,
                            getEventName(), "click_call",
                            ad.mId, ad.actionType, object, 2);
                    AppInstallUtils.callPhone(getSafeContext(), ad.phoneNumber);
                }
                break;
        }
    }

    private void handleWebClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12516, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12516, new Class[0], Void.TYPE);
            return;
        }
        // Sends two events, click and ad_click, that share one payload with is_ad_event set to
        // "1". Logging errors are swallowed, so the page still opens afterwards.
        try {
            JSONObject object = new JSONObject();
            if (!StringUtils.isEmpty(ad.mLogExtra)) {
                object.put("log_extra", ad.mLogExtra);
            }
            object.put("is_ad_event", "1");
            AdEventLogger.sendEvent(context,
                    getEventName(), "click",
                    ad.mId, 0, object, 2);
            AdEventLogger.sendEvent(context,
                    getEventName(), "ad_click",
                    ad.mId, 0, object, 2);
        } catch (Exception e) {
            // ignore
        }
        AdClickEvent adClickEvent = new AdClickEvent(context, "embeded_ad", null, ad.mId, ad.mLogExtra);
        // Passes the ad's open URL, web URL, title and orientation, plus a click event tagged
        // "embeded_ad", to AdModel.handleAdClick.
        AdModel.handleAdClick(getSafeContext(),
                ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle,
                ad.mOrientation, true,
                adClickEvent);
    }

    /**
     * A field initializer, so it already exists when init attaches it to actionButton; every tap
     * goes to handleAdClick.
     */
    final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            handleAdClick();
        }
    };

    void updateViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12508, new Class[0], Void.TYPE);
        } else {
            // Called only from bindAd, after ad is set. The title is the feed item's subtitle when
            // it holds non-blank text and the ad title otherwise. For example, a subtitle of "  "
            // trims to empty, so ad.title is used.
            if (feedItem != null) {
                if (StringUtils.isEmpty(feedItem.subTitle) || StringUtils.isEmpty(feedItem.subTitle.trim())) {
                    ViewUtils.setText(titleView, ad.title);
                } else {
                    ViewUtils.setText(titleView, feedItem.subTitle);
                }
            } else {
                ViewUtils.setText(titleView, ad.title);
            }

            // App ads bind the download listener, so its callbacks draw the button; every other
            // type shows buttonText with the bar hidden.
            if ("app".equals(ad.type)) {
                startDownload();
            } else {
                setDownloadState(false, 0, ad.buttonText);
            }
        }
    }

    /**
     * 指定feed item数据
     */
    public void bindFeedItem(CellRef feedItem) {
        // Ignored when the item or its article is null. Otherwise the item is kept for its
        // subtitle and the article's baseAd goes to bindAd. bindAd's result is not checked, so
        // feedItem stays set even when the ad is rejected.
        if (PatchProxy.isSupport(new Object[]{feedItem}, this, quickRedirect, false, 12505, new Class[]{CellRef.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{feedItem}, this, quickRedirect, false, 12505, new Class[]{CellRef.class}, Void.TYPE);
        } else if (feedItem != null && feedItem.article != null) {
            this.feedItem = feedItem;
            bindAd(feedItem.article.baseAd);
        }
    }

    /**
     * 设置广告数据
     */
    public boolean bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 12507, new Class[]{BaseAd.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect, false, 12507, new Class[]{BaseAd.class}, Boolean.TYPE);
        }
        // Accepts only a FormActionData whose mId is above 0, and then returns true. Anything else
        // returns false and leaves the previous ad and views as they were.
        if (ad != null && ad instanceof FormActionData && ad.mId > 0) {
            this.ad = (FormActionData) ad;
            // 初始化按钮文字
            if (StringUtils.isEmpty(this.ad.buttonText)) {
                // The default label is written into the ad object itself, so it stays with that ad
                // for later binds. A type other than these four keeps its empty label.
                if ("app".equals(this.ad.type)) {
                    // 应用下载
                    this.ad.buttonText = context.getResources().getString(R.string.app_ad_text);
                } else if ("action".equals(this.ad.type)) {
                    // 电话拨打
                    this.ad.buttonText = context.getResources().getString(R.string.call);
                } else if ("web".equals(this.ad.type)) {
                    // 详情页
                    this.ad.buttonText = context.getResources().getString(R.string.detail);
                } else if ("form".equals(this.ad.type)) {
                    // 表单
                    this.ad.buttonText = context.getResources().getString(R.string.form);
                }
            }

            updateViews();
            return true;
        }
        return false;
    }

    /**
     * 广告点击处理
     */
    void handleAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12512, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12512, new Class[0], Void.TYPE);
        } else if (ad != null) {
            // Only reached with a bound ad; a type other than these four strings is ignored.
            if ("app".equals(ad.type)) {
                // 应用下载
                handleAppDownloadClick();
            } else if ("action".equals(ad.type)) {
                // 电话拨打
                handleCallClick();
            } else if ("web".equals(ad.type)) {
                // 详情页
                handleWebClick();
            } else if ("form".equals(ad.type)) {
                // 表单
                showFormDialog();
            }
        }
    }

    public void showFormDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12513, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12513, new Class[0], Void.TYPE);
        } else if (!StringUtils.isEmpty(ad.formUrl)) {
            BaseAd.sendClickAdEvent(context, "embeded_ad", "click", ad, 2L, 2);
            AdEventLogger.sendEventWithLogExtra(getContext(), "feed_form", "click_button", ad.mId,
                    ad.mLogExtra, 1);
            // getContext() is cast to Activity, so this view must live in an Activity context for
            // form ads.
            formDialog = new AdFormDialog.AdFormDialogBuilder((Activity) getContext()).setTheme(R.style.FeedFormDialogStyle)
                    .setWidth(ad.formWidth).setHeight(ad.formHeight).setUrl(ad.formUrl).setUseSizeValidation(ad.useSizeValidation)
                    .setAdId(ad.mId).setLogExtra(ad.mLogExtra).build();

            if (formDialog != null) {
                // The listener is given this layout, and the dialog is shown only if the builder
                // returned one.
                formDialog.setFormListener(new LargeVideoGrayAreaListener(this));
                formDialog.show();
            }
        }
    }

    public void setNightMode(boolean nightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12518, new Class[]{boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 12518, new Class[]{boolean.class}, Void.TYPE);
        } else if (this.nightMode != nightMode) {
            this.nightMode = nightMode;

            ViewUtils.setViewBackground(LargeVideoGrayAreaLayout.this, ThemeResources.resolveColorId(R.color.bg_black, this.nightMode));

            if (actionButton != null) {
                actionButton.setTextColor(ThemeResources.getColor(context,R.color.ssxinzi15, nightMode));
            }

            if (progressBar != null) {
                Drawable d = getResources().getDrawable(ThemeResources.resolveColorId(R.drawable.bg_detail_download_progress, nightMode));
                progressBar.setProgressDrawable(d);
                Rect r = progressBar.getProgressDrawable().getBounds();
                progressBar.getProgressDrawable().setBounds(r);
            }
        }
    }

    /**
     * @param isDownloading 是否开始下载，决定是否显示进度
     * @param progress      下载进度
     * @param btnText       按钮文字
     */
    public void setDownloadState(boolean isDownloading, int progress, String btnText) {
        if (PatchProxy.isSupport(new Object[]{isDownloading ? (byte) 1 : (byte) 0, new Integer(progress), btnText}, this, quickRedirect, false, 12511, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isDownloading ? (byte) 1 : (byte) 0, new Integer(progress), btnText}, this, quickRedirect, false, 12511, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        // Colors follow the nightMode field, so they match the value last given to setNightMode.
        boolean isNightMode = nightMode;
        // The button is always made visible and given btnText, whatever the state.
        ViewUtils.setText(actionButton, btnText);
        ViewUtils.setViewVisibility(actionButton, View.VISIBLE);
        // While downloading, the bar shows progress and the button gets the plain ssxinzi15 colour
        // on a black footer. Otherwise the bar is hidden and reset to 0, and the button gets the
        // ssxinzi2 colour state list on a red selector footer.
        if (isDownloading) {
            // 开始下载，显示进度条
            ViewUtils.setViewVisibility(progressBar, View.VISIBLE);
            progressBar.setProgress(progress);
            // 更新文本和文本的颜色
            actionButton.setTextColor(getResources().getColor(ThemeResources.resolveColorId(R.color.ssxinzi15, isNightMode)));
            ViewUtils.setViewBackground(footerLayout, ThemeResources.resolveColorId(R.color.bg_black, isNightMode));
        } else {
            // 更新文本和文本的颜色
            ViewUtils.setViewVisibility(progressBar, View.GONE);
            progressBar.setProgress(0);
            actionButton.setTextColor(getResources().getColorStateList(ThemeResources.resolveColorId(R.color.ssxinzi2, isNightMode)));
            ViewUtils.setViewBackground(footerLayout, ThemeResources.resolveColorId(R.drawable.square_dark_red_selector, isNightMode));
        }
    }

    public void triggerDownload() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12519, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12519, new Class[0], Void.TYPE);
        } else {
            // Only forwards to startDownloadUrl, which unbinds this button's download listener for
            // ads where isTypeOf(1) holds.
            startDownloadUrl();
        }
    }

    public DownloadEventListener getAdDownloadStatusChangeListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12520, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12520, new Class[0], DownloadEventListener.class);
        } else {
            // Lazily creates the single DownloadStatusListener; later calls return the same
            // instance.
            if (downloadListener == null)
                downloadListener = new DownloadStatusListener();
            return downloadListener;
        }
    }

    public String getEventName() {
        // Maps the ad type to an event tag: app gives feed_download_ad, action gives feed_call,
        // web gives embeded_ad, and anything else, form included, gives an empty string. It reads
        // ad directly, so an ad must be bound first.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 12517, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 12517, new Class[0], String.class)
                : "app".equals(ad.type) ? "feed_download_ad"
                : "action".equals(ad.type) ? "feed_call"
                : "web".equals(ad.type) ? "embeded_ad"
                : "";
    }
}
