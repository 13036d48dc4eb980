/*
 * Shows a downloadable app ad inside a comment list and keeps its action button in step with the
 * app download's state. It inflates a layout, caches the subviews, and fills them from a VideoAd.
 * Callers must run inflateView or bindView first so the view fields are set, then call
 * setCommentAd. setCommentAd stores the show-event flag, runs bindAd and sets the divider. bindAd
 * re-themes when night mode changed, sizes and loads the cover, then updateViews fills the text
 * and binds the shared DownloadStatusListener, whose callbacks restyle the button and switch
 * between the rating, size and progress rows. Most methods first hand the call to
 * PatchProxy.accessDispatch when PatchProxy.isSupport reports support, and skip their own body.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeResources;

/**
 * Holds view references filled by bindView. Every method except calcImageHeight and setImageSize
 * assumes those references are non-null, apart from dividerView, which applyTheme null-checks.
 */
public class CommentAdPresenter {
    protected final Resources resources;
    /**
     * Set by setCommentAd. While it is true, updateViews sends the show event on every call.
     */
    private boolean sendShowEvent;
    private String eventTag;
    public VideoAd adModel;
    public LinearLayout adLayout;
    private int imageWidth;
    protected Context context;
    /**
     * Assigned 1 by setCommentAd; nothing shown reads it.
     */
    private int adType;
    /**
     * Created lazily by startDownload the first time it is needed, then reused for every later
     * download action from this presenter.
     */
    private DownloadEventConfig downloadModel;
    protected SpipeData accountManager;
    protected AppData appConfig;
    private DownloadEventListener downloadListener;
    /**
     * Records the theme that applyTheme last applied. It starts false, so binding while the app is
     * in day mode skips applyTheme.
     */
    public boolean nightMode = false;
    public View rootView;
    public ViewGroup footerLayout;
    public ImageView coverImage;
    public TextView appNameText;
    public TextView descText;
    public TextView actionButton;
    public RatingBar ratingBar;
    public TextView scoreText;
    public TextView sizeText;
    public View sizeLayout;
    public View progressLayout;
    public ProgressBar progressBar;
    public TextView progressText;
    ColorFilter colorFilter;
    private ImageLoader imageLoader;
    public View dividerView;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pulls the shared account and app-config instances and a gray color filter. The cover width
     * is fixed here at 62% of the screen width; a 1080 px wide screen gives (int) 669.6 = 669.
     */
    public CommentAdPresenter(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.accountManager = SpipeData.getLayoutId();
        this.appConfig = AppData.getInstance4();
        this.resources = context.getResources();
        this.colorFilter = CommonUtils.getGrayFilter();
        this.imageLoader = imageLoader;
        imageWidth = (int) (resources.getDisplayMetrics().widthPixels * 0.62);
    }

    /**
     * Scales the ad image's height to the fixed cover width, keeping its aspect ratio.
     * Multiplication comes before integer division, so with a 640x360 image and imageWidth 669 the
     * result is 360*669/640 = 376. It returns 0 when the ad, its image or a positive image width
     * is missing, and setImageSize then leaves the height unchanged.
     */
    private int calcImageHeight(FeedAd ad) {
        int imageHeight = 0;
        if (ad != null && ad.image != null && ad.image != null && ad.image.mWidth > 0) {
            imageHeight = ad.image.mHeight * imageWidth / ad.image.mWidth;
        }
        return imageHeight;
    }

