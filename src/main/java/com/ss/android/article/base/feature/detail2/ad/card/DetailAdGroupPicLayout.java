/*
 * Shows one ad as a card with three images side by side, a title, a tag and an app-name and button
 * row. bindAd is the entry point: it stores the ad id, log extra and package name, then hands the
 * ad to one type-specific binder. Each binder checks the ad, sizes and loads the three images
 * through bindImages and setImageSize, and fills the texts and the button. A failed bind hides the
 * card and marks the ad invalid. For a VideoAd a DetailAdDownloader is created, and its status
 * comes back to onDownloadStatus, keyed by the progress view's hashCode; attach, detach, resume
 * and pause hook or unhook that callback.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail2.ad.download.DetailAdDownloader;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.detail2.widget.summary.BaseItemView;
import com.ss.android.article.base.feature.download.view.DownloadProgressView;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.resource.base.ResColor;
import com.ss.android.resource.base.ResDimen;
import com.ss.android.resource.base.ResDrawable;
import com.ss.android.resource.base.ResId;
import com.ss.android.resource.base.ResLayout;
import com.ss.android.resource.base.ResString;
import com.ss.android.theme.ThemeResources;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements DownloadCallback so the DetailAdDownloader it creates can push status back into
 * onDownloadStatus.
 */
public class DetailAdGroupPicLayout extends BaseItemView implements DownloadCallback {
    /**
     * Static hook passed to every PatchProxy guard in this class; each guard adds its own method
     * number and signature.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private NightModeAsyncImageView firstImage;
    private NightModeAsyncImageView secondImage;
    private NightModeAsyncImageView thirdImage;
    private TextView appNameView;
    private EllipsisTextView titleView;
    /**
     * Serves as the action button for every ad type and as the progress bar for video ads; its
     * hashCode is the id under which downloads are started and refreshed.
     */
    DownloadProgressView downloadProgressView;
    private TextView tagView;
    private View appInfoLayout;
    /**
     * Set by bindAd from the ad; read when a download finishes to choose between the open text and
     * the complete text.
     */
    String packageName;
    /**
     * Rebuilt by bindAd holding the ad's log extra under the key "log_extra"; it stays an empty
     * object if the put throws.
     */
    JSONObject logExtra;
    AdFormDialog viewHolder;
    AdFormDialog.LifecycleListener formListener;
    private ViewGroup extraInfoLayout;
    private TextView extraValueView;
    /**
     * Null until bindVideoAd passes its checks; startDownload, updateDownloadStatus and the
     * attach, detach, resume and pause hooks all do nothing while it is null.
     */
    DetailAdDownloader adDownloader;
    /**
     * Copied from the ad in bindAd, even when the bind later fails.
     */
    long adId;
    private TextView labelView;

    public DetailAdGroupPicLayout(Context context) {
        super(context);
    }

    public DetailAdGroupPicLayout(Context context, int paddingMode) {
        super(context, paddingMode);
    }

