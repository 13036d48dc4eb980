/*
 * Binds one advertising cell of a feed list to a reused row view and keeps that row in step with
 * the app's night mode and, for download ads, with download progress. bindViews or copyFrom
 * supplies the outer views. bindFeedItem then picks one of four ad kinds from the cell's cellType
 * and adType, and bindModels pulls the matching model, looks up the inner views, fills poster,
 * label, title, source and action button, attaches click listeners and, for download ads,
 * registers a status listener with the download manager. onRefresh undoes a bind so the holder can
 * take the next cell. Every method that opens with a PatchProxy.isSupport check hands the call to
 * PatchProxy.accessDispatch and skips its own body when that check succeeds.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.action.DiggBuryController;
import com.ss.android.impression.ImpressionRecord;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.download.config.DownloadAdHelper;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.download.factory.DetailDownloadModelFactory;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.base.feature.feed.FeedAdCallback;
import com.ss.android.article.base.feature.feed.FeedUtils;
import com.ss.android.article.base.feature.feed.activity.InfoLayout;
import com.ss.android.article.base.feature.item.ItemCallback;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.CallActionAd;
import com.ss.android.article.base.feature.model.CellRef;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.feature.video.IVideoControllerContext;
import com.ss.android.article.base.ui.DuplicatePressedRelativeLayout;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.ui.view.UnPressableRelativeLayout;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.download.api.event.DownloadEventConfig;
import com.ss.android.download.api.event.DownloadEventExtra;
import com.ss.android.download.api.event.DownloadEventListener;
import com.ss.android.download.api.event.DownloadEventModel;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.downloadlib.util.DownloadUtils;
import com.ss.android.image.AsyncImageView;
import com.ss.android.image.AvatarLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.TimeFormatter;
import com.ss.android.res.R;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One instance belongs to one row's views. Its view fields hold what was found in that row, and
 * its model fields hold the cell last bound; both are overwritten on each bind.
 */
public class FeedAdHolder extends ImpressionRecord implements FeedAdCallback, FeedAdActionCallback {
    /**
     * Static, so every instance shares it. Each guarded method passes it to PatchProxy.isSupport,
     * and the method's own body runs only when that check fails.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Button label inside actionLayout. Its hashCode is also the key under which bindDownloadEvent
     * registers the download listener.
     */
    public TextView statusText;
    public View coverView;
    public InfoLayout infoLayout;
    /**
     * Stamps the cell as read now and writes it through ArticleDBHelper. A null context or cell,
     * or no helper instance, makes this a no-op.
     */
    public static void markRead(Context pContext, final CellRef pItem) {
        if (PatchProxy.isSupport(new Object[]{pContext, pItem}, null, quickRedirect, true, 9890, new Class[]{Context.class, CellRef.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pContext, pItem}, null, quickRedirect, true, 9890, new Class[]{Context.class, CellRef.class}, void.class);
            return;
        }
        if (null != pContext && null != pItem) {
            ArticleDBHelper cacher = ArticleDBHelper.getInstance(pContext);
            if (null != cacher) {
                // One timestamp is taken and used twice, so the cell and its article record the
                // same read time.
                long currentTimeMillis = System.currentTimeMillis();
                pItem.setReadTimeStamp(currentTimeMillis);
                // For cellType 0 only the article row is saved, with its own read timestamp; every
                // other cell type is saved as a whole cell.
                if (pItem.cellType == 0) {
                    Article article = pItem.article;
                    if (null != article) {
                        article.mReadTimestamp = currentTimeMillis;
                        cacher.saveArticle(article);
                    }
                } else {
                    cacher.saveCell(pItem);
                }
            }
        }
    }