    /**
     * Forwards a download action with the given status to the shared download manager, keyed by
     * the ad's download URL. This happens only for ads of type 1; other ads and a null adModel are
     * ignored. The root click listener calls it with status 1.
     */
    void startDownload(int downloadStatus) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadStatus)}, this, changeQuickRedirect, false, 6912, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadStatus)}, this, changeQuickRedirect, false, 6912, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        if (adModel != null && adModel.isTypeOf(1)) {
            if (downloadModel == null) {
                downloadModel = DetailDownloadModelFactory.createBasic("comment_ad", "comment_download_ad");
            }
            DownloadAdHelper.getDownloadManager().action(adModel.mDownloadUrl, downloadStatus, downloadModel, AdDownloadModelFactory.createFromArticleModel(adModel));
        }
    }

    /**
     * A null ad is ignored and the previously bound ad stays in place. The order matters: the
     * theme is refreshed before updateViews so the download callbacks style the button with the
     * current nightMode.
     */
    private void bindAd(VideoAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 6909, new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 6909, new Class[]{VideoAd.class}, Void.TYPE);
        } else if (ad == null) {
        } else {
            this.adModel = ad;
            updateNightMode();
            if (adModel != null) {
                // Width 0 leaves the cover's layout width as it is, so only the height is changed.
                int imageHeight = calcImageHeight((FeedAd) adModel);
                setImageSize(coverImage, 0, imageHeight);
                if (this.imageLoader != null && adModel.image != null) {
                    this.imageLoader.displayImage(coverImage, adModel.image, false);
                }
                updateViews();
            }
        }
    }

    /**
     * Re-themes only when the app setting differs from the mode last applied, so repeated binds in
     * the same mode skip applyTheme.
     */
    private void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6907, new Class[0], Void.TYPE);
        } else if (this.nightMode != appConfig.isNightMode()) {
            this.nightMode = appConfig.isNightMode();
            applyTheme();
        }
    }

    /**
     * Registers the shared listener with the download manager, using the action button's hash code
     * as the binding id, for type-1 ads only. The manager then drives the button state through the
     * listener's callbacks.
     */
    private void bindDownloadCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6915, new Class[0], Void.TYPE);
        } else if (adModel != null && adModel.isTypeOf(1)) {
            DownloadAdHelper.getDownloadManager().bind(DownloadUtils.resolveContext(this.context), this.actionButton.hashCode(), getDownloadListener(), DownloadConfigFactory.createFromArticleModel(adModel));
        }
    }

    /**
     * Needs bindView to have run, because every view apart from dividerView is dereferenced
     * without a check. Each resource is resolved through ThemeResources for the current nightMode.
     */
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6908, new Class[0], Void.TYPE);
            return;
        }
        boolean nightMode = this.nightMode;
        ViewUtils.setBackgroundResource(rootView, ThemeResources.resolveColorId(R.drawable.ssxinxian1, nightMode));
        // The rating bar's progress drawable is cast to a LayerDrawable, and layers 0, 1 and 2 are
        // read. Night mode tints them with SRC_IN; day mode clears the tint and returns to the
        // drawable's own colors.
        LayerDrawable ratingBarDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        if (nightMode) {
            ratingBarDrawable.getDrawable(0).setColorFilter(resources.getColor(R.color.ssxinxian4), PorterDuff.Mode.SRC_IN);
            ratingBarDrawable.getDrawable(1).setColorFilter(resources.getColor(R.color.ssxinxian6), PorterDuff.Mode.SRC_IN);
            ratingBarDrawable.getDrawable(2).setColorFilter(resources.getColor(R.color.ssxinxian6), PorterDuff.Mode.SRC_IN);
        } else {
            ratingBarDrawable.getDrawable(0).clearColorFilter();
            ratingBarDrawable.getDrawable(1).clearColorFilter();
            ratingBarDrawable.getDrawable(2).clearColorFilter();
        }
        adLayout.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.ssxinxian1, nightMode));
        footerLayout.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.ssxinxian12, nightMode));
        descText.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.ssxinxian16, nightMode));
        descText.setTextColor(ThemeResources.getColorStateList(this.context, R.color.ssxinzi10, nightMode));
        scoreText.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinzi5, nightMode)));
        scoreText.setCompoundDrawablesWithIntrinsicBounds(ThemeResources.resolveColorId(R.drawable.ic_score_view, nightMode), 0, 0, 0);
        sizeText.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinzi4, this.nightMode)));
        progressText.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinzi4, this.nightMode)));
        // The new progress drawable receives the old drawable's bounds, so it is drawn at the
        // current size without waiting for a new layout pass.
        Drawable progressDrawable = resources.getDrawable(ThemeResources.resolveColorId(R.drawable.ssxinxian_progress, this.nightMode));
        Rect progressBounds = progressBar.getProgressDrawable().copyBounds();
        progressBar.setProgressDrawable(progressDrawable);
        progressDrawable.setBounds(progressBounds);
        appNameText.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinzi3, this.nightMode)));
        if (this.dividerView != null) {
            this.dividerView.setBackgroundResource(ThemeResources.resolveColorId(R.color.ssxinxian21, this.nightMode));
        }
    }

    /**
     * Only caches the subviews of v. Listeners are attached by bindClickListeners.
     */
    public void bindView(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6906, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6906, new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootView = v;
        adLayout = (LinearLayout) v.findViewById(R.id.ad_root);
        footerLayout = (ViewGroup) v.findViewById(R.id.ad_footer);
        coverImage = (ImageView) v.findViewById(R.id.ad_cover);
        appNameText = (TextView) v.findViewById(R.id.ad_app_name);
        descText = (TextView) v.findViewById(R.id.ad_desc);
        ratingBar = (RatingBar) v.findViewById(R.id.article_rating_stars);
        scoreText = (TextView) v.findViewById(R.id.ad_score_text);
        actionButton = (TextView) v.findViewById(R.id.ad_action);
        progressBar = (ProgressBar) v.findViewById(R.id.ad_progress_bar);
        progressLayout = v.findViewById(R.id.ad_progress_layout);
        progressText = (TextView) v.findViewById(R.id.ad_progress_text);
        sizeLayout = v.findViewById(R.id.ad_size_layout);
        sizeText = (TextView) v.findViewById(R.id.ad_size_text);
        dividerView = v.findViewById(R.id.view_comment_divider_margin);
    }

    /**
     * The layout is inflated with attachToRoot false. The parent only supplies layout params, and
     * the caller must add rootView to the hierarchy. bindView must run before bindClickListeners,
     * because that method dereferences rootView and actionButton.
     */
    public void inflateView(ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{parent}, this, changeQuickRedirect, false, 6905, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, changeQuickRedirect, false, 6905, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        View v = LayoutInflater.from(context).inflate(R.layout.feed_download_ad_item_layout, parent, false);
        bindView(v);
        bindClickListeners();
    }

    /**
     * A width or height of zero or less leaves that dimension untouched. Nothing happens when the
     * view has no layout params yet.
     */
    public void setImageSize(ImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6911, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 6911, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        android.view.ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            if (width > 0) {
                params.width = width;
            }
            if (height > 0) {
                params.height = height;
            }
            imageView.setLayoutParams(params);
        }
    }

    /**
     * Returns early when the item or its commentAd is null, keeping the earlier ad on screen.
     * sendShowEvent and eventTag are assigned before bindAd because updateViews reads them during
     * the bind.
     */
    public void setCommentAd(CommentItem ad, boolean needReportAdShow) {
        if (PatchProxy.isSupport(new Object[]{ad, new Byte(needReportAdShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6910, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad, new Byte(needReportAdShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6910, new Class[]{CommentItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (ad == null || ad.commentAd == null) {
            return;
        }

        this.adType = 1;
        this.eventTag = "comment_ad";
        this.sendShowEvent = needReportAdShow;
        bindAd(ad.commentAd);
        // With dividerStyle 2 the divider becomes INVISIBLE, so it still takes up its space; any
        // other style shows it.
        this.dividerView.setVisibility(ad.dividerStyle == 2 ? View.INVISIBLE : View.VISIBLE);
    }

    public void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6913, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6913, new Class[0], Void.TYPE);
            return;
        }
        // Root clicks start a download; the action button uses a separate listener.
        this.rootView.setOnClickListener(this.rootClickListener);
        this.actionButton.setOnClickListener(this.actionClickListener);
    }

    /**
     * When no ad is bound, the whole ad layout is hidden. Otherwise the layout is shown, the show
     * event is sent if requested, and the name and description are filled in.
     */
    public void updateViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6914, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6914, new Class[0], Void.TYPE);
            return;
        }
        if (adModel == null) {
            ViewUtils.setViewVisibility(adLayout, View.GONE);
            return;
        }

        ViewUtils.setViewVisibility(adLayout, View.VISIBLE);
        if (sendShowEvent) {
            BaseAd.sendShowAdEvent(context, eventTag, adModel);
        }
        appNameText.setText(adModel.mAppName);
        String desc = adModel.label;
        // An empty label falls back to the default ad description string.
        if (StringUtils.isEmpty(desc)) {
            desc = context.getString(R.string.ssxinzi_ad_default_desc);
        }
        descText.setText(desc);
        actionButton.setCompoundDrawables(null, null, null, null);
        actionButton.setGravity(Gravity.CENTER);
        // Binding comes last, so the listener's callbacks can overwrite the button text and
        // background set above.
        bindDownloadCallback();
    }

    /**
     * A single instance is shared through getDownloadListener. Each callback resets the visibility
     * of the rating, size and progress rows and restyles the action button for one download state.
     * Every callback reads presenter fields, so adModel and the views must be set.
     */
    private class DownloadStatusListener implements DownloadEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        private DownloadStatusListener() {
        }

        @Override
        public void onDownloadStart(@NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra) {

        }

        /**
         * Shows the ad's own button text, or the default start text when it is empty. It hides the
         * download rows, then lets updateRating choose between the download count, the star rating
         * and the score text.
         */
        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6921, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6921, new Class[0], Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            if (StringUtils.isEmpty(adModel.mButton_text)) {
                actionButton.setText(resources.getString(R.string.ssxinzi_ad_status_start));
            } else {
                actionButton.setText(adModel.mButton_text);
            }
            actionButton.setBackgroundResource(ThemeResources.resolveColorId(R.drawable.longbutton_strong_round, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian1, nightMode)));
            progressBar.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.GONE);
            updateRating();
        }

        @Override
        public void onDownloadFinished(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 6924, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 6924, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // Here the progress row shows the total file size.
            String totalSize = StringUtils.formatSize(info.totalBytes);
            String installText = resources.getString(R.string.ssxinzi_ad_status_install);
            progressLayout.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ViewUtils.setBackgroundResource(actionButton, ThemeResources.resolveColorId(R.drawable.longbutton_normal, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian2, nightMode)));
            int progress;
            // Percent is currentBytes*100/totalBytes in long math, so 50 MB of 100 MB gives 50. A
            // zero or negative total sets 0 and avoids dividing by zero.
            if (info.totalBytes > 0) {
                progress = (int) (info.currentBytes * 100 / info.totalBytes);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(0);
            }
            // Since sizeLayout was hidden a few lines above, only the progressLayout branch sets
            // text in this callback.
            if (sizeLayout.getVisibility() == View.VISIBLE) {
                sizeText.setText(totalSize);
                actionButton.setText(installText);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressText.setText(totalSize);
                actionButton.setText(installText);
            }
        }

        @Override
        public void onDownloadFailed(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 6925, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 6925, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // The progress row shows the bytes already downloaded, formatted, next to the continue
            // text.
            String totalSize = StringUtils.formatSize(info.currentBytes);
            String restartText = resources.getString(R.string.ssxinzi_ad_status_continue);
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian5, nightMode)));
            ViewUtils.setBackgroundResource(actionButton, ThemeResources.resolveColorId(R.drawable.longbutton_ad_continue, nightMode));
            progressLayout.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            int progress;
            // Uses the same percent calculation as onDownloadFinished, with 0 when the total is
            // unknown.
            if (info.totalBytes > 0) {
                progress = (int) (info.currentBytes * 100 / info.totalBytes);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(0);
            }
            if (sizeLayout.getVisibility() == View.VISIBLE) {
                sizeText.setText(totalSize);
                actionButton.setText(restartText);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressText.setText(totalSize);
                actionButton.setText(restartText);
            }
        }

        @Override
        public void onInstalled(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 6926, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 6926, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // Mirrors onDownloadFailed's layout, showing the downloaded bytes and the pause-status
            // text in the progress row.
            String totalSize = StringUtils.formatSize(info.currentBytes);
            String pauseText = resources.getString(R.string.ssxinzi_ad_status_pause);
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian5, nightMode)));
            ViewUtils.setBackgroundResource(actionButton, ThemeResources.resolveColorId(R.drawable.longbutton_ad_continue, nightMode));
            progressLayout.setVisibility(View.VISIBLE);
            sizeLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            int progress;
            if (info.totalBytes > 0) {
                progress = (int) (info.currentBytes * 100 / info.totalBytes);
                progressBar.setProgress(progress);
            } else {
                progressBar.setProgress(0);
            }
            if (sizeLayout.getVisibility() == View.VISIBLE) {
                sizeText.setText(totalSize);
                actionButton.setText(pauseText);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressText.setText(totalSize);
                actionButton.setText(pauseText);
            }
        }

        @Override
        public void onDownloadActive(DownloadInfo info, int i) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(i)}, this, changeQuickRedirect, false, 6922, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(i)}, this, changeQuickRedirect, false, 6922, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // The argument i is used directly as the progress-bar percent and is also formatted
            // into the button text. The size row shows "current/total", for example 20 MB of 80 MB
            // as the two formatted sizes joined by a slash.
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            String text = resources.getString(R.string.ssxinzi_ad_status_start_download, i);
            String progress = StringUtils.formatSize(info.currentBytes) + "/" + StringUtils.formatSize(info.totalBytes);
            ViewUtils.setBackgroundResource(actionButton, ThemeResources.resolveColorId(R.drawable.longbutton_downloading, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian4, nightMode)));
            progressBar.setProgress(i);
            // sizeLayout was just made visible and progressLayout hidden, so only the first branch
            // applies.
            if (sizeLayout.getVisibility() == View.VISIBLE) {
                sizeText.setText(progress);
                actionButton.setText(text);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressText.setText(progress);
                actionButton.setText(text);
            }
        }

        @Override
        public void onDownloadPaused(DownloadInfo info, int i) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(i)}, this, changeQuickRedirect, false, 6923, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(i)}, this, changeQuickRedirect, false, 6923, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Uses the same row layout as onDownloadActive, but with the continue text and the
            // normal button background.
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            sizeLayout.setVisibility(View.VISIBLE);
            String progress = StringUtils.formatSize(info.currentBytes) + "/" + StringUtils.formatSize(info.totalBytes);
            String pauseText = resources.getString(R.string.ssxinzi_ad_status_continue);
            ViewUtils.setBackgroundResource(actionButton, ThemeResources.resolveColorId(R.drawable.longbutton_normal, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(R.color.ssxinmian6, nightMode)));
            progressBar.setProgress(i);
            if (sizeLayout.getVisibility() == View.VISIBLE) {
                sizeText.setText(progress);
                actionButton.setText(pauseText);
            }
            if (progressLayout.getVisibility() == View.VISIBLE) {
                progressText.setText(progress);
                actionButton.setText(pauseText);
            }
        }
    }

    /**
     * A non-empty download count takes precedence: it is shown in the progress row and the stars
     * are hidden. Without one, the capped score gives the star value, for example 7 gives 3.5 and
     * 15 gives 10 and then 5.0. Only a negative rate makes rating negative, which hides the stars
     * and shows scoreText instead.
     */
    void updateRating() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6917, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6917, new Class[0], Void.TYPE);
            return;
        }
        // score is capped at 10 and halved for the rating bar
        int rate = adModel.rate;
        if (rate > 10) {
            rate = 10;
        }
        float rating = rate / 2.0f;
        if (Logger.isDebugEnabled()) {
            Logger.debug("ratingBar", "rating = " + rating + " appName = " + adModel.mAppName);
        }
        if (!StringUtils.isEmpty(adModel.downloadCount)) {
            ViewUtils.setViewVisibility(progressLayout, View.VISIBLE);
            ViewUtils.setViewVisibility(progressText, View.VISIBLE);
            ViewUtils.setViewVisibility(ratingBar, View.GONE);
            ViewUtils.setViewVisibility(scoreText, View.GONE);
            progressText.setText(adModel.downloadCount);
            return;
        }
        ViewUtils.setViewVisibility(progressLayout, View.GONE);
        if (rating < 0.0f) {
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(rating);
            scoreText.setVisibility(View.GONE);
        }
    }

    /**
     * Created once and reused, so every bind hands the download manager the same listener object.
     */
    public DownloadEventListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6918, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6918, new Class[0], DownloadEventListener.class);
        }
        if (null == this.downloadListener) {
            this.downloadListener = new DownloadStatusListener();
        }
        return this.downloadListener;
    }

    /**
     * Built once per presenter while it is being constructed, and attached by bindClickListeners.
     */
    final View.OnClickListener rootClickListener = new DownloadClickListener(this);
    final View.OnClickListener actionClickListener = new PresenterClickListener(this);

    /**
     * Detaches this ad's download URL from the download manager, for type-1 ads only.
     */
    public void onAdClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6916, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6916, new Class[0], Void.TYPE);
        } else if (adModel != null && adModel.isTypeOf(1)) {
            DownloadAdHelper.getDownloadManager().unbind(adModel.mDownloadUrl);
        }
    }
}