    public boolean bindArticleAd(ArticleAd ad) {
        // If PatchProxy reports a patch for this method, the call is dispatched to it and the body
        // below is skipped; most methods here open with the same guard.
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 7204, new Class[]{ArticleAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 7204, new Class[]{ArticleAd.class}, Boolean.TYPE)).booleanValue();
        } else if (ad == null || !ad.isValid() || !ad.hasEnoughImages() || !bindImages(ad.imageList)) {
            return false;
        } else {
            this.appInfoLayout.setVisibility(View.VISIBLE);
            // An empty label leaves whatever tag text the view already showed.
            if (!StringUtils.isEmpty(ad.label)) {
                this.tagView.setText(ad.label);
            }
            this.appNameView.setText(ad.sourceName);
            this.titleView.setText(ad.title);
            // Falls back to the call_them string when the ad has no button text.
            this.downloadProgressView.setText(StringUtils.isEmpty(ad.buttonText) ? getResources().getString(ResString.call_them) : ad.buttonText);
            this.downloadProgressView.setOnClickListener(new FormClickListener(this, ad));
            return true;
        }
    }

    public void updateDownloadStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7199, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7199, new Class[0], Void.TYPE);
        } else if (this.adDownloader != null) {
            // Uses the same hashCode key that bindVideoAd and startDownload use, so the manager
            // refreshes this card's own progress view.
            this.adDownloader.updateDownloadStatus(this.downloadProgressView.hashCode());
        }
    }

    @Override
    public int getLayoutRes() {
        // paddingMode 0 gets detail_group_ad_item; any other value, including 1, gets the
        // new-style layout.
        return this.paddingMode == 0 ? ResLayout.detail_group_ad_item : ResLayout.ad_group_picture_layout_new_style;
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7193, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7193, new Class[0], Void.TYPE);
            return;
        }
        // The binders and setNightMode use the views looked up below, so they rely on this having
        // run first.
        super.initViews();
        // Only modes 0 and 1 set a background here; any other mode keeps the layout's own.
        if (this.paddingMode == 0) {
            setBackgroundResource(ResDrawable.selector_detail_item_bg);
        } else if (this.paddingMode == 1) {
            setBackgroundResource(ResColor.detail_ad_background);
        }
        this.firstImage = (NightModeAsyncImageView) findViewById(ResId.group_pic_1);
        this.secondImage = (NightModeAsyncImageView) findViewById(ResId.group_pic_2);
        this.thirdImage = (NightModeAsyncImageView) findViewById(ResId.group_pic_3);
        this.appNameView = (TextView) findViewById(ResId.app_name);
        this.titleView = (EllipsisTextView) findViewById(ResId.ad_title);
        this.downloadProgressView = (DownloadProgressView) findViewById(ResId.download_progress);
        this.tagView = (TextView) findViewById(ResId.ad_tag);
        this.appInfoLayout = findViewById(ResId.app_info_layout);
    }

    public void setAdImage(Image image) {
    }

    public void setImageSize(int width, int height) {
        if (!PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 7194, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            // A zero or negative size leaves all three images at their layout sizes; bindImages
            // yields width 0 for any paddingMode other than 0 or 1, which lands here.
            if (width <= 0 || height <= 0) {
                return;
            }
            // Each image is resized only when it already has layout params, and all three get the
            // same width and height.
            ViewGroup.LayoutParams lp = this.firstImage.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                this.firstImage.setLayoutParams(lp);
            }
            lp = this.secondImage.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                this.secondImage.setLayoutParams(lp);
            }
            lp = this.thirdImage.getLayoutParams();
            if (lp != null) {
                lp.width = width;
                lp.height = height;
                this.thirdImage.setLayoutParams(lp);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 7194, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
    }

    /**
     * Checks the first three images, computes one shared width from the screen and one height from
     * the first image, loads the images and resizes them; returns false before touching any view
     * if one of the three is invalid.
     */
    private boolean bindImages(List<ImageInfo> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 7195, new Class[]{List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 7195, new Class[]{List.class}, Boolean.TYPE)).booleanValue();
        }
        // Reads entries 0, 1 and 2, so callers must pass a list of at least three images.
        ImageInfo f_info = list.get(0);
        ImageInfo s_info = list.get(1);
        ImageInfo t_info = list.get(2);
        if (!f_info.isValid() || !s_info.isValid() || !t_info.isValid()) {
            return false;
        }
        // The dimensions come back as floats and are each truncated to int below before being
        // doubled, so a 15.5 px margin counts as 30 px, not 31.
        float contentMargin = getResources().getDimension(ResDimen.contentMargin);
        float imgSpacingWidth = getResources().getDimension(ResDimen.imageSpacing);
        float imgPaddingWidth = getResources().getDimension(ResDimen.imagePadding);
        int imgWidth = 0;
        // 三张图平分屏幕宽度扣除边距后的空间
        if (this.paddingMode == 0) {
            // Example in mode 0: a 1080 px screen with margin 30, spacing 6 and padding 12 gives
            // 1080 - 60 - 12 - 24 = 984, and 984 / 3 = 328 px per image.
            imgWidth = getResources().getDisplayMetrics().widthPixels - (int) contentMargin * 2 - (int) imgSpacingWidth * 2 - (int) imgPaddingWidth * 2;
            imgWidth /= 3;
        } else if (this.paddingMode == 1) {
            // Mode 1 leaves out the spacing term: with the same numbers, (1080 - 60 - 24) / 3 =
            // 332 px.
            imgWidth = (getResources().getDisplayMetrics().widthPixels - (int) contentMargin * 2 - (int) imgPaddingWidth * 2) / 3;
        }
        Image fImage = AsyncImageUtils.toImage(f_info);
        // All three images take the first image's aspect ratio: a 600 x 400 source at width 328
        // gives 400 * 328 / 600 = 218.67, truncated to 218.
        int imgHeight = (int) ((((double) fImage.height) * ((double) imgWidth)) / ((double) fImage.width));
        this.firstImage.setImage(fImage);
        this.secondImage.setImage(AsyncImageUtils.toImage(s_info));
        this.thirdImage.setImage(AsyncImageUtils.toImage(t_info));
        // The images are set before sizing, so a size that setImageSize rejects still leaves the
        // images loaded.
        setImageSize(imgWidth, imgHeight);
        return true;
    }

    /**
     * Binds a link ad without the app row; images, description and web URL are all required.
     */
    private boolean bindArticleAdInfo(ArticleAdInfo ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 7202, new Class[]{ArticleAdInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 7202, new Class[]{ArticleAdInfo.class}, Boolean.TYPE)).booleanValue();
        } else if (!ad.isAdValid() || !bindImages(ad.imageList) || StringUtils.isEmpty(ad.description) || StringUtils.isEmpty(ad.mWebUrl)) {
            return false;
        } else {
            // A paddingMode other than 0 or 1 still returns true, with only the images bound.
            if (this.paddingMode == 0) {
                this.titleView.setText(ad.description);
                if (!StringUtils.isEmpty(ad.tag)) {
                    this.tagView.setText(ad.tag);
                }
                this.appInfoLayout.setVisibility(View.GONE);
            } else if (this.paddingMode == 1) {
                this.titleView.setText(ad.description);
                this.appInfoLayout.setVisibility(View.GONE);
                // These views are looked up here rather than in initViews, so labelView and
                // extraValueView stay null until a mode-1 ArticleAdInfo is bound; setNightMode
                // checks for that.
                this.extraInfoLayout = (ViewGroup) findViewById(ResId.extra_info_layout);
                this.extraInfoLayout.setVisibility(View.VISIBLE);
                this.labelView = (TextView) findViewById(ResId.extra_tag);
                this.extraValueView = (TextView) findViewById(ResId.extra_value);
                if (!StringUtils.isEmpty(ad.tag)) {
                    this.labelView.setText(ad.tag);
                }
                // The value is shown as given, while an empty tag keeps the previous label text.
                this.extraValueView.setText(ad.value);
            }
            return true;
        }
    }

    /**
     * Binds a card ad with an app row; it needs images, description, web URL and app name, and
     * shows a button only when both link and text are present.
     */
    private boolean bindArticleCardInfo(ArticleCardInfo ad) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 7203, new Class[]{ArticleCardInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 7203, new Class[]{ArticleCardInfo.class}, Boolean.TYPE)).booleanValue();
        }
        // i is the pass flag: it becomes 1 only when every check holds, and the checks run left to
        // right, so bindImages runs only after isAdValid passes.
        if (ad.isAdValid() && bindImages(ad.imageList) && !StringUtils.isEmpty(ad.description) && !StringUtils.isEmpty(ad.mWebUrl) && !StringUtils.isEmpty(ad.appName)) {
            i = 1;
        }
        if (i == 0) {
            return false;
        }
        this.appInfoLayout.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(ad.tag)) {
            this.tagView.setText(ad.tag);
        }
        this.appNameView.setText(ad.appName);
        this.titleView.setText(ad.description);
        // A missing link or missing text hides the button but still counts as a successful bind.
        if (TextUtils.isEmpty(ad.buttonLink) || TextUtils.isEmpty(ad.buttonText)) {
            this.downloadProgressView.setVisibility(View.GONE);
            return true;
        }
        this.downloadProgressView.setText(ad.buttonText);
        this.downloadProgressView.setOnClickListener(new CallClickListener(this, ad));
        return true;
    }

    /**
     * Binds a downloadable video ad and wires its button to the download manager.
     */
    private boolean bindVideoAd(VideoAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 7201, new Class[]{VideoAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 7201, new Class[]{VideoAd.class}, Boolean.TYPE)).booleanValue();
        } else if (!ad.isValid() || !bindImages(ad.imageList) || StringUtils.isEmpty(ad.description) || StringUtils.isEmpty(ad.mWebUrl)) {
            return false;
        } else {
            // A new downloader is made on each successful video bind, and the download is started
            // at once under the progress view's hashCode.
            this.adDownloader = new DetailAdDownloader(getContext(), ad);
            this.adDownloader.startDownload(this.downloadProgressView.hashCode());
            if (!StringUtils.isEmpty(ad.label)) {
                this.tagView.setText(ad.label);
            }
            this.downloadProgressView.setVisibility(View.VISIBLE);
            // Falls back to the download_app string when the ad has no button text.
            this.downloadProgressView.setText(StringUtils.isEmpty(ad.mButton_text) ? getResources().getString(ResString.download_app) : ad.mButton_text);
            this.titleView.setText(ad.description);
            this.downloadProgressView.setOnClickListener(new ActionClickListener(this));
            this.appNameView.setText(ad.mAppName);
            this.appInfoLayout.setVisibility(View.VISIBLE);
            return true;
        }
    }

    /**
     * A null ad is ignored and leaves the card as it was.
     */
    public void bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, changeQuickRedirect, false, 7200, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, changeQuickRedirect, false, 7200, new Class[]{BaseAd.class}, Void.TYPE);
        } else if (ad != null) {
            // Id, log extra and package are stored before the type dispatch, so they hold this
            // ad's values even if binding fails.
            this.adId = ad.mId;
            try {
                this.logExtra = new JSONObject();
                this.logExtra.put("log_extra", ad.mLogExtra);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.packageName = ad.mPackage;
            boolean success;
            // The first matching instanceof wins, so an ad that matches several of these types
            // goes to the earliest branch.
            if (ad instanceof VideoAd) {
                success = bindVideoAd((VideoAd) ad);
            } else if (ad instanceof ArticleAdInfo) {
                success = bindArticleAdInfo((ArticleAdInfo) ad);
            } else if (ad instanceof ArticleCardInfo) {
                success = bindArticleCardInfo((ArticleCardInfo) ad);
            } else if (ad instanceof ArticleAd) {
                success = bindArticleAd((ArticleAd) ad);
            } else {
                // 不支持的广告类型直接隐藏
                success = false;
            }
            // The outcome is written back into ad.mIsDataValid, and only a successful bind gets a
            // click listener.
            if (success) {
                ad.mIsDataValid = true;
                setOnClickListener(new AdClickListener(this, ad));
                return;
            }
            // A failed bind hides the whole view rather than showing a partial card.
            setVisibility(View.GONE);
            ad.mIsDataValid = false;
        }
    }

    @Override
    public void onDownloadStatus(DownloadInfo downloadInfo, int progress) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, new Integer(progress)}, this, changeQuickRedirect, false, 7196, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, new Integer(progress)}, this, changeQuickRedirect, false, 7196, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
        } else if (downloadInfo == null) {
            this.downloadProgressView.setStatus(DownloadProgressView.Status.IDLE);
            this.downloadProgressView.setText(ResString.download_app);
        } else {
            // Status picks the button state: 1 and 2 show live progress, 4 keeps the bar with a
            // paused text, 8 finishes and 16 fails; any other value is only logged and leaves the
            // button unchanged.
            switch (downloadInfo.status) {
                case 1:
                case 2:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    this.downloadProgressView.setProgressInt(progress);
                    // The percent is formatted into download_detail_progress, so progress 45 shows
                    // that string with 45 filled in.
                    this.downloadProgressView.setText(getResources().getString(ResString.download_detail_progress, new Object[]{Integer.valueOf(progress)}));
                    break;
                case 4:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    this.downloadProgressView.setProgressInt(progress);
                    this.downloadProgressView.setText(ResString.short_video_progress_pause);
                    break;
                case 8:
                    // For a finished download, the installed check on packageName chooses the open
                    // text; otherwise the complete text is shown.
                    if (AppInstallUtils.isAppInstalled(getContext(), this.packageName)) {
                        this.downloadProgressView.setStatus(DownloadProgressView.Status.FINISH);
                        this.downloadProgressView.setText(ResString.detail_download_open);
                        break;
                    }
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.FINISH);
                    this.downloadProgressView.setText(ResString.download_complete);
                    break;
                case 16:
                    this.downloadProgressView.setStatus(DownloadProgressView.Status.IDLE);
                    this.downloadProgressView.setText(ResString.download_failed);
                    break;
                default:
                    Logger.debug("DetailAdGroupPicLayout", "download short info error!");
                    break;
            }
        }
    }

    @Override
    public void setNightMode(boolean nightMode) {
        // The flag reaches the PatchProxy guard as byte 1 or 0; here the test is inverted, so the
        // unpatched body comes first and the dispatch sits at the end.
        if (!PatchProxy.isSupport(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7197, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            Resources res = getResources();
            // Mode 0 uses the ssxinzi colors; every other mode uses the ad_shift_text_1 and
            // ssxinzi9 variants.
            this.appNameView.setTextColor(res.getColorStateList(this.paddingMode == 0 ? ResColor.ssxinzi1 : ResColor.ad_shift_text_1));
            this.titleView.setTextColor(res.getColorStateList(ResColor.ssxinzi1));
            this.tagView.setTextColor(res.getColorStateList(this.paddingMode == 0 ? ResColor.ssxinzi3 : ResColor.ssxinzi9));
            // ThemeResources returns the night or day id of the background drawable that
            // paddingMode selects.
            setBackgroundResource(ThemeResources.resolveColorId(this.paddingMode == 0 ? ResDrawable.selector_detail_item_bg : ResDrawable.bg_detail_ad, nightMode));
            this.downloadProgressView.refreshStatusStyle();
            this.firstImage.applyNightMode(nightMode);
            this.secondImage.applyNightMode(nightMode);
            this.thirdImage.applyNightMode(nightMode);
            // These views exist only after a mode-1 ArticleAdInfo bind, hence the null checks.
            if (this.labelView != null) {
                this.labelView.setTextColor(res.getColorStateList(ResColor.ssxinzi9));
            }
            if (this.extraValueView != null) {
                this.extraValueView.setTextColor(res.getColorStateList(ResColor.gray_summary_author));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{new Byte(nightMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7197, new Class[]{Boolean.TYPE}, Void.TYPE);
    }

    /**
     * Starts the download again for the current video ad under the progress view's hashCode; does
     * nothing before a video bind.
     */
    public void startDownload() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7198, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7198, new Class[0], Void.TYPE);
        } else if (this.adDownloader != null) {
            this.adDownloader.startDownload(this.downloadProgressView.hashCode());
        }
    }

    /** The page is shown again: download events reach this card again (as on attach). */
    public void onResumeAd() {
        // Sets this card as the downloader's callback again, which also registers the downloader
        // on MessageBus.
        if (this.adDownloader != null) {
            this.adDownloader.setCallback(this);
        }
    }

    /** The page is paused: the download callback is dropped (as on detach). */
    public void onPauseAd() {
        // While detached, events reach the download listener with a null callback and are dropped.
        if (this.adDownloader != null) {
            this.adDownloader.detach();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7205, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7205, new Class[0], Void.TYPE);
            return;
        }
        // The callback is set again on every attach, so a card that comes back into a window
        // receives status again.
        super.onAttachedToWindow();
        if (this.adDownloader != null) {
            this.adDownloader.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7206, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7206, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        // Clears the callback so a detached view stops getting status from the download listener.
        if (this.adDownloader != null) {
            this.adDownloader.detach();
        }
    }
}