    /**
     * Detaches a row image so a recycled view shows nothing stale. The image-info tag is cleared
     * before the null check, so ViewUtils receives the view even when it is null.
     */
    public static void clearImage(ImageView pImg) {
        if (PatchProxy.isSupport(new Object[]{pImg}, null, quickRedirect, true, 9885, new Class[]{ImageView.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{pImg}, null, quickRedirect, true, 9885, new Class[]{ImageView.class}, void.class);
            return;
        }
        ViewUtils.setImageInfoTag(pImg, null);
        if (null != pImg) {
            pImg.setImageDrawable(null);
        }
    }

    protected Article articleModel;
    protected VideoAd adModel;
    protected CallActionAd webAdModel;
    protected ArticleAd actionAdModel;
    protected Context context;
    /**
     * Receives clicks that are not download clicks, along with the row position, through
     * onItemClick.
     */
    protected final ItemCallback itemListener;
    protected int cellType;
    protected final NetworkStateMonitor eventHelper;
    protected SpipeData accountManager;
    protected AppData appConfig;
    protected final Resources resources;
    protected final DiggBuryController eventSender;
    protected TimeFormatter statsHelper;
    protected final int cornerRadius;
    protected final int imageMode;
    protected final int imageSizeMode;
    protected final int titleSpacing;
    protected final int textSpacing;
    protected final int cropMode;
    /**
     * True from bindFeedItem until onRefresh. A second bind while it is still set first runs
     * onRefresh.
     */
    protected boolean bound;
    /**
     * Shared with the creator of this holder. loadImage reads it to choose between hasMore false
     * plus an immediate loadMore, and hasMore true.
     */
    protected AtomicBoolean visibleFlag;
    /**
     * Set by loadImage and onRefreshResult, cleared by onRefresh, and reported by hasMoreData.
     */
    protected boolean hasMore;
    public CellRef feedItem;
    private AvatarLoader imageLoader;
    protected String sourceAvatar;
    public DuplicatePressedRelativeLayout rootLayout;
    public ViewGroup container;
    public View extraView;
    public ImageView iconView;
    /**
     * Row position of the bound cell, -1 before the first bind. It is passed to itemListener on
     * clicks.
     */
    public int position = -1;
    public RelativeLayout mediaLayout;
    public AsyncImageView posterImage;
    public TextView titleView;
    public UnPressableRelativeLayout textLayout;
    public ImageView avatarView;
    public TextView avatarLetter;
    public TextView sourceView;
    public TextView tipView;
    public RelativeLayout actionLayout;
    public ProgressBar progressBar;
    /**
     * Night mode as last applied to this row's views. refreshNightMode compares it with AppData to
     * decide whether to re-theme.
     */
    public boolean nightMode = false;
    /**
     * Gray filter when nightMode is true, null otherwise. It is applied to the avatar image.
     */
    ColorFilter colorFilter;
    AdFormDialog detailView;
    protected int displayMode = 0;
    /**
     * Built once, on the first performDownload, and reused for every later download from this
     * holder.
     */
    private DownloadEventConfig downloadEventConfig;
    private DownloadEventListener downloadListener;
    /**
     * Ad kind of the bound cell, 0 to 3, set by bindFeedItem. While it is -1, bindActionContent
     * and bindClickListeners skip every per-kind branch.
     */
    private int adType = -1;
    /**
     * Added to the container's ViewTreeObserver on each bind and removed in onRefresh, so at most
     * one registration is live per bind.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new TouchAreaExpander(this);
    /**
     * The four click listeners are created once per holder. bindClickListeners picks which ones to
     * attach according to adType.
     */
    final View.OnClickListener downloadClickListener = new FeedActionClickListener(this);
    final View.OnClickListener cardClickListener = new FeedRowClickListener(this);
    final View.OnClickListener actionClickListener = new FeedAdButtonClickListener(this);
    final View.OnClickListener webClickListener = new FeedAdCallClickListener(this);
    /**
     * Non-null only when the context passed to the constructor implements IVideoControllerContext.
     */
    protected IVideoControllerContext videoContext;

    /**
     * Restyles the title for the "video" list. The color is set after setTextAppearance so the
     * themed title color replaces whatever color the style carries. Line spacing gets 6dp extra
     * with a 1.0 multiplier.
     */
    private void applyVideoTitleStyle() {

        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9872, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9872, new Class[0], Void.TYPE);
            return;
        }
        this.titleView.setTextSize(17.0f);
        this.titleView.setTextAppearance(this.context, R.style.video_title);
        this.titleView.setTextColor(ThemeResources.getColorStateList(this.context, R.color.title_text, this.nightMode));
        this.titleView.setLineSpacing(UIUtils.dip2Px(this.context, 6.0f), 1.0f);
    }

    /**
     * Fills the inner views from the model that matches adType. Each branch also needs its own
     * model to be non-null; otherwise that row keeps whatever text and images it already had.
     */
    private void bindActionContent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9875, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9875, new Class[0], Void.TYPE);
            return;
        }
        // Looked up again on every bind, because the container may now hold a different inner
        // layout than on the last bind.
        findInnerViews();
        if (this.mediaLayout != null) {
            UIUtils.setViewVisibility(this.mediaLayout, View.VISIBLE);
        }
        // The cover is shown here because clearPosterImage hid it during onRefresh.
        if (this.coverView != null) {
            UIUtils.setViewVisibility(this.coverView, View.VISIBLE);
        }
        if (this.feedItem != null) {
            if (this.iconView != null) {
                UIUtils.updateLayoutMargin(this.iconView, 0, -3, 0, -3);
                // The icon height is fixed at 11dp. bindModels has already set the icon to GONE,
                // and nothing here makes it visible.
                UIUtils.updateLayout(this.iconView, -3, (int) UIUtils.dip2Px(this.context, 11.0f));
                this.iconView.setBackgroundResource(ThemeResources.getResId(R.color.icon_background, this.nightMode));
                this.iconView.setImageResource(ThemeResources.getResId(R.color.icon_image, this.nightMode));
                // The cast truncates: at density 2.0, 0.5dp gives 1px; at density 1.5, it gives
                // 0.75, which becomes 0.
                int padding = (int) UIUtils.dip2Px(this.context, 0.5f);
                this.iconView.setPadding(0, padding, 0, padding);
            }
            if (this.adType == 0) {
                if (this.articleModel != null) {
                    showTip(this.feedItem.adLabel, this.feedItem.labelStyle);
                    loadImage(this.posterImage, this.articleModel.largeImage);
                    // Article ads always show the fixed action_detail string on the button. The
                    // other three kinds take their button text from their own model.
                    bindTexts(this.articleModel.title, this.resources.getString(R.string.action_detail), this.articleModel.source, this.sourceAvatar);
                }
            } else if (this.adType == 2) {
                if (this.webAdModel != null) {
                    showTip(this.webAdModel.label, this.feedItem.labelStyle);
                    loadImage(this.posterImage, this.webAdModel.image);
                    bindTexts(this.webAdModel.title, this.webAdModel.buttonText, this.webAdModel.source, this.sourceAvatar);
                }
            } else if (this.adType == 1) {
                if (this.adModel != null) {
                    showTip(this.adModel.label, this.feedItem.labelStyle);
                    loadImage(this.posterImage, this.adModel.image);
                    bindTexts(this.adModel.title, this.adModel.mButton_text, this.adModel.mAppName, this.sourceAvatar);
                    // Only download ads show the progress bar. bindTexts hides it for every other
                    // kind.
                    UIUtils.setViewVisibility(this.progressBar, View.VISIBLE);
                }
            } else if (this.adType == 3) {
                if (this.actionAdModel != null) {
                    showTip(this.actionAdModel.label, this.feedItem.labelStyle);
                    loadImage(this.posterImage, this.actionAdModel.image);
                    bindTexts(this.actionAdModel.title, this.actionAdModel.buttonText, this.actionAdModel.source, this.sourceAvatar);
                }
            }
        }
    }

    /**
     * Re-themes the root background, icon fill and inner views only when AppData's night mode
     * differs from the mode last applied, so repeated binds in the same mode cost nothing.
     */
    private void refreshNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9880, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9880, new Class[0], Void.TYPE);
        } else if (this.nightMode != this.appConfig.isNightMode()) {
            this.nightMode = this.appConfig.isNightMode();
            // Recomputed together with nightMode so the avatar filter never disagrees with the
            // current theme.
            this.colorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
            ThemeDrawables.applyThemedBackground(this.rootLayout, this.nightMode);
            this.iconView.setBackgroundColor(ThemeResources.getColor(this.context, R.color.icon_fill, this.nightMode));
            applyNightMode();
        }
    }

    /**
     * Hides the cover and clears the poster so the next cell does not briefly show the previous
     * ad's image.
     */
    private void clearPosterImage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9884, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9884, new Class[0], Void.TYPE);
            return;
        }
        UIUtils.setViewVisibility(this.coverView, View.GONE);
        clearImage(this.posterImage);
    }

    /**
     * Only download ads (adType 1 with a VideoAd) register with the download manager. The shared
     * DownloadStatusListener is bound to the ad's download model so download states reach this
     * row.
     */
    private void bindDownloadEvent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9892, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9892, new Class[0], Void.TYPE);
        } else if (this.adModel != null && this.adType == 1) {
            // The registration key is the hash code of the statusText view, not anything from the
            // ad.
            DownloadAdHelper.getDownloadManager().bindEvent(DownloadUtils.getActivity(this.context), this.statusText.hashCode(), getDownloadListener(), this.adModel.getDownloadModel());
        }
    }

    /**
     * Releases the download binding by the ad's download URL. It does nothing unless adModel is
     * set and adType is 1.
     */
    private void unbindDownloadEvent() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9893, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9893, new Class[0], Void.TYPE);
        } else if (this.adModel != null && this.adType == 1) {
            DownloadAdHelper.getDownloadManager().unbind(this.adModel.mDownloadUrl);
        }
    }

    /**
     * Starts or continues a download for the bound VideoAd, passing clickType through to the
     * download manager. It does nothing unless the ad reports isTypeOf(1).
     */
    void performDownload(int clickType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(clickType)}, this, quickRedirect, false, 9888, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(clickType)}, this, quickRedirect, false, 9888, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.adModel != null && this.adModel.isTypeOf(1)) {
            // Records the click time on the ad model just before the download is requested.
            this.adModel.mClickTimeStamp = System.currentTimeMillis();
            if (this.downloadEventConfig == null) {
                this.downloadEventConfig = DetailDownloadModelFactory.createBasic("embeded_ad", "feed_download_ad");
            }
            DownloadAdHelper.getDownloadManager().startDownload(this.adModel.mDownloadUrl, clickType, this.downloadEventConfig, AdDownloadModelFactory.createFromArticleModel(this.adModel));
        }
    }

    /**
     * Stores the rendering settings and collaborators for the holder's lifetime. No views are
     * touched here, so bindViews or copyFrom must run before any bind.
     */
    public FeedAdHolder(Context context, NetworkStateMonitor eventHelper, ItemCallback callback, DiggBuryController eventSender, int cellDisplayType, TimeFormatter statsHelper, int cornerRadius, int imageDisplayMode, int imageScaleMode, int cropMode, AtomicBoolean pVisibleFlag, int displayMode) {
        this.context = context;
        this.itemListener = callback;
        this.cellType = cellDisplayType;
        this.eventHelper = eventHelper;
        this.accountManager = SpipeData.getInstance();
        this.appConfig = AppData.getInstance();
        this.resources = this.context.getResources();
        this.eventSender = eventSender;
        this.statsHelper = statsHelper;
        this.cornerRadius = cornerRadius;
        this.imageMode = imageDisplayMode;
        this.imageSizeMode = imageScaleMode;
        // Resolved once, as pixel sizes, from the context's resources.
        this.titleSpacing = context.getResources().getDimensionPixelSize(R.dimen.title_spacing);
        this.textSpacing = context.getResources().getDimensionPixelSize(R.dimen.text_spacing);
        this.cropMode = cropMode;
        this.visibleFlag = pVisibleFlag;
        this.displayMode = displayMode;
        // The video context is taken from the context itself, only when the context implements
        // that interface.
        if (this.context instanceof IVideoControllerContext) {
            this.videoContext = (IVideoControllerContext) this.context;
        }
    }

    /**
     * Must run before bindFeedItem. That method uses container for the pre-draw listener, and
     * bindModels and refreshNightMode use iconView and rootLayout.
     */
    public void bindViews(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, quickRedirect, false, 9869, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, quickRedirect, false, 9869, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.rootLayout = (DuplicatePressedRelativeLayout) convertView.findViewById(R.id.root_layout);
        this.container = (ViewGroup) convertView.findViewById(R.id.container);
        this.iconView = (ImageView) convertView.findViewById(R.id.icon);
        this.extraView = convertView.findViewById(R.id.extra);
        // Clears any long-click listener a recycled root view may still carry.
        this.rootLayout.setOnLongClickListener(null);
    }

    /**
     * Attaches the listener only when both the view and the listener are non-null; otherwise the
     * view keeps whatever listener it already had.
     */
    public void setClickListener(View targetView, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{targetView, listener}, this, quickRedirect, false, 9887, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{targetView, listener}, this, quickRedirect, false, 9887, new Class[]{View.class, View.OnClickListener.class}, Void.TYPE);
        } else if (targetView != null && listener != null) {
            targetView.setOnClickListener(listener);
        }
    }

    /**
     * Lets this holder take over another holder's row without calling findViewById. It copies the
     * night-mode flag first so that a later refreshNightMode compares against the theme those
     * views already show.
     */
    public void copyFrom(FeedAdHolder src) {
        if (PatchProxy.isSupport(new Object[]{src}, this, quickRedirect, false, 9882, new Class[]{FeedAdHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{src}, this, quickRedirect, false, 9882, new Class[]{FeedAdHolder.class}, Void.TYPE);
            return;
        }
        this.nightMode = src.nightMode;
        // View references are shared, not duplicated, so both holders then drive the same views.
        copyViews(src);
    }

    /**
     * Maps the cell to an ad kind, then binds it. cellType 0 with adType 3 gives kind 2; cellType
     * 10 gives kind 1; cellType 0 with adType 0 gives kind 0; cellType 0 with adType 5 gives kind
     * 3. For example, cellType 0 and adType 5 fails the first three tests, fails the negated test,
     * and lands on kind 3.
     */
    public void bindFeedItem(CellRef cell, int pPosition) {
        if (PatchProxy.isSupport(new Object[]{cell, new Integer(pPosition)}, this, quickRedirect, false, 9879, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cell, new Integer(pPosition)}, this, quickRedirect, false, 9879, new Class[]{CellRef.class, Integer.TYPE}, Void.TYPE);
        } else if (cell != null) {
            if (cell.cellType == 0 && cell.adType == 3) {
                this.adType = 2;
            } else if (cell.cellType == 10) {
                this.adType = 1;
            } else if (cell.cellType == 0 && cell.adType == 0) {
                this.adType = 0;
            } else if (cell.cellType != 0 || cell.adType != 5) {
                // Any other combination returns before anything is bound, and adType keeps the
                // value from the previous cell.
                return;
            } else {
                this.adType = 3;
            }
            // Binding over a bound row first tears down the old state through onRefresh.
            if (this.bound) {
                Logger.e("status dirty ! This should not occur !");
                onRefresh();
            }
            // The new cell and position are stored only after the teardown, so onRefresh still
            // sees the previous cell's models.
            this.bound = true;
            this.feedItem = cell;
            this.position = pPosition;
            // Runs before bindModels, so root and icon theming is settled before the inner views
            // are filled.
            refreshNightMode();
            bindModels();
            applyStatNightMode();
            // Registered after the views are filled, so the listener sees this cell's layout on
            // the next draw.
            this.container.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
        }
    }

    /**
     * Shows a valid image and sizes the view's height from the image info, imageSizeMode and
     * cropMode, keeping the current width. Invalid or null info leaves the view untouched, but the
     * visibleFlag step below runs either way.
     */
    public void loadImage(AsyncImageView pImageView, ImageInfo pImageInfo) {
        if (PatchProxy.isSupport(new Object[]{pImageView, pImageInfo}, this, quickRedirect, false, 9876, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pImageView, pImageInfo}, this, quickRedirect, false, 9876, new Class[]{AsyncImageView.class, ImageInfo.class}, Void.TYPE);
            return;
        }
        if (pImageInfo != null && pImageInfo.isValid()) {
            if (pImageView != null) {
                AsyncImageUtils.displayImage(pImageView, pImageInfo);
                pImageView.setTag(R.id.image_info, null);
                // The height comes from ArticleImageUtils.getScaledHeight. The width argument is
                // left as it is in the view's layout.
                UIUtils.updateLayout(pImageView, -3, ArticleImageUtils.getScaledHeight(pImageInfo, this.imageSizeMode, true, this.cropMode));
                UIUtils.setViewVisibility(pImageView, View.VISIBLE);
            }
        }
        // When the shared flag is false, loadMore runs at once on posterImage, which is not always
        // the view passed in, and hasMore becomes false; otherwise hasMore becomes true.
        if (!this.visibleFlag.get()) {
            loadMore();
            this.hasMore = false;
            return;
        }
        this.hasMore = true;
    }

    public void setImageLoader(AvatarLoader loader) {
        this.imageLoader = loader;
    }

    /**
     * Shows the ad label. An empty tip falls back to the label_default string, so the label view
     * is never left blank.
     */
    public void showTip(String tip, int tipStyle) {
        if (PatchProxy.isSupport(new Object[]{tip, new Integer(tipStyle)}, this, quickRedirect, false, 9877, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{tip, new Integer(tipStyle)}, this, quickRedirect, false, 9877, new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (StringUtils.isEmpty(tip)) {
            tip = this.resources.getString(R.string.label_default);
        }
        if (this.tipView != null) {
            UIUtils.setViewVisibility(this.tipView, View.VISIBLE);
            FeedUtils.bindLabel(this.context, this.tipView, tipStyle, 3, tip, R.drawable.label_background);
        }
    }

    /**
     * Fills title, action button, source name and source avatar. Empty strings leave the matching
     * view as it was, except the button, which falls back to a default label per ad kind.
     */
    public void bindTexts(String title, String buttonText, String sourceText, String pSourceAvatar) {
        if (PatchProxy.isSupport(new Object[]{title, buttonText, sourceText, pSourceAvatar}, this, quickRedirect, false, 9878, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title, buttonText, sourceText, pSourceAvatar}, this, quickRedirect, false, 9878, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
            return;
        }
        // An empty title is skipped, so the view keeps its previous text.
        if (this.titleView != null && !StringUtils.isEmpty(title)) {
            UIUtils.setText(this.titleView, title);
            UIUtils.setViewVisibility(this.titleView, View.VISIBLE);
        }
        if (this.statusText != null) {
            // The model's own button text wins. For example, an adType 2 ad with no button text
            // shows action_call.
            if (!StringUtils.isEmpty(buttonText)) {
                UIUtils.setText(this.statusText, buttonText);
            } else if (this.adType == 1) {
                UIUtils.setText(this.statusText, this.resources.getString(R.string.action_download));
            } else if (this.adType == 2) {
                UIUtils.setText(this.statusText, this.resources.getString(R.string.action_call));
            } else if (this.adType == 0) {
                UIUtils.setText(this.statusText, this.resources.getString(R.string.action_detail));
            } else if (this.adType == 3) {
                UIUtils.setText(this.statusText, this.resources.getString(R.string.action_form));
            }
            // The source and avatar steps below sit inside the statusText check, so they are
            // skipped when the layout has no action text view.
            UIUtils.setViewVisibility(this.actionLayout, View.VISIBLE);
            // Download ads keep the styling that DownloadStatusListener applies. Every other kind
            // gets the static button background and text color, and its progress bar is hidden.
            if (this.adType != 1) {
                this.actionLayout.setBackgroundResource(ThemeResources.getResId(R.drawable.action_background, this.nightMode));
                UIUtils.setViewVisibility(this.progressBar, View.GONE);
                this.statusText.setTextColor(ThemeResources.getColor(this.context, R.color.action_text, this.nightMode));
                this.statusText.setTextSize(14.0f);
            }
            if (this.sourceView != null && !StringUtils.isEmpty(sourceText)) {
                UIUtils.setText(this.sourceView, sourceText);
            }
            // An avatar URL takes precedence over the letter badge. setImageLoader must have been
            // called first, because imageLoader is used here without a check.
            if (this.avatarView != null && !StringUtils.isEmpty(pSourceAvatar)) {
                UIUtils.setViewVisibility(this.avatarView, View.VISIBLE);
                this.imageLoader.loadImage(this.avatarView, pSourceAvatar);
                if (this.nightMode) {
                    this.avatarView.setColorFilter(this.colorFilter);
                }
            } else if (this.avatarLetter != null && !StringUtils.isEmpty(sourceText)) {
                UIUtils.setViewVisibility(this.avatarLetter, View.VISIBLE);
                UIUtils.setText(this.avatarLetter, sourceText.substring(0, 1));
                FeedUtils.applyLabelColor(this.avatarLetter, this.feedItem.sourceIconStyle);
            }
        }
    }

    /**
     * Colors the action text for a download state. In compact layout it always uses the
     * action_text color state list at 17sp; otherwise it uses the given themed color at 14sp.
     */
    void updateTextColor(int resId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId)}, this, quickRedirect, false, 9891, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId)}, this, quickRedirect, false, 9891, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (isCompactLayout()) {
            this.statusText.setTextColor(this.resources.getColorStateList(ThemeResources.getResId(R.color.action_text, this.nightMode)));
            this.statusText.setTextSize(17.0f);
        } else {
            this.statusText.setTextColor(this.resources.getColor(ThemeResources.getResId(resId, this.nightMode)));
            this.statusText.setTextSize(14.0f);
        }
    }

    /**
     * Download ads start a download with click type 1 instead of opening the item. Every other
     * kind hands the row position and clicked view to itemListener.
     */
    public void onItemClick(View pClickedView) {
        if (PatchProxy.isSupport(new Object[]{pClickedView}, this, quickRedirect, false, 9889, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pClickedView}, this, quickRedirect, false, 9889, new Class[]{View.class}, Void.TYPE);
        } else if (this.adType == 1) {
            performDownload(1);
        } else if (this.itemListener != null) {
            this.itemListener.bindViewVarargs(this.position, pClickedView, new Object[0]);
        }
    }

    /**
     * Copies only view references. Models, adType, bound, position and nightMode are not copied
     * here.
     */
    public void copyViews(FeedAdHolder src) {
        this.rootLayout = src.rootLayout;
        this.container = src.container;
        this.extraView = src.extraView;
        this.iconView = src.iconView;
        this.mediaLayout = src.mediaLayout;
        this.posterImage = src.posterImage;
        this.titleView = src.titleView;
        this.coverView = src.coverView;
        this.textLayout = src.textLayout;
        this.avatarView = src.avatarView;
        this.avatarLetter = src.avatarLetter;
        this.sourceView = src.sourceView;
        this.tipView = src.tipView;
        this.actionLayout = src.actionLayout;
        this.progressBar = src.progressBar;
        this.statusText = src.statusText;
        this.infoLayout = src.infoLayout;
    }

    @Override
    public void onRefresh() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9883, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9883, new Class[0], Void.TYPE);
            return;
        }
        this.bound = false;
        this.container.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
        this.container.setTouchDelegate(null);
        this.hasMore = false;
        setClickListener(this.rootLayout, null);
        setClickListener(this.actionLayout, null);
        UIUtils.setViewVisibility(this.actionLayout, View.GONE);
        UIUtils.setViewVisibility(this.mediaLayout, View.GONE);
        UIUtils.setViewVisibility(this.progressBar, View.GONE);
        clearPosterImage();
        // Runs last while adModel still points to the previous cell's ad, so the unbind uses that
        // ad's download URL.
        unbindDownloadEvent();
    }

    @Override
    public void onRefreshResult(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Creates the download listener lazily and then reuses one instance for every bind of this
     * holder.
     */
    public DownloadEventListener getDownloadListener() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9894, new Class[0], DownloadEventListener.class)) {
            return (DownloadEventListener) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9894, new Class[0], DownloadEventListener.class);
        }
        if (this.downloadListener == null) {
            this.downloadListener = new DownloadStatusListener();
        }
        return this.downloadListener;
    }

    @Override
    public boolean hasMoreData() {
        return this.hasMore;
    }

    @Override
    public void loadMore() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9873, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9873, new Class[0], Void.TYPE);
            return;
        }
        ImageInfo info = ArticleImageUtils.getImageInfo(this.posterImage);
        if (info != null) {
            AsyncImageUtils.displayImage(this.posterImage, info);
            this.posterImage.setTag(R.id.image_info, null);
        }
    }

    /**
     * Copies the cell's models into fields and fills the row. Requires bindViews or copyFrom
     * first, because iconView is dereferenced without a check.
     */
    public void bindModels() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9870, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9870, new Class[0], Void.TYPE);
        } else if (this.feedItem != null) {
            this.iconView.setVisibility(View.GONE);
            // Night mode and its filter are read again here unconditionally, so the inner views
            // follow the current setting even when refreshNightMode made no change.
            this.nightMode = this.appConfig.isNightMode();
            this.colorFilter = this.nightMode ? CommonUtils.getGrayFilter() : null;
            // All four model slots are copied from the cell, but only the one that matches adType
            // is read while binding.
            this.adModel = this.feedItem.adCell;
            this.webAdModel = this.feedItem.actionAd;
            this.actionAdModel = this.feedItem.formAd;
            this.articleModel = this.feedItem.article;
            this.sourceAvatar = this.feedItem.sourceAvatar;
            // Content first, then listeners, then download registration. The registration relies
            // on statusText, which this content step has just looked up.
            bindActionContent();
            bindClickListeners();
            bindDownloadEvent();
        }
    }

    /**
     * Refreshes every inner view reference from the container. Requires a bound feedItem whose
     * listKey is non-null when the text layout exists, because listKey is compared to "video"
     * without a check.
     */
    public void findInnerViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9871, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9871, new Class[0], Void.TYPE);
            return;
        }
        if (this.container != null) {
            this.mediaLayout = (RelativeLayout) this.container.findViewById(R.id.media_layout);
            if (this.mediaLayout != null) {
                this.posterImage = (AsyncImageView) this.mediaLayout.findViewById(R.id.poster);
                this.titleView = (TextView) this.mediaLayout.findViewById(R.id.title);
                this.coverView = this.mediaLayout.findViewById(R.id.cover);
            }
            this.textLayout = (UnPressableRelativeLayout) this.container.findViewById(R.id.text_layout);
            if (this.textLayout != null) {
                this.avatarView = (ImageView) this.textLayout.findViewById(R.id.avatar);
                this.avatarLetter = (TextView) this.textLayout.findViewById(R.id.avatar_letter);
                this.sourceView = (TextView) this.textLayout.findViewById(R.id.source);
                // Caps the source name width at 150dp; for example, at density 3.0 that is 450px.
                this.sourceView.setMaxWidth((int) UIUtils.dip2Px(this.context, 150.0f));
                this.tipView = (TextView) this.textLayout.findViewById(R.id.label);
                if (this.feedItem.listKey.equals("video")) {
                    applyVideoTitleStyle();
                }
            }
            this.actionLayout = (RelativeLayout) this.container.findViewById(R.id.action_layout);
            if (this.textLayout != null) {
                this.progressBar = (ProgressBar) this.actionLayout.findViewById(R.id.progress);
                this.statusText = (TextView) this.actionLayout.findViewById(R.id.action_text);
            }
            this.infoLayout = (InfoLayout) this.container.findViewById(R.id.info_layout);
        }
        // Views found fresh from a recycled container may still carry day colors, so night mode is
        // reapplied here.
        if (this.nightMode) {
            applyNightMode();
        }
    }

    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9874, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9874, new Class[0], Void.TYPE);
            return;
        }
        if (this.container != null) {
        }
        // Assumes the poster is a NightModeAsyncImageView and that title and cover exist whenever
        // the media layout exists. The video title style is reapplied after the title color, so it
        // has the last word.
        if (this.mediaLayout != null) {
            ((NightModeAsyncImageView) this.posterImage).applyNightMode(this.nightMode);
            this.titleView.setTextColor(ThemeResources.getColorStateList(this.context, R.color.title_text, this.nightMode));
            if (this.feedItem.listKey.equals("video")) {
                applyVideoTitleStyle();
            }
            this.coverView.setBackgroundResource(ThemeResources.getResId(R.drawable.cover_background, this.nightMode));
        }
        // Assumes the avatar, letter and source views all exist whenever the text layout does. The
        // avatar filter is null in day mode, which removes any earlier gray filter.
        if (this.textLayout != null) {
            this.avatarView.setColorFilter(this.colorFilter);
            this.avatarLetter.setTextColor(ThemeResources.getColor(this.context, R.color.source_letter_text, this.nightMode));
            this.avatarLetter.setBackgroundResource(ThemeResources.getResId(R.drawable.source_letter_background, this.nightMode));
            this.sourceView.setTextColor(ThemeResources.getColorStateList(this.context, R.color.source_text, this.nightMode));
        }
    }

    public void applyStatNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9881, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9881, new Class[0], Void.TYPE);
        } else {
            this.appConfig.getFontSize();
        }
    }

    /**
     * The whole row always opens the card. The action area varies by kind: call handler for 2,
     * download handler for 1, the same card handler for 0, and the button handler for 3.
     */
    public void bindClickListeners() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9886, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9886, new Class[0], Void.TYPE);
        } else if (this.adType == 2) {
            setClickListener(this.rootLayout, this.cardClickListener);
            setClickListener(this.actionLayout, this.webClickListener);
        } else if (this.adType == 1) {
            setClickListener(this.rootLayout, this.cardClickListener);
            setClickListener(this.actionLayout, this.downloadClickListener);
        } else if (this.adType == 0) {
            setClickListener(this.rootLayout, this.cardClickListener);
            setClickListener(this.actionLayout, this.cardClickListener);
        } else if (this.adType == 3) {
            setClickListener(this.rootLayout, this.cardClickListener);
            setClickListener(this.actionLayout, this.actionClickListener);
        }
    }

    /**
     * Constant false here, so every isCompactLayout branch in this class takes its non-compact
     * side.
     */
    public boolean isCompactLayout() {
        return false;
    }

    /**
     * Mirrors download states onto the bound row's action button. It always writes to the holder's
     * current views, so a recycled row shows the state of whatever ad was bound last.
     */
    private class DownloadStatusListener implements DownloadEventListener {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void onEvent(@NonNull DownloadEventModel eventModel, @Nullable DownloadEventExtra downloadEventExtra) {
        }

        /**
         * With no download in progress, the bar is hidden, the button reads action_download and
         * the normal button background returns.
         */
        @Override
        public void onIdle() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 9902, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 9902, new Class[0], Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(View.GONE);
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.action_download));
            if (FeedAdHolder.this.isCompactLayout()) {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            } else {
                FeedAdHolder.this.actionLayout.setBackgroundResource(ThemeResources.getResId(R.drawable.action_background, FeedAdHolder.this.nightMode));
            }
            FeedAdHolder.this.updateTextColor(R.color.action_text);
        }

        /**
         * Hides the bar and marks the button as started. The text is set after the color update,
         * so both reflect the start state together.
         */
        @Override
        public void onStart(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9905, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9905, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(View.GONE);
            if (FeedAdHolder.this.isCompactLayout()) {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            } else {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.drawable.action_started_background, FeedAdHolder.this.nightMode));
            }
            FeedAdHolder.this.updateTextColor(R.color.action_text);
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.download_started));
        }

        /**
         * Shows the bar with the new percent. For example, percent 42 sets the bar to 42 and fills
         * download_progress with the argument 42.
         */
        @Override
        public void onProgress(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, quickRedirect, false, 9903, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, quickRedirect, false, 9903, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(FeedAdHolder.this.isCompactLayout() ? View.GONE : View.VISIBLE);
            FeedAdHolder.this.progressBar.setProgress(percent);
            UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            FeedAdHolder.this.updateTextColor(R.color.action_progress_text);
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.download_progress, new Object[]{Integer.valueOf(percent)}));
        }

        /**
         * Hides the bar and switches to the done color and background with the download_finished
         * text.
         */
        @Override
        public void onFinish(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9906, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9906, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(View.GONE);
            FeedAdHolder.this.updateTextColor(R.color.action_done_text);
            if (FeedAdHolder.this.isCompactLayout()) {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            } else {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.drawable.action_done_background, FeedAdHolder.this.nightMode));
            }
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.download_finished));
        }

        /**
         * Keeps the bar at the paused percent with the same progress styling as onProgress, but
         * the text reads download_paused and carries no number.
         */
        @Override
        public void onPausedProgress(DownloadInfo info, int percent) {
            if (PatchProxy.isSupport(new Object[]{info, new Integer(percent)}, this, quickRedirect, false, 9904, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info, new Integer(percent)}, this, quickRedirect, false, 9904, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(FeedAdHolder.this.isCompactLayout() ? View.GONE : View.VISIBLE);
            FeedAdHolder.this.progressBar.setProgress(percent);
            UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            FeedAdHolder.this.updateTextColor(R.color.action_progress_text);
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.download_paused));
        }

        /**
         * Same styling as onFinish, including the done background, but the text reads
         * download_failed.
         */
        @Override
        public void onFailed(DownloadInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 9907, new Class[]{DownloadInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 9907, new Class[]{DownloadInfo.class}, Void.TYPE);
                return;
            }
            FeedAdHolder.this.progressBar.setVisibility(View.GONE);
            FeedAdHolder.this.updateTextColor(R.color.action_done_text);
            if (FeedAdHolder.this.isCompactLayout()) {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.color.action_progress_background, FeedAdHolder.this.nightMode));
            } else {
                UIUtils.setViewBackground(FeedAdHolder.this.actionLayout, ThemeResources.getResId(R.drawable.action_done_background, FeedAdHolder.this.nightMode));
            }
            FeedAdHolder.this.statusText.setText(FeedAdHolder.this.resources.getString(R.string.download_failed));
        }
    }
}
