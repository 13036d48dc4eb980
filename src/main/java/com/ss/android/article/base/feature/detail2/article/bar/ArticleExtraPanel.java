/*
 * Builds and drives the views shown below an article's body. bind clears the panel container and,
 * for each key in the bound info's extra fields, adds an alert text, an ad block, a like bar, a
 * related-news list or a title bar, then gives the first child a smaller top margin. Ad views made
 * by renderAd stay in fields so onResume, onPause, onHide and applyNightMode can reach them later.
 * Related-news items live in relatedItems, and the impression group built by setupExposureMonitor
 * gets the visible row range from updateExposure as the page scrolls. Most methods first ask
 * PatchProxy for a redirect and, when one exists, return its result instead of running their body.
 */
package com.ss.android.article.base.feature.detail2.article.bar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.impression.ImpressionGroup;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.WebTitleModel;
import com.ss.android.article.base.feature.detail2.appad.AppAdHolder;
import com.ss.android.article.base.feature.detail2.ad.card.AdCard;
import com.ss.android.article.base.feature.detail2.ad.card.AdCardView;
import com.ss.android.article.base.feature.detail2.ad.card.AdLargePicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.DetailAdGroupPicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.RelatedArticleCard;
import com.ss.android.article.base.feature.detail2.widget.AdmireBar;
import com.ss.android.article.base.feature.detail2.widget.CatalogListLayout;
import com.ss.android.article.base.feature.detail2.widget.summary.ImageItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.ImageTextItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.InfoItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.LabeledImageItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.TitleBarView;
import com.ss.android.article.base.feature.detail2.widget.tagview.TagLayout;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.article.base.ui.AnimationImageView2;
import com.ss.android.article.base.utils.ItemKeyUtils;
import com.ss.android.common.app.ScreenContext;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.resource.base.ResColor;
import com.ss.android.resource.base.ResId;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.newmedia.util.AppUtil;

import im.quar.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article detail's extra ui panel.
 */
public class ArticleExtraPanel {

    /**
     * Static handle given to each PatchProxy.isSupport and accessDispatch call in this class.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Host screens. setupExposureMonitor registers the impression group with the fragment when it
     * is a ScreenContext, otherwise with the activity.
     */
    final Fragment fragment;
    final Activity activity;

    /**
     * headerView, tipView and tipTextView are looked up in rootView by the constructor.
     * setHeaderVisibility, setTipVisible and setArticleModel change their visibility.
     */
    public View headerView;
    public View tipView;
    public TextView tipTextView;
    /**
     * Stored by bind and sent as the second group id with each detail event by sendEventWithExtra.
     */
    private long sourceGroupId;
    /**
     * Shared settings instance. showText reads the font size from it and applyNightMode reads the
     * night mode flag.
     */
    private final AppData appSettings;
    /**
     * Set only when an app ad with display subtype 0 is rendered. onResume, onPause and
     * applyNightMode call it only while it is non-null.
     */
    private AppAdHolder adHelper;

    /**
     * Created once by renderAd and cleared on later renders, so ad views from an earlier bind are
     * not stacked under new ones.
     */
    public LinearLayout adContainer;
    public ImageItemView adBannerView;
    public InfoItemView adButtonView;
    public ArticleInfo articleInfo;

    /**
     * One field per card kind holds the last card of that kind that was created. A later model in
     * the same bundle that picks the same kind replaces the reference, so lifecycle and theme
     * calls reach only the newest card.
     */
    public AdCardView videoAdView;
    public AdCard imageAdView;
    public AdLargePicLayout groupAdView;
    public DetailAdGroupPicLayout appAdView;


    public ImageTextItemView textAdView;
    public LabeledImageItemView titleAdView;
    public TitleBarView adminDebugView;
    public final LinearLayout container;
    private TextView textView;
    public final View rootView;
    public AdmireBar likeView;
    /**
     * Set to false on every like-bar render, which hides the admire button. onAdmired does nothing
     * while that button is hidden.
     */
    public boolean admireEnabled;
    public CatalogListLayout relatedNewsView;
    public AnimationImageView2 diggAnimationView;
    /**
     * Impression group for the related-news rows. It is rebuilt by setupExposureMonitor and fed
     * visible ranges by updateExposure.
     */
    private ImpressionGroup exposureMonitor;
    /**
     * Report type of the current impression group. updateExposure maps only type 9 to a list view.
     */
    private int lastReportType;
    public TagLayout tagLayout;
    public Article article;
    /**
     * Kept here so a like bar that did not exist when setReportEnabled was called can get the flag
     * through onInfoBound.
     */
    public boolean reportEnabled = true;
    final LayoutInflater inflater;
    /**
     * Related-news items known so far. bind replaces this list with the one from the extra fields,
     * and appendRelatedNews adds only items that are not already in it.
     */
    private List<ArticleInfo.RelatedNews> relatedItems = new ArrayList<>();
    private AtomicInteger relatedCount = new AtomicInteger();
    /**
     * Buffer reused by updateExposure for both getLocationInWindow calls. Index 1 holds the y
     * coordinate.
     */
    private int[] tmpLocation = new int[2];

    /**
     * Image settings passed unchanged to CatalogListLayout.populate each time related-news rows
     * are added.
     */
    private NetworkStateMonitor picConfig;
    private ImageLoader imageLoader;
    private int imageWidth;
    private int imageHeight;

