/*
 * Binds an app-download ad to a detail-page card and keeps the card in step with that ad's
 * download. The expected order is: construct with a Context, call bindView to look up the child
 * views and attach click handlers, then call bindAdModel. bindAdModel re-themes the card if night
 * mode changed, sizes and loads the icon, fills in the name and label, and binds the download
 * manager to one lazily created DownloadStatusListener. That listener's callbacks then switch the
 * rating, size and progress rows and restyle the action button for each state. Clicks on the root
 * and on the button return through handleDownloadAction with modes 1 and 2, and most methods first
 * let an installed Robust patch take over through PatchProxy.
 */
package com.ss.android.article.base.feature.detail2.appad;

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
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DownloadConfigFactory;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.image.Image;
import com.ss.android.resource.ids.DetailStringIds;
import com.ss.android.resource.ids.DetailTextIds;
import com.ss.android.resource.ids.ResColor;
import com.ss.android.resource.ids.ResId;
import com.ss.android.theme.ThemeResources;

public class AppAdHolder {
    /**
     * Robust hot-patch hook: when PatchProxy.isSupport reports a patch for a method's id, the call
     * goes to accessDispatch and the method's own body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;
    public View backgroundView;
    public LinearLayout appInfoLayout;
    public NightModeAsyncImageView iconView;
    public TextView appNameText;
    public TextView appDescText;
    public TextView actionButton;
    public RatingBar ratingBar;
    public TextView scoreText;
    public TextView progressText;
    public TextView infoText;
    public ProgressBar progressBar;
    public View progressContainer;
    public View infoContainer;


    /**
     * Night-mode flag the card was last themed with. It starts false and only applyTheme sets it;
     * checkNightModeChange compares it with the app setting to decide whether to re-theme.
     */
    public boolean nightMode = false;

    /**
     * Root of the card, set by findViews; it carries the primary click handler and the themed
     * background.
     */
    public View rootView;
    /**
     * Ad currently shown, set by bindAdModel; the listener callbacks, refreshRating, startDownload
     * and handleDownloadAction all read it.
     */
    public VideoAd adModel;
    ColorFilter colorFilter;
    protected final Resources resources;
    protected AppData articleApp;
    protected Context context;
    protected SpipeData accountService;

    /**
     * Made once by getDownloadStatusListener, so every bind of this holder hands the download
     * manager the same listener.
     */
    private DownloadEventListener statusListener;
    /**
     * Event config passed to startDownload; it is built on the first type-1 download action and
     * then reused.
     */
    private DownloadEventConfig downloadExtra;

    /**
     * Both are built at field initialisation with this holder as owner: the primary one goes on
     * the root view, the secondary one on the action button.
     */
    final View.OnClickListener primaryClickListener = new PrimaryClickListener(this);
    final View.OnClickListener secondaryClickListener = new SecondaryClickListener(this);

    /**
     * Width in pixels that the icon height is scaled against: 62 percent of the screen width,
     * truncated, so 1080 px gives 669.
     */
    private int maxImageWidth;

    /**
     * Returns the height that keeps the ad image's aspect ratio at maxImageWidth, using integer
     * math: with maxImageWidth 669 and a 400x200 image, 669*200/400 = 334. It returns 0 for a
     * missing ad or image or a non-positive width, and setImageSize treats 0 as leaving the height
     * unchanged.
     */
    private int scaledImageHeight(FeedAd picAd) {
        if (picAd == null || picAd.image == null || picAd.image == null || picAd.image.mWidth <= 0) {
            return 0;
        }
        return maxImageWidth * picAd.image.mHeight / picAd.image.mWidth;
    }

