/*
 * A detail-page ad card that lays out one ad, plays its video inline and, for app ads, tracks a
 * download. bindAd stores the ad's id and log data, then picks a per-type binder (app, info, phone
 * or form ad). The binder fills the text, sizes the cover from the media's aspect ratio and wires
 * the bottom button, and bindAd then attaches the shared click listeners. initViews must run
 * first, since it looks up the child views and chooses the video player. The download tracker made
 * for app ads reports to onDownloadStatus while the card is attached, and detaching drops that
 * link and stops the video.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail2.ad.download.DetailAdDownloader;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.detail2.widget.summary.BaseItemView;
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.base.feature.embeddedad.EmbeddedAdController;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.common.dialog.NightModeDialog;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.detail.res.DetailStringIds;
import com.ss.android.detail.res.ResColor;
import com.ss.android.detail.res.ResDimen;
import com.ss.android.detail.res.ResDrawable;
import com.ss.android.detail.res.ResId;
import com.ss.android.detail.res.ResLayout;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.image.Image;
import com.ss.android.theme.ThemeDialogs;
import com.ss.android.theme.ThemeResources;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCardView extends BaseItemView implements DownloadCallback {
    public static ChangeQuickRedirect changeRedirect;
    boolean autoPlay;
    AdFormDialog parentView;
    /**
     * This player is used when the embedded controller is not chosen; initViews assigns either
     * this field or videoHelper, never both.
     */
    IVideoController videoController;
    /**
     * This embedded-ad player is set only when the AB setting videoRecForDetailAd is on.
     */
    private EmbeddedAdController videoHelper;
    /**
     * Holds the playback source. Info and phone ads store a URL here, app and form ads store a
     * video id, and playVideo passes it unchanged to the active player.
     */
    private String videoUrl;
    private View container;
    private View bottomBar;
    /**
     * Shows the formatted video duration and is hidden when the duration is 0.
     */
    private DrawableButton actionButton;
    AppData articleApp;
    private TextView appNameText;
    private TextView descText;
    private NightModeAsyncImageView coverImage;
    private EllipsisTextView titleText;
    private ImageView iconView;
    DownloadProgressView downloadProgressView;
    /**
     * Only bindAppAd creates this, so null means no app ad is bound. Resume, pause, attach, detach
     * and both click listeners test it before use.
     */
    DetailAdDownloader adEventTracker;
    /**
     * onDownloadStatus checks this to choose between open and install text once a download
     * finishes.
     */
    String packageName;
    /**
     * The last status the tracker reported. It stays 1 until the first report and is stored even
     * for codes the switch ignores.
     */
    int downloadStatus = 1;
    /**
     * The screen width minus both horizontal margins. Only calculateImageHeight writes it, and
     * only when both media dimensions are non-zero, so it is 0 until then.
     */
    private int contentWidth;
    /**
     * The cover height from the last bind; playVideo also gives it to the player as the video
     * height.
     */
    private int contentHeight;
    /**
     * A one-key object wrapping log_extra, used by AdCallListener's AdEventLogger call.
     */
    JSONObject logExtraJson;
    List<String> clickTrackUrls;
    String logExtra;
    long adId;
    private Article article;

    public AdCardView(Context context) {
        super(context);
    }

    /**
     * Fills the card for an ArticleAdInfo. An empty description leaves descText as it was, and an
     * empty button text falls back to the default info-ad string. A missing source name becomes
     * "".
     */
    private void bindInfoAd(ArticleAdInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeRedirect, false, 7267, new Class[]{ArticleAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeRedirect, false, 7267, new Class[]{ArticleAdInfo.class}, Void.TYPE);
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(info.description)) {
            descText.setText(info.description);
        }
        this.downloadProgressView.setText(StringUtils.isEmpty(info.mButton_text) ? getResources().getString(DetailStringIds.info_ad_button_default) : info.mButton_text);
        appNameText.setText(StringUtils.isEmpty(info.sourceName) ? "" : info.sourceName);
        // This must come before setImageSize, because calculateImageHeight also refreshes
        // contentWidth, which the next line reads.
        this.contentHeight = calculateImageHeight(info.imageWidth, info.imageHeight);
        setImageSize(this.contentWidth, this.contentHeight);
        coverImage.setUrl(info.imageUrl);
        this.titleText.setText(info.title);
        this.videoUrl = info.videoUrl;
        String time = ArticleImageUtils.formatDuration(info.videoDuration);
        // A duration of 0 hides the duration button instead of showing a zero-length time.
        if (info.videoDuration == 0) {
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(time, true);
        }
    }

    /**
     * Fills the card for an ArticleCardInfo like bindInfoAd does. It sets the source name without
     * an empty check and gives the bottom button no default text.
     */
    private void bindPhoneAd(ArticleCardInfo articleCardInfo) {
        if (PatchProxy.isSupport(new Object[]{articleCardInfo}, this, changeRedirect, false, 7268, new Class[]{ArticleCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{articleCardInfo}, this, changeRedirect, false, 7268, new Class[]{ArticleCardInfo.class}, Void.TYPE);
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(articleCardInfo.description)) {
            descText.setText(articleCardInfo.description);
        }
        this.contentHeight = calculateImageHeight(articleCardInfo.imageWidth, articleCardInfo.imageHeight);
        setImageSize(this.contentWidth, this.contentHeight);
        coverImage.setUrl(articleCardInfo.imageUrl);
        this.titleText.setText(articleCardInfo.title);
        this.videoUrl = articleCardInfo.videoUrl;
        appNameText.setText(articleCardInfo.sourceName);
        String time = ArticleImageUtils.formatDuration(articleCardInfo.videoDuration);
        if (articleCardInfo.videoDuration == 0) {
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(time, true);
        }
        // The call button is only shown when both the number and its label are present.
        if (TextUtils.isEmpty(articleCardInfo.phoneNumber) || TextUtils.isEmpty(articleCardInfo.callButtonText)) {
            // Hiding the button undoes the VISIBLE state bindAd just set, and returning here
            // leaves the button without a click listener.
            this.downloadProgressView.setVisibility(View.GONE);
            return;
        }
        this.downloadProgressView.setText(articleCardInfo.callButtonText);
        // The listener receives the card info whose number and label passed the check above.
        this.downloadProgressView.setOnClickListener(new CallButtonClickListener(this, articleCardInfo));
    }

    /**
     * Fills the card for a VideoAd and starts its download tracking. The tracker is started with
     * the progress view's hash code, the same key that resumeDownload and pauseDownload pass.
     */
    private void bindAppAd(VideoAd videoAd) {
        if (PatchProxy.isSupport(new Object[]{videoAd}, this, changeRedirect, false, 7266, new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoAd}, this, changeRedirect, false, 7266, new Class[]{VideoAd.class}, Void.TYPE);
            return;
        }
        bottomBar.setVisibility(View.VISIBLE);
        this.adEventTracker = new DetailAdDownloader(getContext(), videoAd);
        this.adEventTracker.startDownload(downloadProgressView.hashCode());
        this.downloadProgressView.setText(StringUtils.isEmpty(videoAd.mButton_text) ? getResources().getString(DetailStringIds.ad_download) : videoAd.mButton_text);
        // Taps on the bottom button go to AdDownloadClickListener2, which forwards them to this
        // tracker.
        this.downloadProgressView.setOnClickListener(new AdDownloadClickListener2(this));
        this.appNameText.setText(videoAd.mAppName);
        if (!StringUtils.isEmpty(videoAd.description)) {
            this.descText.setText(videoAd.description);
        }
        // App ads size the cover from videoWidth and videoHeight, not from image fields.
        this.contentHeight = calculateImageHeight(videoAd.videoWidth, videoAd.videoHeight);
        setImageSize(this.contentWidth, this.contentHeight);
        this.coverImage.setUrl(videoAd.coverUrl);
        this.titleText.setText(videoAd.title);
        // For app ads the play source is the video id, not a URL.
        this.videoUrl = videoAd.videoId;
        String time = ArticleImageUtils.formatDuration(videoAd.videoDuration);
        if (videoAd.videoDuration == 0) {
            this.actionButton.setVisibility(View.GONE);
        } else {
            this.actionButton.setVisibility(View.VISIBLE);
            this.actionButton.setText(time, true);
        }
    }

    // Fits the image to the screen width minus the side margins and keeps its aspect ratio.
    private int calculateImageHeight(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 7263, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 7263, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (width == 0 || height == 0) {
            return 0;
        } else {
            // The margin is truncated to an int before it is doubled, so a 15.5 px margin removes
            // 30 px, not 31.
            float border = getResources().getDimension(ResDimen.ad_card_horizontal_margin);
            this.contentWidth = getResources().getDisplayMetrics().widthPixels - (((int) border) * 2);
            // Example: a 1080 px screen with 15 px margins gives contentWidth 1050, and a 640x360
            // image then yields 1050*360/640 = 590, with integer division dropping the .625.
            return (this.contentWidth * height) / width;
        }
    }

    /**
     * Looks up every child view the binders use and sets the card background. It must run before
     * any bind method, because those methods use these fields without null checks.
     */
    private void bindViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7261, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7261, new Class[0], Void.TYPE);
            return;
        }
        this.container = findViewById(ResId.ad_card_container);
        this.coverImage = (NightModeAsyncImageView) findViewById(ResId.ad_cover_image);
        this.titleText = (EllipsisTextView) findViewById(ResId.ad_title);
        this.iconView = (ImageView) findViewById(ResId.ad_icon);
        this.actionButton = (DrawableButton) findViewById(ResId.ad_duration_button);
        this.descText = (TextView) findViewById(ResId.ad_desc);
        this.bottomBar = findViewById(ResId.ad_bottom_bar);
        this.appNameText = (TextView) findViewById(ResId.ad_app_name);
        this.downloadProgressView = (DownloadProgressView) findViewById(ResId.ad_download_progress);
        setBackgroundResource(ResDrawable.ad_card_bg);
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7260, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7260, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        bindViews();
        this.articleApp = AppData.getInstance4();
        if (this.articleApp.getAbSettings().videoRecForDetailAd()) {
            this.videoHelper = new EmbeddedAdController(getContext());
        } else if (VideoDependManager.getInstance().getInst().isPauseFromList()) {
            this.videoController = VideoDependManager.getInstance().getInst();
            VideoDependManager.getInstance().getInst().initMediaView(getContext(), this, false, null);
        } else {
            this.videoController = VideoDependManager.getInstance().createNew(getContext(), this, false, EnumSet.of(IMediaViewLayout.CtrlFlag.hideCloseBtn, IMediaViewLayout.CtrlFlag.fixedSize));
        }
    }

    /**
     * Writes only positive sizes into the cover's existing layout params. A value of 0 or below
     * keeps the current dimension, and a cover with no layout params is left alone.
     */
    public void setImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 7262, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeRedirect, false, 7262, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            coverImage.setLayoutParams(params);
        }
    }

    /**
     * The entry point for showing an ad; a null ad changes nothing. The shared tracking fields are
     * stored first so the listeners created at the end can read them from this card.
     */
    public void bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeRedirect, false, 7265, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeRedirect, false, 7265, new Class[]{BaseAd.class}, Void.TYPE);
        } else if (ad != null) {
            this.adId = ad.mId;
            // A JSONException here is only printed, and logExtraJson then stays an empty object.
            try {
                this.logExtraJson = new JSONObject();
                this.logExtraJson.put("log_extra", ad.mLogExtra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.clickTrackUrls = ad.mClickTrackUrl;
            this.logExtra = ad.mLogExtra;
            this.packageName = ad.mPackage;
            // The button is made visible before the per-type binder runs, because bindPhoneAd may
            // hide it again.
            this.downloadProgressView.setVisibility(View.VISIBLE);
            // Only the first matching type is bound. An ad of none of these types gets just the
            // tracking fields and listeners, and the result of bindFormAd is not checked.
            if (ad instanceof VideoAd) {
                bindAppAd((VideoAd) ad);
            } else if (ad instanceof ArticleAdInfo) {
                bindInfoAd((ArticleAdInfo) ad);
            } else if (ad instanceof ArticleCardInfo) {
                bindPhoneAd((ArticleCardInfo) ad);
            } else if (ad instanceof ArticleAd) {
                bindFormAd((ArticleAd) ad);
            }
            // One AdClickListener4 serves both the whole card and the title, while taps on the
            // content container go to AdCallListener.
            AdClickListener4 listener = new AdClickListener4(this, ad);
            setOnClickListener(listener);
            this.titleText.setOnClickListener(listener);
            this.container.setOnClickListener(new AdCallListener(this, ad));
        }
    }

    @Override
    public void onDownloadStatus(DownloadInfo downloadInfo, int progress) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(progress)}, this, changeRedirect, false, 7264, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(progress)}, this, changeRedirect, false, 7264, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (downloadInfo == null) {
            this.downloadProgressView.setStatus(DownloadProgressView.Status.IDLE);
            this.downloadProgressView.setText(DetailStringIds.ad_download);
        } else {
            this.downloadStatus = downloadInfo.status;
            switch (this.downloadStatus) {
                case 1:
                case 2:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    this.downloadProgressView.setProgressInt(progress);
                    this.downloadProgressView.setText(getResources().getString(DetailStringIds.ad_download_progress_format, new Object[]{Integer.valueOf(progress)}));
                    return;
                case 4:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    this.downloadProgressView.setProgressInt(progress);
                    this.downloadProgressView.setText(DetailStringIds.ad_download_paused);
                    return;
                case 8:
                    // Uses the packageName stored by bindAd. For example, status 8 for a package
                    // already on the device gives the open-app text, not the install text.
                    if (AppInstallUtils.isInstalled(getContext(), this.packageName)) {
                        this.downloadProgressView.setStatus(DownloadProgressView.Status.FINISH);
                        this.downloadProgressView.setText(DetailStringIds.ad_open_app);
                        return;
                    }
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.FINISH);
                    this.downloadProgressView.setText(DetailStringIds.ad_install_app);
                    return;
                case 16:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.IDLE);
                    this.downloadProgressView.setText(DetailStringIds.ad_download_failed);
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public void setNightMode(boolean isNightMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNightMode ? (byte) 1 : 0)}, this, changeRedirect, false, 7270, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNightMode ? (byte) 1 : 0)}, this, changeRedirect, false, 7270, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Resources res = getResources();
        int articleCardBg = ThemeResources.resolveColorId(ResDrawable.ad_card_bg, isNightMode);
        this.appNameText.setTextColor(res.getColorStateList(ResColor.ad_app_name_text));
        this.titleText.setTextColor(res.getColorStateList(ResColor.ad_title_text));
        this.downloadProgressView.refreshStatusStyle();
        // paddingMode 0 selects ad_bottom_bar_bg, and any other value selects the alt background.
        int color = ThemeResources.resolveColorId(this.paddingMode == 0 ? ResDrawable.ad_bottom_bar_bg : ResDrawable.ad_bottom_bar_bg_alt, isNightMode);
        bottomBar.setBackgroundResource(color);
        // The card background is resolved for the mode here and replaces the one set in bindViews.
        setBackgroundResource(articleCardBg);
        this.coverImage.applyNightMode(isNightMode);
    }

    public void setAdImage(Image image) {
    }

    /**
     * Returns false without touching any view when the ad is null or fails isValid. Otherwise it
     * fills the card like the other binders, uses the form-ad default for an empty button text,
     * wires FormButtonClickListener and returns true.
     */
    public boolean bindFormAd(ArticleAd articleAd) {
        if (PatchProxy.isSupport(new Object[]{articleAd}, this, changeRedirect, false, 7269, new Class[]{ArticleAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{articleAd}, this, changeRedirect, false, 7269, new Class[]{ArticleAd.class}, Boolean.TYPE)).booleanValue();
        }
        if (articleAd == null || !articleAd.isValid()) {
            return false;
        }
        bottomBar.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(articleAd.description)) {
            descText.setText(articleAd.description);
        }
        appNameText.setText(articleAd.sourceName);
        titleText.setText(articleAd.title);
        contentHeight = calculateImageHeight(articleAd.videoWidth, articleAd.videoHeight);
        setImageSize(contentWidth, contentHeight);
        coverImage.setUrl(articleAd.coverUrl);
        titleText.setText(articleAd.title);
        videoUrl = articleAd.videoId;
        String time = ArticleImageUtils.formatDuration(articleAd.videoDuration);
        if (articleAd.videoDuration == 0) {
            actionButton.setVisibility(View.GONE);
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(time, true);
        }
        downloadProgressView.setText(StringUtils.isEmpty(articleAd.mButton_text) ? getResources().getString(DetailStringIds.form_ad_button_default) : articleAd.mButton_text);
        downloadProgressView.setOnClickListener(new FormButtonClickListener(this, articleAd));
        return true;
    }

    /**
     * Restarts tracking with the same hash-code key used in bindAppAd; it does nothing unless an
     * app ad was bound.
     */
    public void resumeDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7271, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7271, new Class[0], Void.TYPE);
        } else if (this.adEventTracker != null) {
            this.adEventTracker.startDownload(this.downloadProgressView.hashCode());
        }
    }

    /**
     * Passes the same key to updateDownloadStatus; it does nothing without a bound app ad.
     */
    public void pauseDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7272, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7272, new Class[0], Void.TYPE);
        } else if (this.adEventTracker != null) {
            this.adEventTracker.updateDownloadStatus(this.downloadProgressView.hashCode());
        }
    }

    // Asks before playing the video when not on wifi.
    void showNetAlert() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7275, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7275, new Class[0], Void.TYPE);
            return;
        }
        long groupId;
        NightModeDialog.Builder builder = ThemeDialogs.createDialogBuilder(getContext());
        // Without an article, the dialog's listeners and the show event use group id 0.
        if (this.article == null) {
            groupId = 0;
        } else {
            groupId = this.article.mGroupId;
        }
        builder.setMessage(DetailStringIds.net_alert_message);
        builder.setPositiveButton(DetailStringIds.net_alert_confirm, new NetAlertConfirmListener(this, groupId));
        builder.setNegativeButton(DetailStringIds.net_alert_cancel, new NetAlertCancelListener(this, groupId));
        // The show event is logged before the dialog appears and carries the group id and this
        // card's ad id.
        EventLogger2.onEvent(getContext(), "video", "net_alert_show", groupId, this.adId);
        // The dialog is not cancelable, so it closes only through one of its two buttons, and both
        // buttons get the same group id.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Starts playback on the player that initViews created, using the source and size chosen at
     * bind time. The embedded controller is attached to this view, given the log extra and size,
     * then asked for the play URL. The video controller receives the ad id, article, source and
     * size directly.
     */
    void playVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7276, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7276, new Class[0], Void.TYPE);
            return;
        }
        if (this.videoHelper != null) {
            this.videoHelper.attachView(this);
            this.videoHelper.setLogExtra(this.logExtra);
            this.videoHelper.updateSize(this.contentWidth, this.contentHeight);
            this.videoHelper.requestPlayUrl(0, this.videoUrl, this.article.mItemId, null, 1, this.adId);
        }
        if (this.videoController != null) {
            this.videoController.play(null, null, null, this.adId, this.article, this.videoUrl, 0, this.contentWidth, this.contentHeight, null, 0, null, false, null, true, this.logExtra, null);
        }
    }

    /**
     * Releases the embedded controller unless it is in its error state, and releases the video
     * controller only while its video is visible. onDetachedFromWindow calls this.
     */
    public void stopVideo() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7277, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7277, new Class[0], Void.TYPE);
            return;
        }
        if (!(this.videoHelper == null || this.videoHelper.isErrorState())) {
            this.videoHelper.release();
        }
        if (this.videoController != null && this.videoController.isVideoVisible()) {
            this.videoController.releaseMedia();
        }
    }

    @Override
    public int getLayoutRes() {
        return ResLayout.ad_card_view;
    }

    /**
     * Supplies the article whose group id the net alert uses and which playVideo hands to the
     * players.
     */
    public void setArticle(Article article) {
        this.article = article;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7273, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7273, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (this.adEventTracker != null) {
            this.adEventTracker.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 7274, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 7274, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (this.adEventTracker != null) {
            this.adEventTracker.detach();
        }
        stopVideo();
    }
}
