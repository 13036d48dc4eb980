/*
 * Renders one ad on an article detail page as a large picture with a title, subtitle, description
 * and action button, and adapts itself to four ad kinds. bindAd records the ad id, wrapped log
 * extra and package name, dispatches on the ad's runtime type to one bind method, and then
 * installs a card-wide click listener. Image sizing runs through the shared imageWidth and
 * imageHeight fields: a compute step fills them from the screen width and the image's aspect
 * ratio, and setImageSize applies them to the picture. For VideoAd app ads a DetailAdDownloader
 * tracks the download; the layout registers as its callback on attach, detaches it on detach, and
 * maps each reported status onto the button. The listener classes in this package read adId,
 * logExtra, adTracker and formDialog directly from these package-private fields.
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
import com.ss.android.resource.R;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ad layout with a large picture, a title and a description.
 */
public class AdLargePicLayout extends BaseItemView implements DownloadCallback {

    /**
     * Passed to PatchProxy at the top of each method to decide whether a replacement runs instead
     * of the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private NightModeAsyncImageView picture; // contains the image
    private TextView titleView;
    private EllipsisTextView descView;
    DownloadProgressView downloadButton;
    /**
     * Looked up only in bindCardAd, so it stays null for every other ad kind.
     */
    private ViewGroup extraContainer; // additional info for ad
    /**
     * Like extraTextView, this is found only by bindCardAd, which is why setNightMode null-checks
     * both.
     */
    private TextView priceView;
    private TextView extraTextView;
    /**
     * Set as a side effect of computeScaledHeight and updateImageSize; it stays 0 until one of
     * them runs with non-zero source dimensions.
     */
    private int imageWidth; // computed image width
    private int imageHeight; // computed image height
    private TextView subtitleView;

    /**
     * Hidden for card ads and shown for call and form ads; setNightMode gives it a mode-dependent
     * background.
     */
    private View infoContainer;

    // download tracker for app ads
    DetailAdDownloader adTracker;
    // form related fields
    AdFormDialog formDialog;
    /**
     * Read by FormClickListener2, which hands it to each dialog it builds as that dialog's
     * lifecycle listener.
     */
    AdFormDialog.LifecycleListener formDialogCallback;

    // id of the bound ad
    long adId;
    /**
     * Built by bindAd as a JSON object holding the ad's log extra under the "log_extra" key;
     * CallClickListener2 sends it with its events.
     */
    JSONObject logExtra;
    // package name of the ad app
    String packageName;

    public AdLargePicLayout(Context context) {
        super(context);
    }

    /**
     * The mode goes to BaseItemView; getLayoutRes, initViews, setNightMode and bindCardAd all
     * branch on paddingMode.
     */
    public AdLargePicLayout(Context context, int mode) {
        super(context, mode);
    }


    /**
     * Fills the card variant: the picture, the description, and an optional price label plus
     * source name in the extra container, with the info container hidden.
     */
    private void bindCardAd(ArticleAdInfo cardInfo) {
        if (PatchProxy.isSupport(new Object[]{cardInfo}, this, changeQuickRedirect, false, 7223, new Class[]{ArticleAdInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cardInfo}, this, changeQuickRedirect, false, 7223, new Class[]{ArticleAdInfo.class}, void.class);
            return;
        }
        // Only mode 1 with an image URL gets bound; otherwise the view keeps its inflated content,
        // though bindAd still installs the click listener.
        if (paddingMode != 1 || cardInfo.imageUrl == null) {
            return;
        }
        picture.setUrl(cardInfo.imageUrl);
        // computeScaledHeight also sets imageWidth, which the next line reads; it returns 0 when
        // either source dimension is 0, and setImageSize then leaves the height alone.
        imageHeight = computeScaledHeight(cardInfo.imageWidth, cardInfo.imageHeight);
        setImageSize(imageWidth, imageHeight);
        infoContainer.setVisibility(View.GONE);
        // setup the extra container
        extraContainer = (ViewGroup) findViewById(R.id.extra_container);
        extraContainer.setVisibility(View.VISIBLE);
        priceView = (TextView) findViewById(R.id.price);
        extraTextView = (TextView) findViewById(R.id.extra_text);

        descView.setText(cardInfo.description);
        // An empty label leaves whatever text the price view already has.
        if (!StringUtils.isEmpty(cardInfo.label)) {
            priceView.setText(cardInfo.label);
        }
        extraTextView.setText(cardInfo.sourceName);
    }