    public RelatedArticleCard adRecommendView;

    /**
     * Stores the collaborators and finds the header, tip layout and tip text inside rootView.
     * rootView must contain the tip layout, or the tip text lookup throws a NullPointerException.
     */
    public ArticleExtraPanel(
            Activity activity,
            Fragment fragment,
            LinearLayout container, View rootView,
            LayoutInflater inflater, NetworkStateMonitor picConfig,
            ImageLoader imageLoader, int imageWidth, int imageHeight) {
        this.activity = activity;
        this.fragment = fragment;
        this.appSettings = AppData.getInstance4();
        this.container = container;
        this.rootView = rootView;
        this.inflater = inflater;
        this.picConfig = picConfig;
        this.imageLoader = imageLoader;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;

        headerView = rootView.findViewById(ResId.detail_header);
        tipView = rootView.findViewById(ResId.tip_layout);
        tipTextView = (TextView) tipView.findViewById(ResId.tip_text);
    }

    /**
     * Replaces the impression group with a new one covering itemCount items. Any existing group is
     * released and unregistered from the same host it was registered with, so only one group
     * follows the screen lifecycle. A count of zero or less, or having no info bound yet, leaves
     * the current group untouched.
     */
    private void setupExposureMonitor(int itemCount, int reportType) {
        // When a redirect exists for this method id, the boxed arguments go to accessDispatch and
        // the body is skipped. Every method with this check works the same way, each with its own
        // id.
        if (PatchProxy.isSupport(new Object[]{new Integer(itemCount), new Integer(reportType)}, this, quickRedirect, false,
                7624, new Class[]{int.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemCount), new Integer(reportType)}, this, quickRedirect, false,
                    7624, new Class[]{int.class, int.class}, void.class);
            return;
        }
        if (itemCount <= 0 || articleInfo == null)
            return;
        if (exposureMonitor != null) {
            exposureMonitor.release();
            if (fragment instanceof ScreenContext) {
                ((ScreenContext) fragment).unregisterLifeCycleMonitor(exposureMonitor);
            } else if (activity instanceof ScreenContext) {
                ((ScreenContext) activity).unregisterLifeCycleMonitor(exposureMonitor);
            }
        }

