/*
 * Ad card in the article detail view that fills one shared layout (image, title, description,
 * source label, action button) from one of four ad kinds. bindAd stores the ad id, package name
 * and log extras, then picks a binder by runtime type: a VideoAd gets a download button driven by
 * a DetailAdDownloader, an ArticleAdInfo is display-only, an ArticleCardInfo gets a call button
 * and an ArticleAd gets a form button. The click listeners in this package read the card's
 * package-visible fields (adId, logExtra, downloadController, adDialog) at click time. The
 * downloader reports through onDownloadStatus only while the card is attached to a window.
 * initViews must have found the views before any bind or status call, since those methods use the
 * view fields directly.
 */
package com.ss.android.article.base.feature.detail2.ad.card;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail2.ad.download.DetailAdDownloader;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog;
import com.ss.android.article.base.feature.detail2.widget.summary.BaseItemView;
import com.ss.android.article.base.feature.model.ArticleAd;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.ui.EllipsisTextView;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.download.api.model.DownloadInfo;
import com.ss.android.image.Image;
import com.ss.android.res.detail.DetailTextIds;
import com.ss.android.res.detail.ResColor;
import com.ss.android.res.detail.ResDrawable;
import com.ss.android.res.detail.ResId;
import com.ss.android.res.detail.ResLayout;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCard extends BaseItemView implements DownloadCallback {

    private NightModeAsyncImageView imageView;
    TextView titleView;
    private EllipsisTextView descView;
    private TextView sourceView;
    TextView buttonView;

    /**
     * Last size from computeImageSize, in pixels; both stay 0 until a source with nonzero width
     * and height is seen, and a zero-size source keeps the previous values.
     */
    private int imageWidth;
    private int imageHeight;

    /**
     * Downloader for the bound VideoAd, null until one is bound; while set, a click on the whole
     * card goes to it instead of opening the ad's links.
     */
    DetailAdDownloader downloadController;

    /**
     * adDialog is set by AdFormClickListener; adDialogListener is handed to each dialog it builds.
     */
    AdFormDialog adDialog;
    AdFormDialog.LifecycleListener adDialogListener;

    /**
     * adId and logExtra are read by AdCallClickListener for its events; logExtra wraps the ad's
     * raw log extra under the key "log_extra".
     */
    long adId;
    /**
     * Checked in onDownloadStatus to choose between the open and install labels once a download is
     * complete.
     */
    String packageName;
    JSONObject logExtra;
    public static ChangeQuickRedirect patchRedirect9;

    public AdCard(Context context) {
        super(context);
    }

    public AdCard(Context context, int itemType) {
        super(context, itemType);
    }

    @Override
    public int getLayoutRes() {
        // paddingMode (the item type) 0 uses the main layout; any other value uses the alternate one.
        return paddingMode == 0 ? ResLayout.ad_card : ResLayout.ad_card_other;
    }

    /**
     * Every method below starts with the same PatchProxy check, which lets a registered patch
     * replace the body.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 7239,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false,
                    7239, new Class[0], Void.TYPE);
            return;
        }
        super.initViews();
        // Background by item type: 0 gets the card drawable, 1 a flat color, and any other value
        // keeps the background already set.
        if (paddingMode == 0) {
            setBackgroundResource(ResDrawable.card_bg);
        } else if (paddingMode == 1) {
            setBackgroundResource(ResColor.ad_other_bg_color);
        }
        imageView = (NightModeAsyncImageView) findViewById(ResId.ad_image);
        titleView = (TextView) findViewById(ResId.ad_title);
        descView = (EllipsisTextView) findViewById(ResId.ad_description);
        sourceView = (TextView) findViewById(ResId.ad_source);
        buttonView = (TextView) findViewById(ResId.ad_button);
        // Cards start with the button icon on the left; call and form bindings clear it, and
        // setNightMode swaps in the themed icon only while it is still present.
        buttonView.setCompoundDrawablesWithIntrinsicBounds(ResDrawable.ad_button_icon, 0, 0, 0);

    }

    /**
     * Applies a pixel size to the image view's existing layout params; a value of 0 or less leaves
     * that dimension unchanged, and nothing happens when the view has no layout params.
     */
    public void updateImageLayout(int imageWidth, int imageHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, patchRedirect9, false, 7240,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imageWidth), new Integer(imageHeight)}, this, patchRedirect9, false,
                    7240, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            if (imageWidth > 0) {
                layoutParams.width = imageWidth;
            }
            if (imageHeight > 0) {
                layoutParams.height = imageHeight;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }

    // Image takes a third of the screen width and keeps the source aspect ratio.
    private void computeImageSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect9, false, 7241,
                new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, patchRedirect9, false,
                    7241, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A zero dimension would make the ratio meaningless or divide by zero, so the previous
        // imageWidth and imageHeight are kept.
        if (width == 0 || height == 0) {
            return;
        }

        // Example: widthPixels 1080 gives (1080 - 72) / 3 = 336; a 600x400 source then gives 336 *
        // 400 / 600 = 224. The ratio is computed in double and truncated only at the end.
        imageWidth = (getResources().getDisplayMetrics().widthPixels - 72) / 3;
        imageHeight = (int) ((imageWidth * (double) height) / width);
    }

    /**
     * Shows an already resolved Image; bindDownloadAd uses this, while URL-based ads call setUrl
     * on the image view.
     */
    public void setAdImage(Image image) {
        if (PatchProxy.isSupport(new Object[]{image}, this, patchRedirect9, false, 7242,
                new Class[]{Image.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{image}, this, patchRedirect9, false,
                    7242, new Class[]{Image.class}, Void.TYPE);
            return;
        }
        imageView.setImage(image);
    }


    /**
     * Callback from the DetailAdDownloader: maps the download state to a button label and a title,
     * and writes both only at the end.
     */
    @Override
    public void onDownloadStatus(DownloadInfo info, int progress) {
        if (PatchProxy.isSupport(new Object[]{info, new Integer(progress)}, this, patchRedirect9, false, 7243,
                new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Integer(progress)}, this, patchRedirect9, false,
                    7243, new Class[]{DownloadInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // These defaults, an empty button and a 0% progress title, are what any status not handled
        // below shows.
        String btnText = "";
        String titleText = getContext().getString(DetailTextIds.download_progress, 0);
        // No download info means nothing has started, so the button shows the idle label and the
        // title shows appName.
        if (info == null) {
            btnText = getContext().getString(DetailTextIds.download_idle);
            titleText = appName;
        } else {
            // download status flags
            int state = info.status;
            switch (state) {
                default:
                    break;

                // Statuses 1 and 2 share the running label; for example progress 42 formats
                // download_progress with 42.
                case 1:
                case 2:
                    btnText = getContext().getString(DetailTextIds.download_running);
                    titleText = getContext().getString(DetailTextIds.download_progress, progress);
                    break;

                // On failure both the button and the title show the same failed text.
                case 16:
                    btnText = getResources().getString(DetailTextIds.download_failed);
                    titleText = getContext().getString(DetailTextIds.download_failed);
                    break;
                // Status 4 keeps the progress in the title, so a paused download still shows how
                // far it got.
                case 4:
                    btnText = getResources().getString(DetailTextIds.download_paused);
                    titleText = getContext().getString(DetailTextIds.download_paused_progress, progress);
                    break;
                // Status 8 offers to open the app when packageName is already installed, otherwise
                // to install it; the title returns to the app name.
                case 8:
                    btnText = AppInstallUtils.isAppInstalled(getContext(), packageName) ?
                            getContext().getString(DetailTextIds.download_open) :
                            getContext().getString(DetailTextIds.download_install);
                    titleText = appName;
                    break;
            }
        }
        titleView.setText(titleText);
        buttonView.setText(btnText);
    }

    /**
     * Title shown before a download starts and after it completes; set by bindDownloadAd and empty
     * until then.
     */
    String appName = "";

    @Override
    public void setNightMode(boolean isNight) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, patchRedirect9, false, 7244,
                new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isNight ? (byte) 1 : (byte) 0)}, this, patchRedirect9, false,
                    7244, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        Resources res = getResources();
        // Item type 0 and the other types take different source, background and title colors; the
        // background is resolved through ThemeResources for the night flag, text colors come from
        // color state lists.
        sourceView.setTextColor(res.getColorStateList(paddingMode == 0 ? ResColor.ad_source_text : ResColor.ad_button_text));
        setBackgroundResource(ThemeResources.resolveColorId(paddingMode == 0 ? ResDrawable.card_bg : ResDrawable.ad_other_card_bg, isNight));
        titleView.setTextColor(res.getColorStateList(paddingMode == 0 ? ResColor.ad_title_text : ResColor.card_content_text));
        descView.setTextColor(res.getColorStateList(ResColor.card_title_text));
        buttonView.setTextColor(res.getColorStateList(ResColor.ad_button_text));
        // Index 0 is the left drawable; call and form cards cleared it, so they stay without an
        // icon.
        if (buttonView.getCompoundDrawables()[0] != null) {
            buttonView.setCompoundDrawablesWithIntrinsicBounds(ResDrawable.ad_button_icon_themed, 0, 0, 0);
        }
        imageView.applyNightMode(isNight);
    }

    /**
     * A null ad is ignored and the previous binding stays on screen.
     */
    public void bindAd(BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect9, false, 7247,
                new Class[]{BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect9, false,
                    7247, new Class[]{BaseAd.class}, Void.TYPE);
            return;
        } else if (ad == null) {
            return;
        }

        adId = ad.mId;
        // logExtra is replaced before the put, so if put throws it is left as a new, possibly
        // empty object.
        try {
            logExtra = new JSONObject();
            logExtra.put("log_extra", ad.mLogExtra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packageName = ad.mPackage;
        // Type checks run in this order and the first match wins; any other ad type only hides the
        // button but still gets the card-wide click handler below.
        if (ad instanceof VideoAd) {
            bindDownloadAd((VideoAd) ad);
        } else if (ad instanceof ArticleAdInfo) {
            bindArticleAd((ArticleAdInfo) ad);
        } else if (ad instanceof ArticleCardInfo) {
            bindCallAd((ArticleCardInfo) ad);
        } else if (ad instanceof ArticleAd) {
            bindFormAd((ArticleAd) ad);
        } else {
            buttonView.setVisibility(GONE);
        }

        // Every non-null ad makes the whole card clickable; AdClickListener3 chooses the event
        // category from the ad's type.
        setOnClickListener(new AdClickListener3(AdCard.this, ad));
    }

    /**
     * Display-only ad: title, optional source, an image sized from the ad's own dimensions,
     * description, and no button.
     */
    private void bindArticleAd(ArticleAdInfo ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, patchRedirect9, false, 7249,
                new Class[]{ArticleAdInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, patchRedirect9, false,
                    7249, new Class[]{ArticleAdInfo.class}, Void.TYPE);
            return;
        }
        titleView.setText(ad.title);
        // An empty source name leaves whatever text the source view already holds.
        if (!StringUtils.isEmpty(ad.sourceName)) {
            sourceView.setText(ad.sourceName);
        }

        computeImageSize(ad.imageWidth, ad.imageHeight);
        updateImageLayout(imageWidth, imageHeight);

        imageView.setUrl(ad.imageUrl);
        descView.setText(ad.description);
        buttonView.setVisibility(GONE);
    }


    /**
     * Call ad: the same fields as the display ad, but the button is shown with its icon removed
     * and dials the ad's phone number.
     */
    private void bindCallAd(ArticleCardInfo cardInfo) {
        if (PatchProxy.isSupport(new Object[]{cardInfo}, this, patchRedirect9, false, 7250,
                new Class[]{ArticleCardInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cardInfo}, this, patchRedirect9, false,
                    7250, new Class[]{ArticleCardInfo.class}, Void.TYPE);
            return;
        }
        buttonView.setVisibility(VISIBLE);
        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleView.setText(cardInfo.title);
        if (!StringUtils.isEmpty(cardInfo.sourceName)) {
            sourceView.setText(cardInfo.sourceName);
        }

        computeImageSize(cardInfo.width, cardInfo.height);
        updateImageLayout(imageWidth, imageHeight);

        imageView.setUrl(cardInfo.imageUrl);
        descView.setText(cardInfo.description);
        // The button needs both a phone number and a label; if either is empty it is hidden and no
        // call listener is attached.
        if (TextUtils.isEmpty(cardInfo.phoneNumber) || TextUtils.isEmpty(cardInfo.buttonText)) {
            buttonView.setVisibility(GONE);
        } else {
            buttonView.setText(cardInfo.buttonText);
            buttonView.setOnClickListener(new AdCallClickListener(this, cardInfo));
        }
    }


    private void bindDownloadAd(VideoAd videoAd) {
        if (PatchProxy.isSupport(new Object[]{videoAd}, this, patchRedirect9, false, 7248,
                new Class[]{VideoAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{videoAd}, this, patchRedirect9, false,
                    7248, new Class[]{VideoAd.class}, Void.TYPE);
            return;
        }
        // An earlier downloader is detached first so it stops reporting into this card.
        if (downloadController != null) {
            downloadController.detach();
        }
        downloadController = new DetailAdDownloader(getContext(), videoAd);
        // The button's hashCode is the id passed here, in resumeDownload and in pauseDownload, so
        // all three calls name this card the same way.
        downloadController.startDownload(buttonView.hashCode());
        // The status callback is attached now only if the card is already in a window; otherwise
        // onAttachedToWindow attaches it.
        if (getWindowToken() != null) {
            downloadController.setCallback(this);
        }
        buttonView.setVisibility(VISIBLE);
        if (!StringUtils.isEmpty(videoAd.label)) {
            sourceView.setText(videoAd.label);
        }
        // An empty button text from the ad falls back to the default download label.
        String btnText = StringUtils.isEmpty(videoAd.mButton_text) ? getResources().getString(DetailTextIds.download_button_default) : videoAd.mButton_text;
        buttonView.setText(btnText);
        // appName becomes the title now and is reused by onDownloadStatus for the idle and
        // complete states.
        appName = videoAd.mAppName;

        descView.setText(videoAd.description);
        titleView.setText(appName);
        buttonView.setOnClickListener(new AdDownloadClickListener(this));
        // Without an image the image view keeps its previous size and picture.
        if (videoAd.image != null) {
            computeImageSize(videoAd.image.mWidth, videoAd.image.mHeight);
            updateImageLayout(imageWidth, imageHeight);
            setAdImage(AsyncImageUtils.toImage(videoAd.image));
        }
    }

    /**
     * Form ad: returns false and changes no view when the ad or its image is missing or invalid,
     * and true once bound. The ad's source name becomes the title and its title becomes the
     * description.
     */
    public boolean bindFormAd(ArticleAd formInfo) {
        if (PatchProxy.isSupport(new Object[]{formInfo}, this, patchRedirect9, false, 7251,
                new Class[]{ArticleAd.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{formInfo}, this, patchRedirect9, false,
                    7251, new Class[]{ArticleAd.class}, Boolean.TYPE)).booleanValue();
        } else if (formInfo == null || !formInfo.isValid() || formInfo.image == null
                || !formInfo.image.isValid()) {
            return false;
        }

        if (!StringUtils.isEmpty(formInfo.label)) {
            sourceView.setText(formInfo.label);
        }
        titleView.setText(formInfo.sourceName);
        descView.setText(formInfo.title);

        if (formInfo.image != null) {
            computeImageSize(formInfo.image.mWidth, formInfo.image.mHeight);
            updateImageLayout(imageWidth, imageHeight);

            Image image = AsyncImageUtils.toImage(formInfo.image);
            imageView.setImage(image);
        }
        // An empty button text from the ad falls back to the default form label; the icon is
        // cleared as for call ads.
        String text = StringUtils.isEmpty(formInfo.buttonText) ? getResources().getString(DetailTextIds.form_button_default) : formInfo.buttonText;
        buttonView.setText(text);
        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        // The button opens the form dialog through AdFormClickListener.
        buttonView.setOnClickListener(new AdFormClickListener(this, formInfo));
        return true;
    }

    /**
     * Restarts the current downloader with the button's hash id; does nothing when no VideoAd has
     * been bound.
     */
    public void resumeDownload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 7245,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false,
                    7245, new Class[0], Void.TYPE);
        } else if (downloadController != null) {
            downloadController.startDownload(buttonView.hashCode());
        }
    }

    /**
     * Hands the same hash id to updateDownloadStatus; does nothing without a downloader.
     */
    public void pauseDownload() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 7246,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false,
                    7246, new Class[0], Void.TYPE);
        } else if (downloadController != null) {
            downloadController.updateDownloadStatus(buttonView.hashCode());
        }
    }

    /**
     * Registers the status callback on every attach, pairing with the detach below so updates
     * arrive only while the card is in a window.
     */
    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 7252,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false,
                    7252, new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        if (downloadController != null) {
            downloadController.setCallback(this);
        }
    }

    /**
     * Detaching stops callbacks into a card that has left its window; a later attach sets the
     * callback again on the same downloader.
     */
    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect9, false, 7253,
                new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect9, false,
                    7253, new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        if (downloadController != null) {
            downloadController.detach();
        }
    }
}