    private void bindCallAd(ArticleCardInfo detailAd) {
        if (PatchProxy.isSupport(new Object[]{detailAd}, this, changeQuickRedirect, false, 7224, new Class[]{ArticleCardInfo.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{detailAd}, this, changeQuickRedirect, false, 7224, new Class[]{ArticleCardInfo.class}, void.class);
            return;
        }

        // Call ads show the info container that card ads hide.
        infoContainer.setVisibility(VISIBLE);

        if (!StringUtils.isEmpty(detailAd.label)) {
            subtitleView.setText(detailAd.label);
        }
        imageHeight = computeScaledHeight(detailAd.imageWidth, detailAd.imageHeight);
        setImageSize(imageWidth, imageHeight);

        titleView.setText(detailAd.sourceName);
        descView.setText(detailAd.description);
        // The call picture loads by URL, while banner and form ads set an Image converted from
        // ImageInfo.
        picture.setUrl(detailAd.imageUrl);

        // The button becomes a dial button only when both a phone number and button text are
        // present; otherwise it is hidden.
        if (!TextUtils.isEmpty(detailAd.phoneNumber) && !TextUtils.isEmpty(detailAd.buttonText)) {
            downloadButton.setText(detailAd.buttonText);
            downloadButton.setOnClickListener(new CallClickListener2(this, detailAd));
        } else {
            downloadButton.setVisibility(GONE);
        }
    }

    private void bindBannerAd(VideoAd videoAd) {
        if (PatchProxy.isSupport(new Object[]{videoAd}, this, changeQuickRedirect, false, 7222, new Class[]{VideoAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{videoAd}, this, changeQuickRedirect, false, 7222, new Class[]{VideoAd.class}, void.class);
            return;
        }
        // A new tracker is created for each bound VideoAd, replacing any earlier one; the same
        // button hashCode is passed here, in onShow and in onHide.
        adTracker = new DetailAdDownloader(getContext(), videoAd);
        adTracker.startDownload(downloadButton.hashCode());;

        // bindCallAd can hide this button, so it is shown explicitly here.
        downloadButton.setVisibility(View.VISIBLE);
        descView.setText(videoAd.description);
        if (!StringUtils.isEmpty(videoAd.label)) {
            subtitleView.setText(videoAd.label);
        }
        downloadButton.setText(StringUtils.isEmpty(videoAd.mButton_text) ?
                getResources().getString(R.string.download_active_download) : videoAd.mButton_text);
        // Button taps go through DownloadClickListener, while taps elsewhere on the card reach the
        // AdClickListener2 that bindAd installs after this method returns.
        downloadButton.setOnClickListener(new DownloadClickListener(this));

        titleView.setText(videoAd.mAppName);

        // Without image info the picture keeps its current size and content.
        if (videoAd.image != null) {
            imageHeight = computeScaledHeight(videoAd.image.mWidth, videoAd.image.mHeight);
            setImageSize(imageWidth , imageHeight);
            setAdImage(AsyncImageUtils.toImage(videoAd.image));
        }
    }

    /**
     * Compute the scaled image height for the image.
     */
    private int computeScaledHeight(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 7215, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 7215, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        }
        // A zero dimension would divide by zero below, so 0 is returned and imageWidth keeps its
        // old value.
        if ((width == 0) || (height == 0)) {
            return 0; // do not update
        }
        // subtract the padding on both sides
        float padding = getResources().getDimension(R.dimen.detail_padding_image);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The cast applies to padding before it is doubled, so a 15.5px padding counts as 15 per
        // side; a 1080px-wide screen with that padding gives imageWidth 1050.
        imageWidth = screenWidth - (int) padding * 2;
        // Integer math keeps the aspect ratio with truncation: a 600x400 source at width 1050
        // gives 1050*400/600 = 700.
        return imageWidth * height / width;
    }

    /**
     * Update the image dimension based on the shorter screen side.
     */
    private void updateImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{width, height}, this, changeQuickRedirect, false, 7226, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{width, height}, this, changeQuickRedirect, false, 7226, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Same zero guard as computeScaledHeight; here both fields keep their old values.
        if ((width == 0) || (height == 0)) {
            return; // do not update
        }
        // subtract the padding on both sides
        float padding = getResources().getDimension(R.dimen.detail_padding_image);
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Using the shorter side gives the same size in portrait and landscape: a 1920x1080 screen
        // uses 1080.
        screenWidth = (screenWidth < screenHeight ? screenWidth : screenHeight);
        imageWidth = screenWidth - (int) padding * 2;
        // Unlike computeScaledHeight, the height is stored in imageHeight instead of being
        // returned.
        imageHeight = imageWidth * height / width;
    }