        // Report type 8 keys the group by group id, item id and the article's video id. Every
        // other type, including the 9 used in this class, passes null for the video part. The
        // second argument to setup follows the same split: 36 with video, 37 without.
        boolean withVideo = (reportType == 8);
        String id = ItemKeyUtils.buildKey(articleInfo.groupId, articleInfo.itemId,
                withVideo && article != null ? article.videoId : null);
        exposureMonitor = new ImpressionIdProvider(this, id, reportType);
        // Registration mirrors the unregistration above: fragment first, then activity. If neither
        // is a ScreenContext, the group is still set up but is not tied to a lifecycle.
        if (fragment instanceof ScreenContext) {
            ((ScreenContext) fragment).registerLifeCycleMonitor(exposureMonitor);
        } else if (activity instanceof ScreenContext) {
            ((ScreenContext) activity).registerLifeCycleMonitor(exposureMonitor);
        }
        exposureMonitor.setup(itemCount, withVideo ? 36 : 37);
        // Remembered so updateExposure knows which list view this group measures.
        lastReportType = reportType;
    }

    /**
     * Adds the ad container to the panel and fills it with one view per valid model in the bundle,
     * in a fixed order: app, mixed, phone, form, image, banner and media. Each typed model picks a
     * card class by its display type. An unknown type marks the model's data invalid and adds
     * nothing. A null bundle adds nothing, not even the empty container.
     */
    private void renderAd(ArticleInfo.AdBundle ad) {
        if (PatchProxy.isSupport(new Object[]{ad}, this, quickRedirect, false, 7608,
                new Class[]{ArticleInfo.AdBundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{ad}, this, quickRedirect, false, 7608,
                    new Class[]{ArticleInfo.AdBundle.class}, void.class);
            return;
        }
        if (ad == null) {
            return;
        }

        // The container is reused across binds. Clearing it drops the previous bind's ad views
        // before the new ones are added.
        if (adContainer == null) {
            adContainer = new LinearLayout(activity);
            adContainer.setOrientation(LinearLayout.VERTICAL);
            adContainer.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        } else {
            adContainer.removeAllViews();
        }
        // bind has already removed every panel child before the render loop, so re-adding the
        // reused container does not leave it with two parents.
        container.addView(adContainer);

        // These params are shared by every ad child: full width, wrapped height and 8 dp below
        // each one. The last child is given fresh params at the end, which removes that margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) com.bytedance.common.utility.ViewUtils.dip2Px(activity, 8.0F);

        // An app ad is shown only when it is valid and checkHide does not hide it for the
        // detail_ad position.
        if (ad.appModel != null && ad.appModel.isValid() && !ad.appModel.checkHide(activity, "detail_ad")) {

            // Subtype 0 uses the banner item view driven by an AppAdHolder, and the holder is kept
            // for later lifecycle and theme calls. Subtypes 1 to 4 bind the model directly into
            // the image, video, large-picture or group-picture card.
            if (ad.appModel.displaySubtype == 0) {
                adBannerView = new ImageItemView(activity);
                adBannerView.setLayoutParams(params);
                adContainer.addView(adBannerView);

                adHelper = new AppAdHolder(activity);
                adHelper.bindView(adBannerView);
                adHelper.bindAdModel(ad.appModel);
            } else if (ad.appModel.displaySubtype == 1) {
                imageAdView = new AdCard(activity);
                imageAdView.bindAd(ad.appModel);
                imageAdView.setLayoutParams(params);
                adContainer.addView(imageAdView);
            } else if (ad.appModel.displaySubtype == 2) {
                videoAdView = new AdCardView(activity);
                videoAdView.setArticle(article);
                videoAdView.bindAd(ad.appModel);
                videoAdView.setLayoutParams(params);
                adContainer.addView(videoAdView);
            } else if (ad.appModel.displaySubtype == 3) {
                groupAdView = new AdLargePicLayout(activity);
                groupAdView.bindAd(ad.appModel);
                groupAdView.setLayoutParams(params);
                adContainer.addView(groupAdView);
            } else if (ad.appModel.displaySubtype == 4) {
                appAdView = new DetailAdGroupPicLayout(activity);
                appAdView.bindAd(ad.appModel);
                appAdView.setLayoutParams(params);
                adContainer.addView(appAdView);
            } else {
                ad.appModel.mIsDataValid = false;
            }

            // Track URLs are sent whenever the app model passed the checks above, even when its
            // subtype was unknown and no view was added.
            AppUtil.sendTrackUrls(ad.appModel.mTrackUrl, activity);
        }

        // For the mixed model, display type 3 uses an info item with its own image and a click
        // listener. Types 1, 2 and 4 pick the image, video and group-picture cards.
        if (ad.mixedModel != null && ad.mixedModel.isValid()) {
            if (ad.mixedModel.displayType == 3) {
                adButtonView = new InfoItemView(activity);
                adButtonView.setLayoutParams(params);
                adContainer.addView(adButtonView);

                adButtonView.setInfo(ad.mixedModel);
                adButtonView.setImage(ad.mixedModel.imageUrl, ad.mixedModel.imageWidth, ad.mixedModel.imageHeight);
                adButtonView.setVisibility(View.VISIBLE);
                adButtonView.setOnClickListener(new PrimaryActionClickListener(this));

            } else if (ad.mixedModel.displayType == 1) {
                imageAdView = new AdCard(activity);
                imageAdView.bindAd(articleInfo.mixedModel);
                imageAdView.setLayoutParams(params);
                adContainer.addView(imageAdView);
            } else if (ad.mixedModel.displayType == 2) {
                videoAdView = new AdCardView(activity);
                videoAdView.setArticle(article);
                videoAdView.bindAd(articleInfo.mixedModel);
                videoAdView.setLayoutParams(params);
                adContainer.addView(videoAdView);
            } else if (ad.mixedModel.displayType == 4) {
                appAdView = new DetailAdGroupPicLayout(activity);
                appAdView.bindAd(articleInfo.mixedModel);
                appAdView.setLayoutParams(params);
                adContainer.addView(appAdView);
            } else {
                ad.mixedModel.mIsDataValid = false;
            }
        }

        // Phone models map display types 1 to 4 onto the image, video, large-picture and
        // group-picture cards.
        if (ad.phoneModel != null && ad.phoneModel.isValid()) {
            if (ad.phoneModel.displayType == 1) {
                imageAdView = new AdCard(activity);
                imageAdView.bindAd(articleInfo.phoneModel);
                imageAdView.setLayoutParams(params);
                adContainer.addView(imageAdView);
            } else if (ad.phoneModel.displayType == 2) {
                videoAdView = new AdCardView(activity);
                videoAdView.setArticle(article);
                videoAdView.bindAd(articleInfo.phoneModel);
                videoAdView.setLayoutParams(params);
                adContainer.addView(videoAdView);
            } else if (ad.phoneModel.displayType == 3) {
                groupAdView = new AdLargePicLayout(activity);
                groupAdView.bindAd(articleInfo.phoneModel);
                groupAdView.setLayoutParams(params);
                adContainer.addView(groupAdView);
            } else if (ad.phoneModel.displayType == 4) {
                appAdView = new DetailAdGroupPicLayout(activity);
                appAdView.bindAd(articleInfo.phoneModel);
                appAdView.setLayoutParams(params);
                adContainer.addView(appAdView);
            } else {
                ad.phoneModel.mIsDataValid = false;
            }
        }

        // Form models use the same display-type mapping as the phone branch, written as a switch.
        // The model is cast to BaseAd for bindAd.
        if (ad.formModel != null && ad.formModel.isValid()) {
            switch (ad.formModel.displayType) {
                case 1:
                    imageAdView = new AdCard(activity);
                    imageAdView.bindAd((BaseAd) articleInfo.formModel);
                    imageAdView.setLayoutParams(params);
                    adContainer.addView(imageAdView);
                    break;
                case 2:
                    videoAdView = new AdCardView(activity);
                    videoAdView.bindAd((BaseAd) articleInfo.formModel);
                    videoAdView.setArticle(article);
                    videoAdView.setLayoutParams(params);
                    adContainer.addView(videoAdView);
                    break;
                case 3:
                    groupAdView = new AdLargePicLayout(activity);
                    groupAdView.bindAd((BaseAd) articleInfo.formModel);
                    groupAdView.setLayoutParams(params);
                    adContainer.addView(groupAdView);
                    break;
                case 4:
                    appAdView = new DetailAdGroupPicLayout(activity);
                    appAdView.bindAd((BaseAd) articleInfo.formModel);
                    appAdView.setLayoutParams(params);
                    adContainer.addView(appAdView);
                    break;
                default:
                    ad.formModel.mIsDataValid = false;
                    break;
            }
        }

        // Image-and-text item with its own click listener. It is added only for a valid model.
        if (ad.imageModel != null && ad.imageModel.isValid()) {
            textAdView = new ImageTextItemView(activity);
            textAdView.setLayoutParams(params);
            adContainer.addView(textAdView);

            textAdView.setImage(ad.imageModel.imageUrl, ad.imageModel.imageWidth, ad.imageModel.imageHeight);
            textAdView.setText(ad.imageModel.label);
            textAdView.setVisibility(View.VISIBLE);
            textAdView.setOnClickListener(new SecondaryActionClickListener(this));
        }

        // Banner item that shows an image, title, description and label text, with its own click
        // listener.
        if (ad.bannerModel != null && ad.bannerModel.isValid()) {
            titleAdView = new LabeledImageItemView(activity);
            titleAdView.setLayoutParams(params);
            adContainer.addView(titleAdView);

            titleAdView.setImage(ad.bannerModel.imageUrl, ad.bannerModel.imageWidth, ad.bannerModel.imageHeight);
            titleAdView.setTitleText(ad.bannerModel.title);
            titleAdView.setDescText(ad.bannerModel.description);
            titleAdView.setLabelText(ad.bannerModel.label);
            titleAdView.setVisibility(View.VISIBLE);
            titleAdView.setOnClickListener(new TertiaryActionClickListener(this));
        }

        // The recommendation card binds the whole article info, not a single ad model.
        if (ad.mediaModel != null && ad.mediaModel.isValid()) {
            adRecommendView = new RelatedArticleCard(activity);
            adRecommendView.setLayoutParams(params);
            adRecommendView.bindData(articleInfo);
            adRecommendView.setVisibility(View.VISIBLE);

            adContainer.addView(adRecommendView);
        }

        // The last ad child gets plain params, so the 8 dp bottom margin appears only between ad
        // views. With three ads, the first two keep their gap and the third has none.
        if (adContainer != null && adContainer.getChildCount() > 0) {
            adContainer.getChildAt(adContainer.getChildCount() - 1)
                    .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Adds the like bar and binds the model's like state and like count. The bar is created once,
     * with a scaled top margin of 60 and the digg animation view if one was set. Later binds
     * re-add the same bar.
     */
    private void renderLikeAndRewards(ArticleInfo.LikeAndRewards model,
            View.OnClickListener likeClick, View.OnClickListener reportClick) {
        if (PatchProxy.isSupport(new Object[]{model, likeClick, reportClick},
                this, quickRedirect, false, 7611,
                new Class[]{ArticleInfo.LikeAndRewards.class, View.OnClickListener.class, View.OnClickListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{model, likeClick, reportClick},
                    this, quickRedirect, false, 7611,
                    new Class[]{ArticleInfo.LikeAndRewards.class, View.OnClickListener.class, View.OnClickListener.class},
                    void.class);
            return;
        }
        if (likeView == null) {
            likeView = new AdmireBar(activity);
            likeView.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));

            if (diggAnimationView != null) {
                likeView.setDiggAnimationView(diggAnimationView);
            }
        }
        container.addView(likeView);

        // After any bind, admire is off: the button is hidden, the count is 0 and there are no
        // avatars. onAdmired ignores profiles until something shows the button again.
        admireEnabled = false;
        likeView.setAdmireButtonVisible(admireEnabled);
        likeView.setAdmireNum(0);
        likeView.setRewardUserAvatars(Collections.<UserProfile>emptyList());
        likeView.setOnLikeClickListener(likeClick);
        likeView.setOnReportClickListener(reportClick);
        likeView.setLiked(model.userLike);
        likeView.setLikeNum(model.likeNum);
        likeView.setDiggState(false);
    }

    /**
     * Adds a title bar with 8 dp above and below. Title clicks are handled by an
     * OpenLinkClickListener built from this panel and the model. A null model adds nothing.
     */
    private void renderAdminDebug(WebTitleModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, quickRedirect, false, 7628,
                new Class[]{WebTitleModel.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, quickRedirect, false, 7628,
                    new Class[]{WebTitleModel.class}, void.class);
            return;
        }
        if (model == null) {
            return;
        }
        adminDebugView = new TitleBarView(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = (int) com.bytedance.common.utility.ViewUtils.dip2Px(activity, 8.0F);
        params.topMargin = (int) com.bytedance.common.utility.ViewUtils.dip2Px(activity, 8.0F);
        adminDebugView.setLayoutParams(params);
        container.addView(adminDebugView);
        adminDebugView.setTitleText(model.title);
        adminDebugView.setVisibility(View.VISIBLE);
        adminDebugView.setTitleOnClickListener(new OpenLinkClickListener(this, model));
    }

    /**
     * Returns the cap that onAdmired compares with the next avatar count. The cap is lower on
     * screens under 320 dpi and lower again once the admire count passes 999. For example, 1200
     * admires at 240 dpi gives 6, and 50 admires at 480 dpi gives 9.
     */
    private int getCountLevel(int count) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, quickRedirect, false,
                7612, new Class[]{int.class}, int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, quickRedirect, false,
                    7612, new Class[]{int.class}, int.class);
        }
        boolean lowDensity = activity.getResources().getDisplayMetrics().densityDpi < 320;
        if (count > 999) {
            return lowDensity ? 6 : 8;
        } else {
            return lowDensity ? 7 : 9;
        }
    }

    /**
     * Shows the alert text in a text view that is created once and reused across binds. Null or
     * empty text adds nothing.
     */
    private void showText(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, 7609,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, 7609,
                    new Class[]{String.class}, void.class);
            return;
        }
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (textView == null) {
            textView = new TextView(activity);
            textView.setTextColor(activity.getResources().getColor(ResColor.detail_text));
            // A font size index outside 0 to 3 falls back to 0, so the spacingLarge lookup uses
            // only indexes 0 through 3.
            int index = appSettings.getFontSize();
            if (index < 0 || index > 3) {
                index = 0;
            }
            textView.setTextSize(ApiUrls.spacingLarge[index]);
            // With a multiplier of 0, each line's height becomes the added spacing, which is 1.5
            // times the text size. For example, 16 px text gives 24 px lines.
            textView.setLineSpacing(textView.getTextSize() * 1.5f, 0f);
            textView.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        }
        container.addView(textView);
        textView.setText(text);
    }

    /**
     * Reuses one catalog list, clears its old rows and fills it with the given items. The
     * article's group id is passed along, or 0 when no article is set.
     */
    private void showRelatedNews(List<ArticleInfo.RelatedNews> relatedNews) {
        if (PatchProxy.isSupport(new Object[]{relatedNews}, this, quickRedirect, false, 7615,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{relatedNews}, this, quickRedirect, false, 7615,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (relatedNewsView == null) {
            relatedNewsView = new CatalogListLayout(activity);
            relatedNewsView.setLayoutParams(createMarginParams(AutoUtils.scaleValue(60)));
        } else {
            relatedNewsView.removeAllViews();
        }
        container.addView(relatedNewsView);
        relatedNewsView.populate(relatedNews, article != null ? article.mGroupId : 0L, activity,
                picConfig, imageLoader, imageWidth, imageHeight);
    }

    /**
     * Full-width, wrap-content params with only a top margin. Top-level panel children use these,
     * and bind then gives the first child a smaller margin.
     */
    private static LinearLayout.LayoutParams createMarginParams(int topMargin) {
        if (PatchProxy.isSupport(new Object[]{new Integer(topMargin)}, null, quickRedirect, true,
                7616, new Class[]{int.class}, LinearLayout.LayoutParams.class)) {
            return (LinearLayout.LayoutParams) PatchProxy.accessDispatch(new Object[]{new Integer(topMargin)}, null,
                    quickRedirect, true, 7616, new Class[]{int.class}, LinearLayout.LayoutParams.class);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    /**
     * Stops the video ad once it lies wholly above the screen or wholly below its height. On a
     * 1920 px screen, a 600 px ad whose top is at -700 has its bottom at -100, so it is stopped.
     * An ad whose top is at 1900 is still partly visible and keeps playing.
     */
    private void checkOffscreenAd() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7626,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7626,
                    new Class[0], void.class);
            return;
        }
        if (videoAdView != null && adContainer != null) {
            int[] location = new int[2];
            videoAdView.getLocationOnScreen(location);
            int top = location[1];

            int bottom = top + videoAdView.getMeasuredHeight();

            if (bottom < 0 || top > activity.getResources().getDisplayMetrics().heightPixels) {
                videoAdView.stopVideo();
            }
        }


    }

    public void refreshLikeCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, 7601,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, 7601,
                    new Class[0], void.class);
            return;
        }
        // The like count is refreshed only when both the bound data and the like bar exist.
        // resetDigg shows the like just counted before the new count is shown.
        ArticleInfo x = articleInfo;
        if (x != null && likeView != null) {
            likeView.resetDigg();
            likeView.setLikeNum(x.getLikeCount());
        }
    }

    public void setHeaderVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 7600,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, quickRedirect, false, 7600,
                    new Class[]{int.class}, void.class);
            return;
        }
        headerView.setVisibility(visibility);
    }

    /**
     * Routes an ad click by the model's type. Type 1 passes the open, package, download and web
     * URLs, the detail_ad tag and the download_confirm label to the full handler. Type 2 builds a
     * click event for detail_ad and passes the open URL, web URL, web title and orientation. A
     * null model or any other type does nothing.
     */
    public void handleAdClick(Context context, BaseAd model) {
        if (PatchProxy.isSupport(new Object[]{context, model}, this, quickRedirect, false, 7623,
                new Class[]{Context.class, BaseAd.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, model}, this, quickRedirect, false, 7623,
                    new Class[]{Context.class, BaseAd.class}, void.class);
            return;
        }
        if (model == null) {
            return;
        }
        if (model.mType == 1) {
            AdModel.handleAdClickFull(context, model.mOpenUrl, model.mPackage,
                    model.mDownloadUrl, model.mWebUrl, model.mId,
                    model.mAppName, true, true, "detail_ad", null,
                    "download_confirm", model.mAppName, "", model.mAlertText,
                    true, model.mLogExtra);
        } else if (model.mType == 2) {
            AdModel.AdClickEvent adClickEvent = new AdModel.AdClickEvent(
                    activity, "detail_ad", "click", model.mId, model.mLogExtra);
            AdModel.handleAdClick(context, model.mOpenUrl, model.mWebUrl,
                    model.mWebTitle, model.mOrientation, true, adClickEvent);
        }
    }

    /**
     * Rebuilds the panel from the given info. It clears every child, shows the alert text, then
     * renders each extra field in the map's iteration order, so the on-screen order follows
     * extraFields. Unknown keys are skipped. A null info leaves the current panel unchanged.
     */
    public void bind(ArticleInfo model, long sourceGroupId,
            View.OnClickListener likeClick, View.OnClickListener reportClick) {
        if (PatchProxy.isSupport(new Object[]{model, new Long(sourceGroupId), likeClick, reportClick},
                this, quickRedirect, false, 7607,
                new Class[]{ArticleInfo.class, long.class, View.OnClickListener.class, View.OnClickListener.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{model, new Long(sourceGroupId), likeClick, reportClick},
                    this, quickRedirect, false, 7607,
                    new Class[]{ArticleInfo.class, long.class, View.OnClickListener.class, View.OnClickListener.class},
                    void.class);
            return;
        }
        if (model == null)
            return;
        // fresh is true on the first bind or when the group id changes. Only then is a new
        // related-news impression group built, so rebinding the same article keeps the existing
        // group.
        boolean fresh = (this.articleInfo == null && model != null)
                || (this.articleInfo != null && model != null && this.articleInfo.groupId != model.groupId);
        this.articleInfo = model;
        this.sourceGroupId = sourceGroupId;
        // Removing all children also detaches the views kept in fields. The render methods add
        // them back as their keys come up.
        container.removeAllViews();

        if (!TextUtils.isEmpty(model.alertText))
            showText(model.alertText);
        for (Map.Entry<String, Object> x : model.extraFields.entrySet()) {
            switch (x.getKey()) {
                case "ad":
                    renderAd((ArticleInfo.AdBundle) x.getValue());
                    break;
                case "like_and_rewards":
                    renderLikeAndRewards((ArticleInfo.LikeAndRewards) x.getValue(), likeClick, reportClick);
                    break;
                // The list from the map becomes relatedItems itself, not a copy, so later
                // appendRelatedNews calls add to that same list object.
                case "related_news": {
                    if (relatedItems != null) {
                        relatedItems = new ArrayList<>();
                    } else {
                        relatedItems = new ArrayList<>();
                    }
                    //noinspection unchecked
                    relatedItems = (List<ArticleInfo.RelatedNews>) x.getValue();
                    // An empty list shows no section and sets up no impression group.
                    if (!relatedItems.isEmpty()) {
                        if (fresh) {
                            setupExposureMonitor(relatedItems.size(), 9);
                        }
                        showRelatedNews(relatedItems);
                    }
                }
                break;
                case "admin_debug":
                    renderAdminDebug((WebTitleModel) x.getValue());
                    break;
            }
        }

        // Whatever kind of view comes first in the panel gets a top margin of scaled 44 instead of
        // 60.
        if (container.getChildCount() > 0) {
            container.getChildAt(0).setLayoutParams(createMarginParams(AutoUtils.scaleValue(44)));
        }
    }

    /**
     * Stores the article and hides the tip unless the bound info already belongs to the same
     * group. For example, info and article both in group 5 leave the tip as it is, while a
     * different id, a null article or no bound info hides it.
     */
    public void setArticleModel(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, quickRedirect, false, 7598,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, quickRedirect, false, 7598,
                    new Class[]{Article.class}, void.class);
            return;
        }
        this.article = article;
        if (articleInfo != null && article != null && articleInfo.groupId == article.mGroupId) {
            return;
        }
        tipView.setVisibility(View.GONE);
    }

    /**
     * Counts one more admire and adds the profile's avatar while the cap from getCountLevel allows
     * it. At 480 dpi with 500 admires the cap is 9: with 7 avatars the next avatar is added, and
     * with 8 only the count rises.
     */
    public void onAdmired(UserProfile profile) {
        if (PatchProxy.isSupport(new Object[]{profile}, this, quickRedirect, false, 7614,
                new Class[]{UserProfile.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{profile}, this, quickRedirect, false, 7614,
                    new Class[]{UserProfile.class}, void.class);
            return;
        }
        if (likeView == null || !likeView.isAdmireButtonVisible() || profile == null) {
            return;
        }
        int admireNum = likeView.getAdmireNum() + 1;
        int levelNum = likeView.getAvatarCount() + 1;
        int limit = getCountLevel(admireNum);
        likeView.setAdmireNum(admireNum);
        if (levelNum >= limit) {
            return;
        }
        likeView.addRewardAvatar(profile);
    }

    /**
     * Sends a detail event whose extra holds the article's item id. An article must be set before
     * this is called, because mItemId is read without a check.
     */
    void sendEvent(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, 7621,
                new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, 7621,
                    new Class[]{String.class}, void.class);
            return;
        }
        JSONObject extra = new JSONObject();
        try {
            extra.put("item_id", article.mItemId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendEventWithExtra(tag, extra);
    }

    /**
     * Logs under the detail category with the bound group id and the source group id from bind.
     * Nothing is sent before a bind or when the group id is 0.
     */
    void sendEventWithExtra(String tag, JSONObject extra) {
        if (PatchProxy.isSupport(new Object[]{tag, extra}, this, quickRedirect, false, 7622,
                new Class[]{String.class, JSONObject.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{tag, extra}, this, quickRedirect, false, 7622,
                    new Class[]{String.class, JSONObject.class}, void.class);
            return;
        }
        if (articleInfo == null || articleInfo.groupId == 0)
            return;
        EventLogger2.onEvent(activity, "detail", tag, articleInfo.groupId, sourceGroupId, extra);
    }

    /**
     * Adds the items that are not already present, as judged by contains and therefore by the
     * items' equals, and fills only those new items into the existing list view. For example, with
     * A and B shown, appending B and C adds only C and rebuilds the impression group for 3 items.
     */
    public void appendRelatedNews(List<ArticleInfo.RelatedNews> item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, quickRedirect, false, 7606,
                new Class[]{List.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, quickRedirect, false, 7606,
                    new Class[]{List.class}, void.class);
            return;
        }
        if (relatedItems == null) {
            relatedItems = new ArrayList<>();
        }
        List<ArticleInfo.RelatedNews> additional = new ArrayList<>();
        // item must not be null. Duplicates inside item are dropped too, because each added item
        // is already in relatedItems when the next one is checked.
        for (ArticleInfo.RelatedNews news : item) {
            if (!relatedItems.contains(news)) {
                relatedItems.add(news);
                additional.add(news);
            }
        }
        // When nothing new was added, the impression group and the views stay as they are.
        if (additional.isEmpty()) {
            return;
        }
        setupExposureMonitor(relatedItems.size(), 9);
        // Without a list view, the items are still recorded and counted by the new group, but no
        // rows are drawn.
        if (relatedNewsView == null) {
            return;
        }
        relatedNewsView.populate(additional, article != null ? article.mGroupId : 0L, activity,
                picConfig, imageLoader, imageWidth, imageHeight);
        relatedNewsView.invalidate();
    }

    public void setTipVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect, false,
                7599, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                    false, 7599, new Class[]{boolean.class}, void.class);
            return;
        }
        tipView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * info[0] and info[1] give the top and bottom of the visible area, in the same window
     * coordinates as getLocationInWindow. The method first stops an off-screen video ad, then
     * finds which related-news rows fall inside that area and passes their first and last indexes
     * to the impression group. All rows are taken to share the first row's height, and -1 for both
     * indexes means no rows are visible.
     */
    public void updateExposure(int[] info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, quickRedirect, false, 7625,
                new Class[]{int[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, quickRedirect, false, 7625,
                    new Class[]{int[].class}, void.class);
            return;
        }
        checkOffscreenAd();

        if (exposureMonitor == null || info == null) {
            return;
        }
        ViewGroup parent = null;
        // Only report type 9 has a list to measure. Any other type leaves parent null and reports
        // nothing.
        switch (lastReportType) {
            case 9:
                parent = relatedNewsView;
                break;
        }
        if (parent == null) {
            return;
        }
        int first = -1;
        int last = -1;
        int count = parent.getChildCount();
        if (count <= 0) {
            return;
        }
        // A hidden list or an area with no height skips the math, but the call below still runs
        // with -1 and -1, which clears the visible range.
        if (parent.getVisibility() == View.VISIBLE && info[1] > info[0]) {
            View itemView = parent.getChildAt(0);
            View bottom = parent.getChildAt(count - 1);
            int height = itemView.getHeight();
            // A row with no height yet, such as one not laid out, returns without reporting. This
            // also keeps the divisions below from dividing by zero.
            if (height <= 0) {
                return;
            }
            int distance = 0;
            distance += height;
            itemView.getLocationInWindow(tmpLocation);
            int firstTop = tmpLocation[1];
            bottom.getLocationInWindow(tmpLocation);
            // The list's bottom is the last row's top plus one row height.
            int lastBottom = tmpLocation[1] + distance;
            do {
                // Indexes are computed only when the list and the visible area overlap. With 100
                // px rows, the first top at 300 and 10 rows (so the last bottom is 1300), an area
                // from 450 to 820 gives first = 150 / 100 = 1 and last = 520 / 100 = 5, which
                // covers rows 1 to 5.
                if (firstTop <= info[1] && lastBottom >= info[0]) {
                    if (firstTop < info[0]) {
                        first = (info[0] - firstTop) / distance;
                    } else {
                        first = 0;
                    }
                    if (lastBottom < info[1]) {
                        last = count - 1;
                    } else {
                        last = (info[1] - firstTop) / distance;
                        // When the area ends exactly on a row boundary, the row that starts there
                        // is not visible, so the index steps back. A bottom of 800 gives 500 / 100
                        // = 5 with no remainder, so last becomes 4.
                        if ((info[1] - firstTop) % distance == 0)
                            last--;
                    }
                    // Clamps last to the final row in case the area extends past the list.
                    last = Math.min(last, count - 1);
                }
            } while (false);
        }
        exposureMonitor.updateVisibleRange(first, last);
    }

    public int getRelatedCount() {
        if (PatchProxy.isSupport(new Object[]{}, this, quickRedirect, false, 7605,
                new Class[0], int.class)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, quickRedirect, false, 7605,
                    new Class[0], int.class);
        }
        return relatedCount.get();
    }

    /**
     * Stores the flag and passes it to the like bar if the bar already exists. Otherwise
     * onInfoBound applies the stored flag once a bar is present.
     */
    public void setReportEnabled(boolean reportEnabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(reportEnabled ? (byte) 1 : (byte) 0)}, this, quickRedirect,
                false, 7603, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(reportEnabled ? (byte) 1 : (byte) 0)}, this,
                    quickRedirect, false, 7603, new Class[]{boolean.class}, void.class);
            return;
        }
        this.reportEnabled = reportEnabled;
        if (likeView != null)
            likeView.setIsReport(reportEnabled);
    }

    /**
     * After the info is bound: the like bar (created or re-added by bind) shows the stored report
     * state, which setReportEnabled keeps while no bar exists.
     */
    public void onInfoBound() {
        if (likeView != null) {
            likeView.setIsReport(reportEnabled);
        }
    }

    /**
     * Before any bind, or without an ad bundle, the result is false. Otherwise it is true when at
     * least one model in the bundle is valid, and a valid app model counts only while its package
     * is not installed.
     */
    public boolean hasAdContent() {
        boolean b;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7617,
                new Class[0], boolean.class)) {
            b = (Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7617,
                    new Class[0], boolean.class);
        } else if (articleInfo == null || articleInfo.adBundle == null) {
            b = false;
        } else {
            ArticleInfo.AdBundle x = articleInfo.adBundle;
            b = (x.bannerModel != null && x.bannerModel.isValid())
                    || (x.mixedModel != null && x.mixedModel.isValid())
                    || (x.imageModel != null && x.imageModel.isValid())
                    || (x.phoneModel != null && x.phoneModel.isValid())
                    || (x.mediaModel != null && x.mediaModel.isValid())
                    || (x.appModel != null && x.appModel.isValid()
                            && !AppInstallUtils.isAppInstalled(activity, x.appModel.mPackage))
                    || (x.taobaoModel != null && x.taobaoModel.isValid())
                    || (x.formModel != null && x.formModel.isValid())
            ;
        }
        return b;
    }

    /**
     * Resumes the ad views left by earlier renders. Nothing happens without bound info or an ad
     * bundle. The app-ad holder refreshes its rating only while the info's app model is valid.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7618,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7618,
                    new Class[0], void.class);
            return;
        }
        if (articleInfo == null || articleInfo.adBundle == null) {
            return;
        }
        if (articleInfo.appModel != null && articleInfo.appModel.isValid() && adHelper != null) {
            adHelper.refreshRating();
        }
        if (videoAdView != null) {
            videoAdView.resumeDownload();
        }
        if (groupAdView != null) {
            groupAdView.onShow();
        }
        if (imageAdView != null) {
            imageAdView.resumeDownload();
        }
        if (appAdView != null) {
            appAdView.onResumeAd();
        }
    }

    /**
     * Uses the same guards as onResume and calls the pause-side methods of the same views, plus
     * the holder's startDownload.
     */
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7619,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7619,
                    new Class[0], void.class);
            return;
        }
        if (articleInfo == null || articleInfo.adBundle == null) {
            return;
        }
        if (articleInfo.appModel != null && articleInfo.appModel.isValid() && adHelper != null) {
            adHelper.startDownload();
        }
        if (videoAdView != null) {
            videoAdView.pauseDownload();
        }
        if (groupAdView != null) {
            groupAdView.onHide();
        }
        if (imageAdView != null) {
            imageAdView.pauseDownload();
        }
        if (appAdView != null) {
            appAdView.onPauseAd();
        }
    }

    /**
     * Reads the night mode flag once and passes it to each view this panel created that still
     * exists. Views that were never created are skipped by their null checks.
     */
    public void applyNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7620,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7620,
                    new Class[0], void.class);
            return;
        }
        boolean node = appSettings.isNightMode();
        if (textView != null) {
            textView.setTextColor(activity.getResources().getColor(ResColor.detail_text_theme));
        }
        if (tagLayout != null) {
            tagLayout.refreshTheme();
        }
        if (likeView != null) {
            likeView.applyNightMode(node);
        }
        if (relatedNewsView != null) {
            relatedNewsView.pauseAll();
        }
        if (adBannerView != null) {
            adBannerView.setNightMode(node);
        }
        if (adHelper != null) {
            adHelper.applyTheme();
        }
        if (adButtonView != null) {
            adButtonView.setNightMode(node);
        }
        if (videoAdView != null) {
            videoAdView.setNightMode(node);
        }
        if (imageAdView != null) {
            imageAdView.setNightMode(node);
        }
        if (groupAdView != null) {
            groupAdView.setNightMode(node);
        }
        if (textAdView != null) {
            textAdView.setNightMode(node);
        }
        if (titleAdView != null) {
            titleAdView.setNightMode(node);
        }
        if (adminDebugView != null) {
            adminDebugView.setNightMode(node);
        }
        if (adRecommendView != null) {
            adRecommendView.setNightMode(node);
        }
        if (appAdView != null) {
            appAdView.setNightMode(node);
        }
    }

    /**
     * Stops the video ad when one exists, then runs the same steps as onPause.
     */
    public void onHide() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 7627,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 7627,
                    new Class[0], void.class);
            return;
        }
        if (videoAdView != null && adContainer != null) {
            videoAdView.stopVideo();
        }
        onPause();

    }

    /**
     * Returns the live list rather than a copy, so callers also see later appends.
     */
    public List<ArticleInfo.RelatedNews> getRelatedItems() {
        return relatedItems;
    }

}