    /**
     * Starts the download for the current ad with the given mode (1 from a root click, 2 from a
     * button click); a missing ad or one that is not type 1 is ignored.
     */
    void handleDownloadAction(int downloadMode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(downloadMode)}, this, patchRedirect, false, 7164, new Class[]{int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(downloadMode)}, this, patchRedirect, false, 7164, new Class[]{int.class}, Void.TYPE);
            return;
        }
        if (adModel != null && adModel.isTypeOf(1)) {
            if (downloadExtra == null) {
                downloadExtra = DetailDownloadModelFactory.createBasic("detail_ad", "detail_download_ad");
            }
            // Hands the download manager the ad's download URL, the mode, the shared event config
            // and a download model built from the ad.
            DownloadAdHelper.getDownloadManager().startDownload(adModel.mDownloadUrl,
                    downloadMode, downloadExtra, AdDownloadModelFactory.createFromArticleModel(adModel));
        }
    }

    private void checkNightModeChange() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7160, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7160, new Class[0], Void.TYPE);
            return;
        }
        // Re-themes only when the app's night mode differs from the one last applied; because
        // nightMode starts false, a first bind in day mode does not call applyTheme from here.
        if (nightMode != articleApp.isNightMode()) {
            applyTheme();
        }
    }

    private void registerDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7167, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7167, new Class[0], Void.TYPE);
            return;
        }
        // Binds under the application context with the action button's hash code as the id, so
        // rebinding the same holder uses the same id. It registers the shared status listener with
        // a config built from the ad, and needs adModel and the views to be set.
        DownloadAdHelper.getDownloadManager().bind(DownloadUtils.getAppContext(context), actionButton.hashCode(),
                getDownloadStatusListener(), DownloadConfigFactory.createFromArticleModel(adModel));
    }

    /**
     * Caches the context, the account and app singletons and the resources, and derives
     * maxImageWidth; no views exist yet, so bindView must run before any theming or binding.
     */
    public AppAdHolder(Context ctx) {
        context = ctx;
        accountService = SpipeData.getInstance();
        articleApp = AppData.getInstance();
        resources = context.getResources();
        colorFilter = CommonUtils.getGrayFilter();
        maxImageWidth = (int) (resources.getDisplayMetrics().widthPixels * 0.62);
    }

    /**
     * Reads the app's current night mode, stores it in nightMode and resolves each themed color,
     * drawable and background id for that mode. It touches most child views, so findViews must
     * have run first.
     */
    public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7161, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7161, new Class[0], Void.TYPE);
            return;
        }
        nightMode = articleApp.isNightMode();
        ViewUtils.setViewBackground(rootView, ThemeResources.resolveColorId(DetailStringIds.appAdBackground, nightMode));
        // The rating bar's progress drawable is cast to a LayerDrawable and layers 0 to 2 are
        // read, so the drawable must have at least three layers.
        LayerDrawable ratingDrawable = (LayerDrawable) ratingBar.getProgressDrawable();
        // Night mode tints the empty layer and both filled layers with SRC_IN; day mode removes
        // those filters so the stock star colors show.
        if (nightMode) {
            ratingDrawable.getDrawable(0).setColorFilter(resources.getColor(ResColor.ratingStarEmpty), PorterDuff.Mode.SRC_IN);
            ratingDrawable.getDrawable(1).setColorFilter(resources.getColor(ResColor.ratingStarFilled), PorterDuff.Mode.SRC_IN);
            ratingDrawable.getDrawable(2).setColorFilter(resources.getColor(ResColor.ratingStarFilled), PorterDuff.Mode.SRC_IN);
        } else {
            ratingDrawable.getDrawable(0).clearColorFilter();
            ratingDrawable.getDrawable(1).clearColorFilter();
            ratingDrawable.getDrawable(2).clearColorFilter();
        }
        scoreText.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.scoreText, nightMode)));
        scoreText.setCompoundDrawablesWithIntrinsicBounds(
                ThemeResources.resolveColorId(DetailStringIds.scoreIcon, nightMode), 0, 0, 0);
        progressText.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.downloadInfoText, nightMode)));
        infoText.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.downloadInfoText, nightMode)));
        // The progress drawable is swapped for the current mode's variant on each theme pass.
        Drawable progressDrawable = resources.getDrawable(
                ThemeResources.resolveColorId(DetailStringIds.downloadProgress, nightMode));
        progressBar.setProgressDrawable(progressDrawable);
        Rect rect = progressBar.getProgressDrawable().getBounds();
        progressBar.getProgressDrawable().setBounds(rect);
        appNameText.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.appNameText, nightMode)));
        backgroundView.setBackgroundResource(ThemeResources.resolveColorId(ResColor.appAdBackground, nightMode));
    }

    /**
     * Finds the child views under root, then attaches the click handlers; the order matters
     * because setClickListeners needs the rootView and actionButton that findViews sets.
     */
    public void bindView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, 7158, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, 7158, new Class[]{View.class}, Void.TYPE);
            return;
        }
        findViews(root);
        setClickListeners();
    }

    /**
     * Overwrites only the dimensions given as positive values, so 0 or less leaves that side as it
     * was; a view with no layout params is left alone.
     */
    public void setImageSize(ImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)}, this, patchRedirect, false, 7163, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width), new Integer(height)}, this, patchRedirect, false, 7163, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams param = imageView.getLayoutParams();
        if (param != null) {
            if (width > 0) {
                param.width = width;
            }
            if (height > 0) {
                param.height = height;
            }
            imageView.setLayoutParams(param);
        }
    }

    /**
     * A null ad returns at once and keeps the previous ad. Otherwise the ad is stored first,
     * because checkNightModeChange, the icon sizing and refreshAppInfo all read adModel.
     */
    public void bindAdModel(final VideoAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect, false, 7162, new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect, false, 7162, new Class[]{VideoAd.class}, Void.TYPE);
            return;
        }
        if (ad == null) {
            return;
        }
        adModel = ad;
        checkNightModeChange();
        if (adModel != null) {
            final int imageHeight = scaledImageHeight(adModel);
            // Width 0 keeps the icon's layout width, so only the height changes, and a height of 0
            // leaves that unchanged too.
            setImageSize(iconView, 0, imageHeight);

            // With no image, the icon keeps whatever it showed before.
            if (adModel.image != null) {
                Image icon = AsyncImageUtils.toImage(adModel.image);
                iconView.setImage(icon);
            }
            // Fills in the text and binds the download listener, whose callbacks then drive the
            // button and status rows.
            refreshAppInfo();
        }
    }

    public void setClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7165, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7165, new Class[0], Void.TYPE);
            return;
        }
        rootView.setOnClickListener(primaryClickListener);
        actionButton.setOnClickListener(secondaryClickListener);
    }

    /**
     * Looks up every child view by id under root and keeps root as rootView; each cast assumes the
     * layout's view types match.
     */
    public void findViews(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, patchRedirect, false, 7159, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, patchRedirect, false, 7159, new Class[]{View.class}, Void.TYPE);
            return;
        }
        rootView = root;
        appInfoLayout = (LinearLayout) root.findViewById(ResId.appInfoLayout);
        iconView = (NightModeAsyncImageView) root.findViewById(ResId.appIcon);
        appNameText = (TextView) root.findViewById(ResId.appName);
        appDescText = (TextView) root.findViewById(ResId.appDesc);

        ratingBar = (RatingBar) root.findViewById(ResId.ratingBar);
        scoreText = (TextView) root.findViewById(ResId.scoreText);
        actionButton = (TextView) root.findViewById(ResId.actionButton);
        progressBar = (ProgressBar) root.findViewById(ResId.progressBar);

        infoContainer = root.findViewById(ResId.infoContainer);
        infoText = (TextView) root.findViewById(ResId.infoText);

        progressContainer = root.findViewById(ResId.progressContainer);
        progressText = (TextView) root.findViewById(ResId.progressText);

        backgroundView = root.findViewById(ResId.backgroundView);


    }

    public void refreshAppInfo() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7166, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7166, new Class[0], Void.TYPE);
            return;
        }
        // The block stays hidden until an ad is present. If the label is empty, the description
        // text is cleared.
        ViewUtils.setViewVisibility(appInfoLayout, View.GONE);
        if (adModel != null) {
            final VideoAd ad = adModel;
            ViewUtils.setViewVisibility(appInfoLayout, View.VISIBLE);
            appNameText.setText(ad.mAppName);
            String appDesc = adModel.label;
            if (!StringUtils.isEmpty(appDesc)) {
                appDescText.setText(appDesc);
            } else {
                appDescText.setText("");
            }
            // Drops any icon on the button and centres its label, so the button shows only the
            // text the status callbacks set.
            actionButton.setCompoundDrawables(null, null, null, null);
            actionButton.setGravity(Gravity.CENTER);
            registerDownloadListener();
        }
    }

    /**
     * Asks the download manager to unbind by the ad's download URL; adModel is read without a null
     * check, so an ad must already be bound.
     */
    public void startDownload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7168, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7168, new Class[0], Void.TYPE);
        } else {
            DownloadAdHelper.getDownloadManager().unbind(adModel.mDownloadUrl);
        }
    }

    /**
     * Chooses between the download count, the star rating and the score text. The ad's rate is
     * capped at 10 and halved onto a 0 to 5 star scale, so rate 8 gives 4.0 stars and rate 14
     * gives 5.0. A non-empty download count wins and hides both the rating bar and the score text;
     * otherwise a negative rate hides the bar and shows the score text instead.
     */
    public void refreshRating() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7169, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7169, new Class[0], Void.TYPE);
            return;
        }
        int rating = adModel.rate;
        float score = rating > 10 ? 10 : rating;
        score = score / 2.0f;
        if (Logger.isDebugEnabled()) {
            Logger.debug("ratingBar", "rating = " + score + " appName = " + adModel.mAppName);
        }

        if (!StringUtils.isEmpty(adModel.downloadCount)) {
            ViewUtils.setViewVisibility(infoContainer, View.VISIBLE);
            ViewUtils.setViewVisibility(infoText, View.VISIBLE);
            ViewUtils.setViewVisibility(ratingBar, View.GONE);
            ViewUtils.setViewVisibility(scoreText, View.GONE);
            infoText.setText(adModel.downloadCount);
        } else {
            ViewUtils.setViewVisibility(infoContainer, View.GONE);
            if (score < 0) {
                ratingBar.setVisibility(View.GONE);
                scoreText.setVisibility(View.VISIBLE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(score);
                scoreText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps each download state reported by the download manager onto the card: which of the
     * rating, info row and progress row is visible, plus the action button's label, background,
     * text color and the size text. It reads the outer holder's views and adModel, so it works
     * only after bindView and bindAdModel.
     */
    private class DownloadStatusListener implements DownloadEventListener {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onListenerBound(@NonNull DownloadEventModel downloadEventModel, @Nullable DownloadEventExtra downloadEventExtra) {
        }

        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7173, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7173, new Class[0], Void.TYPE);
                return;
            }
            // Idle state: the rows are hidden first and refreshRating then re-shows the rating,
            // score or download count, so this order must be kept.
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // The ad's own button text is used unless it is empty, in which case the default
            // action string is shown.
            actionButton.setText(StringUtils.isEmpty(adModel.mButton_text) ?
                    resources.getString(DetailTextIds.actionDefault) : adModel.mButton_text);
            actionButton.setBackgroundResource(ThemeResources.resolveColorId(DetailStringIds.actionIdleBackground, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionIdleText, nightMode)));
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.GONE);
            refreshRating();
        }

        @Override
        public void onDownloadStart(DownloadInfo model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 7176, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 7176, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // This local shadows the outer infoText view, so the view itself is reached as
            // AppAdHolder.this.infoText below.
            String infoText = StringUtils.formatFileSize(model.totalBytes);
            final String deter = resources.getString(DetailTextIds.downloadStartLabel);
            infoContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            ViewUtils.setViewBackground(actionButton, ThemeResources.resolveColorId(DetailStringIds.actionActiveBackground, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionActiveText, nightMode)));
            // The visibility checks read the states just set above, so here the info row gets the
            // total size and the button gets the start label.
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressText.setText(infoText);
                actionButton.setText(deter);
            }
            if (infoContainer.getVisibility() == View.VISIBLE) {
                AppAdHolder.this.infoText.setText(infoText);
                actionButton.setText(deter);
            }
        }

        @Override
        public void onDownloadProgress(DownloadInfo model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 7174, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 7174, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

            infoContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);

            // Shows downloaded size over total size, each formatted by StringUtils.formatFileSize;
            // the button label is the progress string formatted with the percent.
            final String infoText = StringUtils.formatFileSize(model.downloadedBytes) + "/" + StringUtils.formatFileSize(model.totalBytes);
            final String deter = resources.getString(DetailTextIds.downloadProgressLabel, percent);
            ViewUtils.setViewBackground(actionButton, ThemeResources.resolveColorId(DetailStringIds.actionProgressBackground, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionProgressText, nightMode)));
            // With an unknown total (0 or less), the bar stays at 0 instead of showing the
            // reported percent.
            progressBar.setProgress(model.totalBytes > 0 ? percent : 0);
            // The progress row was just made visible, so this branch writes the size text and the
            // label.
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressText.setText(infoText);
                actionButton.setText(deter);
            }
            if (infoContainer.getVisibility() == View.VISIBLE) {
                AppAdHolder.this.infoText.setText(infoText);
                actionButton.setText(deter);
            }
        }

        @Override
        public void onDownloadPaused(DownloadInfo model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 7177, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 7177, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // Paused shows the same size-only info row as the start state, with the paused label
            // and the paused button colors.
            final String text = resources.getString(DetailTextIds.downloadPausedLabel);
            final String size = StringUtils.formatFileSize(model.totalBytes);
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionPausedText, nightMode)));
            ViewUtils.setViewBackground(actionButton, ThemeResources.resolveColorId(DetailStringIds.actionPausedBackground, nightMode));
            infoContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressText.setText(size);
                actionButton.setText(text);
            }
            if (infoContainer.getVisibility() == View.VISIBLE) {
                // No local here is named infoText, so this is the outer holder's view.
                infoText.setText(size);
                actionButton.setText(text);
            }
        }

        @Override
        public void onDownloadResumed(DownloadInfo model, int percent) {
            if (PatchProxy.isSupport(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 7175, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model, new Integer(percent)}, this, patchRedirect, false, 7175, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            infoContainer.setVisibility(View.GONE);
            progressContainer.setVisibility(View.VISIBLE);

            final String infoText = StringUtils.formatFileSize(model.downloadedBytes) + "/" + StringUtils.formatFileSize(model.totalBytes);
            final String deter = resources.getString(DetailTextIds.downloadResumedLabel);
            // Resumed reuses the active colors of the start state rather than the progress colors,
            // while showing the same progress row as onDownloadProgress.
            ViewUtils.setViewBackground(actionButton, ThemeResources.resolveColorId(DetailStringIds.actionActiveBackground, nightMode));
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionActiveText, nightMode)));
            progressBar.setProgress(model.totalBytes > 0 ? percent : 0);
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressText.setText(infoText);
                actionButton.setText(deter);
            }
            if (infoContainer.getVisibility() == View.VISIBLE) {
                AppAdHolder.this.infoText.setText(infoText);
                actionButton.setText(deter);
            }
        }

        @Override
        public void onDownloadFailed(DownloadInfo model) {
            if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 7178, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 7178, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            ratingBar.setVisibility(View.GONE);
            scoreText.setVisibility(View.GONE);
            // Failed uses the paused button colors and the failed label, with the total size in
            // the info row.
            final String size = StringUtils.formatFileSize(model.totalBytes);
            final String text = resources.getString(DetailTextIds.downloadFailedLabel);
            actionButton.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.actionPausedText, nightMode)));
            ViewUtils.setViewBackground(actionButton, ThemeResources.resolveColorId(DetailStringIds.actionPausedBackground, nightMode));
            infoContainer.setVisibility(View.VISIBLE);
            progressContainer.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            if (progressContainer.getVisibility() == View.VISIBLE) {
                progressText.setText(size);
                actionButton.setText(text);
            }
            if (infoContainer.getVisibility() == View.VISIBLE) {
                infoText.setText(size);
                actionButton.setText(text);
            }
        }

        /** The download manager tells a finished download here: the progress row gives way to the size, the button reads Install. */
        @Override
        public void onDownloadFinished(DownloadInfo model) {
            // Unlike the other callbacks, this one leaves the rating views and the button's colors
            // and background as they were.
            progressBar.setVisibility(View.GONE);
            progressContainer.setVisibility(View.GONE);
            infoContainer.setVisibility(View.VISIBLE);
            infoText.setText(StringUtils.formatFileSize(model.totalBytes));
            actionButton.setText(resources.getString(DetailTextIds.downloadFinishedLabel));
        }
    }

    /**
     * Returns the holder's single listener, creating it on the first call; an installed patch may
     * return a different listener instead.
     */
    public DownloadEventListener getDownloadStatusListener() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 7170, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 7170, new Class[0], DownloadEventListener.class);
        } else {
            if (statusListener == null) {
                statusListener = new DownloadStatusListener();
            }

            return statusListener;
        }
    }

}