    @Override
    public int getLayoutRes() {
        // Mode 0 selects the first layout; any other mode, not just 1, selects the daymode
        // variant.
        return paddingMode == 0 ? R.layout.detail_ad_large_pic_item_layout : R.layout.detail_ad_large_pic_item_layout_daymode;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7227, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();

        // This is the only place the layout registers itself with the tracker, so onDownloadStatus
        // receives updates only after an attach that finds a tracker already created by
        // bindBannerAd.
        if (adTracker != null) {
            adTracker.setCallback(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7228, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();

        if (adTracker != null) {
            // Pairs with the registration on attach; the tracker stays referenced and is
            // registered again on the next attach.
            adTracker.detach();
        }
    }

    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7213, new Class[0], Void.TYPE);
        } else {
            super.initViews();
            // Mode 0 gets the card drawable and mode 1 the offline colour; any other mode keeps
            // the default background.
            if (paddingMode == 0) {
                setBackgroundResource(R.drawable.ad_card_bg); // day
            } else if (paddingMode == 1) {
                setBackgroundResource(R.color.detail_offline_bg);
            }

            // These lookups must run before any bind method or setNightMode, which use these views
            // without null checks.
            picture = (NightModeAsyncImageView) findViewById(R.id.image);
            titleView = (TextView) findViewById(R.id.title);
            descView = (EllipsisTextView) findViewById(R.id.desc);
            downloadButton = (DownloadProgressView) findViewById(R.id.download_button);
            subtitleView = (TextView) findViewById(R.id.subtitle);
            infoContainer = findViewById(R.id.info_container);
        }
    }

    /**
     * Set the image size for the layout. It could be a runtime
     * size change or first time set.
     */
    public void setImageSize(int imageWidth, int imageHeight) {
        if (PatchProxy.isSupport(new Object[]{imageWidth, imageHeight}, this, changeQuickRedirect, false, 7214, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{imageWidth, imageHeight}, this, changeQuickRedirect, false, 7214, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams param = picture.getLayoutParams();
        // Without layout params nothing is resized.
        if (param != null) {
            // Non-positive values leave that dimension as it was, so a 0 height from
            // computeScaledHeight keeps the previous height.
            if (imageWidth > 0) {
                param.width = imageWidth;
            }
            if (imageHeight > 0) {
                param.height = imageHeight;
            }
            picture.setLayoutParams(param);
        }
    }

    public void bindAd(BaseAd commonAd) {
        if (PatchProxy.isSupport(new Object[]{commonAd}, this, changeQuickRedirect, false, 7221, new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{commonAd}, this, changeQuickRedirect, false, 7221, new Class[]{BaseAd.class}, Void.TYPE);
            return;
        }
        // A null ad leaves every field and listener from the previous binding in place.
        if (commonAd == null) {
            return;
        }
        adId = commonAd.mId;

        try {
            // The object is assigned before put, so if put throws, logExtra is an empty object
            // rather than null.
            logExtra = new JSONObject();
            logExtra.put("log_extra", commonAd.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // onDownloadStatus checks this package to choose between the open and install labels.
        packageName = commonAd.mPackage;

        // update the info based on the ad bound
        if (commonAd instanceof VideoAd) {
            // The checks run in order and only the first match binds, so an ad of several of these
            // types uses the earliest branch; an ad of none of them only gets its id, log extra,
            // package name and click listener.
            bindBannerAd((VideoAd) commonAd);
        } else if (commonAd instanceof ArticleAdInfo) {
            bindCardAd((ArticleAdInfo) commonAd);
        } else if (commonAd instanceof ArticleCardInfo) {
            bindCallAd((ArticleCardInfo) commonAd);
        } else if (commonAd instanceof ArticleAd) {
            bindFormAd((ArticleAd) commonAd);
        }

        // Each bind installs a new listener that replaces the previous one, even when the bind
        // method returned early or bindFormAd returned false.
        setOnClickListener(new AdClickListener2(this, commonAd));
    }

    @Override
    public void onDownloadStatus(DownloadInfo downloadInfo, int percent) {
        if (PatchProxy.isSupport(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 7217, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{downloadInfo, percent}, this, changeQuickRedirect, false, 7217, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        if (downloadInfo != null) {
            int status = downloadInfo.status;
            // Codes 1 and 2 show progress with the percent in the label; 4 keeps the bar at
            // percent but offers resume; 8 offers open if packageName is installed and install
            // otherwise; 16 returns to idle with the begin label; any other code only logs an
            // error and leaves the button unchanged.
            switch (status) {
                case 1:
                case 2:
                    downloadButton.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    downloadButton.setProgressInt(percent);
                    downloadButton.setText(getResources().getString(R.string.download_app_downloading, percent));
                    break;
                case 4:
                    downloadButton.setStatus(DownloadProgressView.Status.DOWNLOADING);
                    downloadButton.setProgressInt(percent);
                    downloadButton.setText(R.string.download_active_resume);
                    break;
                case 8:
                    if (AppInstallUtils.isInstalled(getContext(), packageName)) {
                        downloadButton.setStatus(DownloadProgressView.Status.FINISH);
                        downloadButton.setText(R.string.download_active_open);
                    } else {
                        downloadButton.setStatus(DownloadProgressView.Status.FINISH);
                        downloadButton.setText(R.string.download_active_install);
                    }
                    break;
                case 16:
                    downloadButton.setStatus(DownloadProgressView.Status.IDLE);
                    downloadButton.setText(R.string.download_active_begin);
                    break;
                default:
                    Logger.e("DetailAdLargePicLayout", "download short info error!");
                    break;
            }
        } else {
            // A null info resets the button to idle with the download label.
            downloadButton.setStatus(DownloadProgressView.Status.IDLE);
            downloadButton.setText(R.string.download_active_download);
        }
    }

    @Override
    public void setNightMode(boolean night) {
        if (PatchProxy.isSupport(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7218, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(night ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 7218, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Resources res = getResources();
        // Text colours follow the mode: 0 uses the detail_ad colours and any other mode the
        // call_text colours.
        titleView.setTextColor(res.getColorStateList(paddingMode == 0 ? R.color.detail_ad_text1: R.color.call_text_2));
        descView.setTextColor(res.getColorStateList(R.color.detail_ad_desc));
        subtitleView.setTextColor(res.getColorStateList(paddingMode == 0 ? R.color.detail_ad_text2 : R.color.call_text_1));

        // for background
        setBackgroundResource(ThemeResources.resolveColorId(paddingMode == 0 ? R.drawable.ad_card_bg : R.drawable.ad_card_bg_offline, night));
        // Both the card background and the info container background follow the same mode rule,
        // resolved against the night flag.
        int backgroundRes = ThemeResources.resolveColorId(paddingMode == 0 ? R.drawable.ad_btn_bg : R.drawable.ad_form_field_bg_selector, night);
        infoContainer.setBackgroundResource(backgroundRes);
        downloadButton.refreshStatusStyle();
        picture.applyNightMode(night);

        // Only a card ad binding finds these two views, so they are null for the other kinds.
        if (priceView != null) {
            priceView.setTextColor(res.getColorStateList(R.color.call_text_1));
        }

        if (extraTextView != null) {
            extraTextView.setTextColor(res.getColorStateList(R.color.call_text_4));
        }

    }

    /**
     * Bind the form ad to the layout.
     */
    public boolean bindFormAd(ArticleAd form) {
        if (PatchProxy.isSupport(new Object[]{form}, this, changeQuickRedirect, false, 7225, new Class[]{ArticleAd.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{form}, this, changeQuickRedirect, false, 7225, new Class[]{ArticleAd.class}, Boolean.TYPE);
        }
        // bindAd ignores this result and still installs the card click listener after a false
        // return.
        if (form == null || !form.isValid()) {
            return false;
        }

        ImageInfo imgInfo = form.image;
        // only image ads are shown
        if (imgInfo == null || !imgInfo.isValid()) {
            return false;
        }

        infoContainer.setVisibility(VISIBLE);

        if (!StringUtils.isEmpty(form.label)) {
            subtitleView.setText(form.label);
        }

        titleView.setText(form.sourceName);
        descView.setText(form.title); // set title as the description

        // show the image
        if (form.image != null) {
            // Form images are sized against the shorter screen side through updateImageSize, while
            // the other kinds use the current screen width.
            updateImageSize(form.image.mWidth, form.image.mHeight);
            setImageSize(imageWidth, imageHeight);
            Image image = AsyncImageUtils.toImage(form.image);
            picture.setImage(image);
        }

        // set button
        downloadButton.setText(StringUtils.isEmpty(form.buttonText) ?
                getResources().getString(R.string.action_reserve) : form.buttonText);

        // Button taps open the form dialog through FormClickListener2, separately from the
        // card-wide AdClickListener2.
        downloadButton.setOnClickListener(new FormClickListener2(this, form));
        return true;
    }

    /**
     * Set the image for the Image
     */
    public void setAdImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, changeQuickRedirect, false, 7216, new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, changeQuickRedirect, false, 7216, new Class[]{Image.class}, Void.TYPE);
            return;
        }
        picture.setImage(image);
    }

    /**
     * Binds the ad tracker to the download button.
     */
    public void onShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7219, new Class[0], Void.TYPE);
        } else if (adTracker != null) {
            // Passes the same button hashCode used in bindBannerAd; does nothing when no tracker
            // was created.
            adTracker.startDownload(downloadButton.hashCode());
        }
    }

    /**
     * Unbinds the ad tracker from the download button.
     */
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 7220, new Class[0], Void.TYPE);
        } else if (adTracker != null) {
            // Does nothing when no tracker was created.
            adTracker.updateDownloadStatus(downloadButton.hashCode());
        }
    }
}
