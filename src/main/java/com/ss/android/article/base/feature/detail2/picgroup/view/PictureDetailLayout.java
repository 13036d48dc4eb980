/*
 * Shows an article's pictures in a ViewPager inside this layout, with a caption panel below them.
 * After the pictures there may be an image-ad page and a grid page of related articles.
 * bindArticle creates the PictureAdapter on its first call and attaches the page transformer and
 * page listener. setBindArticleInfo then adds the related list and the ad, which changes the page
 * count and the type of the trailing positions. The page listener calls setPageVisibility and
 * updateDescription, which set the host activity's bars and title and rebuild the caption for each
 * new page. Most methods first ask PatchProxy whether a replacement is registered for their id,
 * and if so dispatch to it instead of running their own body.
 */
package com.ss.android.article.base.feature.detail2.picgroup.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.track.AdEventUtils;
import com.ss.android.ad.track.AdTrackFactory;
import com.ss.android.article.base.feature.detail.model.ArticleDetail;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.ImageRecomAd;
import com.ss.android.article.base.feature.detail.model.SubInfo;
import com.ss.android.article.base.feature.detail.presenter.RelatedGridAdapter;
import com.ss.android.article.base.feature.detail.view.ImageSaveDialog;
import com.ss.android.article.base.feature.detail2.event.TitleBarAdEvent;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.ui.GridViewWithHeaderAndFooter;
import com.ss.android.article.base.ui.PaddedDrawableSpan;
import com.ss.android.image.DraweeImageViewTouch;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.base.utils.ItemKeyUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.app.ScreenContext;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.image.Image;
import com.ss.android.image.ImageLoader;
import com.ss.android.image.drawee.ImageControllerBuilder;
import com.ss.android.image.drawee.PicassoControllerBuilder;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.messagebus.MessageBus;
import com.ss.android.resource.base.ResDimen;
import com.ss.android.resource.base.ResDrawable;
import com.ss.android.resource.base.ResId;
import com.ss.android.resource.base.ResLayout;
import com.ss.android.resource.base.ResString;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view state shared by the outer layout, its PictureAdapter and the listener classes,
 * which read and write these fields directly.
 */
public class PictureDetailLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Limits reportAdShow to one show event for the lifetime of this layout; the shown code never
     * sets it back to false.
     */
    private boolean adShowReported;
    /**
     * The ad taken by bindArticleInfo; together with adType it decides whether an ad page exists,
     * through hasValidAd.
     */
    ImageRecomAd adInfo;
    /**
     * True for "action" and "app" ads; it reaches the ad card only when the card is first built.
     */
    private boolean isActionAd;
    LinearLayout reloadLayout;
    TextView descriptionView;
    ViewPager viewPager;
    ProgressBar progressBar;
    Resources resources;
    LayoutInflater inflater;
    PictureAdapter adapter;
    Article detailModel;
    ArticleInfo articleInfo;
    ArticleDetail articleDetail;
    NewDetailActivity activity;
    PictureDetailCallback callback;
    LinearLayout bottomLayout;
    String goDetailLabel;
    /**
     * Number of picture pages, set by the adapter from the article's sub items; positions at
     * picCount and beyond are ad or related pages.
     */
    public int picCount;
    /**
     * relatedShowing, adShowing and adVisible follow the type of the selected page and are set in
     * setPageVisibility; dragTo, releaseDrag and canDrag use them to pick which page view to move.
     */
    public boolean relatedShowing;
    public boolean adShowing;
    public boolean adVisible;
    /**
     * Paging touch slop scaled for the display, read in init.
     */
    float touchSlop;
    /**
     * Index of the last picture page selected; ad and related pages do not change it, so
     * getReadPct counts pictures only.
     */
    int readIndex;
    /**
     * Highest pager position made primary so far, ad and related positions included;
     * reportSlideOver reports it.
     */
    int maxPosition = 0;
    /**
     * Whether the caption and bars are meant to be shown. toggleBottomLayout flips it before its
     * fade ends, so the animator listeners read the new value.
     */
    boolean bottomVisible = true;
    private boolean active = false;
    /**
     * Last ViewPager scroll state, stored by the page listener.
     */
    int scrollState = 0;
    private boolean isOriginal = false;
    /**
     * Caption sizes in pixels. headerHeight (177dp) is how much of a tall caption stays visible
     * when folded. titleMargin (12dp) is slack, so a caption only slightly taller than
     * headerHeight is not made draggable. containerHeight is the caption's measured height.
     */
    int headerHeight = 0;
    int titleHeight = 0;
    int containerHeight = 0;
    int titleMargin = 0;
    /**
     * Set while a touch that began on the caption is in progress; it switches dragTo and
     * releaseDrag from moving the page to moving the caption.
     */
    boolean isScrolling = false;
    /**
     * -1 means no usable ad. bindArticleInfo sets 0 (web), 1 (action), 4 (app) or 7 (full-image
     * ad, used for display type 0).
     */
    private int adType = -1;
    private final float alphaFactor;
    /**
     * Caption translationY at the moment the current caption drag began; drag offsets are added to
     * it.
     */
    float translationOffset;
    View.OnClickListener bottomClickListener;
    private Animator.AnimatorListener bottomShowListener;
    private Animator.AnimatorListener bottomHideListener;
    View.OnClickListener imageClickListener;

    public PictureDetailLayout(Context context) {
        super(context);
        alphaFactor = 10.0F;
        translationOffset = 0.0F;
        bottomClickListener = new PictureDetailClickListener(this);
        bottomShowListener = new BottomShowAnimatorListener(this);
        bottomHideListener = new BottomHideAnimatorListener(this);
        imageClickListener = new ImageClickListener(this);
        // init must run after the listeners exist, because initListeners hands bottomClickListener
        // to the reload layout.
        init(context);
    }

    public PictureDetailLayout(Context context, AttributeSet set) {
        super(context, set);
        alphaFactor = 10.0F;
        translationOffset = 0.0F;
        bottomClickListener = new PictureDetailClickListener(this);
        bottomShowListener = new BottomShowAnimatorListener(this);
        bottomHideListener = new BottomHideAnimatorListener(this);
        imageClickListener = new ImageClickListener(this);
        init(context);
    }

    private void init(Context context) {
        // If PatchProxy has a replacement registered for this method, that runs instead and the
        // body below is skipped. The same pattern opens most methods in this file.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 8081, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 8081, new Class[]{Context.class},
                    void.class);
        } else if (context != null) {
            touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(context));
            // The context must be a NewDetailActivity; any other Context makes this cast throw
            // ClassCastException.
            activity = (NewDetailActivity) context;
            active = true;
            inflater = LayoutInflater.from(context);
            // Inflates the layout into this view, so the findViewById calls below resolve against
            // its children.
            View.inflate(context, ResLayout.picture_detail_layout, this);
            reloadLayout = (LinearLayout) findViewById(ResId.reload_layout);
            descriptionView = (TextView) findViewById(ResId.description_text);
            viewPager = (ViewPager) findViewById(ResId.view_pager);
            progressBar = (ProgressBar) findViewById(ResId.loading_progress);
            bottomLayout = (LinearLayout) findViewById(ResId.bottom_layout);
            resources = context.getResources();
            bottomVisible = true;
            // Touches on the caption mark the start and end of a caption drag.
            descriptionView.setOnTouchListener(new PictureDetailTouchListener(this));
            // The dp sizes are converted to pixels once here, for the drag and fold arithmetic.
            headerHeight = (int) ViewUtils.dip2Px(context, 177.0F);
            titleHeight = (int) ViewUtils.dip2Px(context, 45.0F);
            titleMargin = (int) ViewUtils.dip2Px(context, 12.0F);
            // Leaves a gap of 20 pixels between pages.
            viewPager.setPageMargin(20);
            initListeners();
        }
    }

    private void resetAdBorderTranslation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8087, new Class[0], void.class);
        } else if (adapter.recommendView != null && adapter.recommendView.adBorder != null) {
            // Slides the ad card's border from its current translationX back to 0, after a 300 ms
            // delay and over 300 ms. Nothing happens when the card or its border was never
            // created.
            float translationX = adapter.recommendView.adBorder.getTranslationX();
            ObjectAnimator animator = ObjectAnimator.ofFloat(adapter.recommendView.adBorder, "translationX",
                    new float[]{translationX, 0.0F});
            animator.setStartDelay(300L);
            animator.setDuration(300L);
            animator.start();
        }
    }

    private void reportAdShow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8088, new Class[0], void.class);
        } else if (!adShowReported && hasValidAd()) {
            // Runs only while no show has been reported and an ad is usable. The ad type picks the
            // tag: web and app cards report as detail_ad, action cards as detail_call, the
            // full-image ad as embeded_ad. The flag is set after the switch, so later calls report
            // nothing.
            switch (adType) {
                case 0:
                case 4:
                    AdEventUtils.reportShow(AdTrackFactory.createShowTrack(adInfo), "detail_ad");
                    break;
                case 1:
                    AdEventUtils.reportShow(AdTrackFactory.createShowTrack(adInfo), "detail_call");
                    break;
                case 7:
                    AdEventUtils.reportShow(AdTrackFactory.createShowTrack(adInfo), "embeded_ad");
                    break;
                default:
                    break;
            }
            adShowReported = true;
        }
    }

    private boolean hasValidAd() {
        boolean valid = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0], boolean.class)) {
            valid = (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8089, new Class[0],
                    boolean.class);
        } else if (adInfo != null && adInfo.isValid() && adType != -1) {
            // An ad counts only if it is present, valid by its own check, and of a type
            // bindArticleInfo recognised. getCount and getItemType rely on this to add and place
            // the ad page.
            valid = true;
        }
        return valid;
    }

    private void initListeners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8099, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8099, new Class[0], void.class);
        } else {
            // A tap on the reload layout loads the current picture again.
            reloadLayout.setOnClickListener(bottomClickListener);
        }
    }

    private void setOriginalIcon(SpannableStringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 8085,
                new Class[]{SpannableStringBuilder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, 8085,
                    new Class[]{SpannableStringBuilder.class}, void.class);
        } else if (builder != null) {
            // Appends four placeholder characters and attaches the padded icon span, with 8dp of
            // padding, to exactly that range. Example: after "3/10 " the length is 5, so the span
            // covers 5 to 9, between the index and the abstract text.
            int length = builder.length();
            builder.append("icon");
            PaddedDrawableSpan span = new PaddedDrawableSpan(activity, ResDrawable.original_icon);
            span.setPadding((int) ViewUtils.dip2Px(activity, 8.0F));
            builder.setSpan(span, length, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void updateDescription() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8091, new Class[0], void.class);
        } else if (detailModel != null && detailModel.subItems != null && detailModel.subItems.size() != 0) {
            int currentItem = viewPager.getCurrentItem();
            // On the ad or related pages the current item is past the sub items, so the caption
            // keeps its last text.
            if (currentItem < detailModel.subItems.size()) {
                SubInfo subInfo = detailModel.subItems.get(currentItem);
                SpannableStringBuilder builder = new SpannableStringBuilder();
                // The caption is built in this order: page index, optional original icon, then the
                // abstract text of this picture.
                setPageIndex(builder);
                if (isOriginal) {
                    setOriginalIcon(builder);
                }
                builder.append(subInfo.abstractText);
                descriptionView.setText(builder, TextView.BufferType.SPANNABLE);
                // A one-shot layout listener measures the new caption and folds it if it is tall.
                // Each call adds a new listener, which removes itself after it fires.
                bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));
            }
        }
    }

    void reloadImage(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 8104, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 8104, new Class[]{View.class},
                    void.class);
        } else if (!NetworkUtils2.isNetworkAvailable(activity)) {
            // Without a network only a toast is shown, and the picture stays in its retry state.
            ViewUtils.showToastWithIcon(activity, ResDrawable.toast_error_icon, ResString.network_unavailable);
        } else if (view != null && adapter != null) {
            // Works on the pager's current page whatever view was clicked; the view argument is
            // only checked for null.
            ImageHolder holder = adapter.getPrimaryHolder();
            if (holder != null && holder.imageView != null) {
                DraweeController controller = holder.imageView.getController();
                if (controller != null) {
                    // Sets the picture's existing controller on it again, then swaps the retry
                    // layout for the image and shows the spinner.
                    holder.imageView.setController(controller);
                    holder.setImageMode(true);
                    ViewUtils.setViewVisibility(holder.loadingBar, View.VISIBLE);
                }
            }
        }
    }

    public void bindArticle(Article article) {
        if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 8084,
                new Class[]{Article.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 8084,
                    new Class[]{Article.class}, void.class);
        } else if (article != null) {
            detailModel = article;
            // The first bind creates the adapter and attaches the transformer and page listener
            // once. Later binds only replace the pictures, so the listeners are not added twice.
            if (adapter == null) {
                adapter = new PictureAdapter(activity, article);
                viewPager.setAdapter(adapter);
                viewPager.setPageTransformer(false, new PictureDepthTransformer(this));
                viewPager.addOnPageChangeListener(new PictureDetailPageListener(this));
            } else {
                adapter.updateArticle(article);
            }
            // Caption refreshed for the new article. If the bottom layout is not visible,
            // toggleBottomLayout flips bottomVisible and fades the layout in.
            updateDescription();
            if (!ViewUtils.isViewVisible(bottomLayout)) {
                toggleBottomLayout();
            }
            // The bottom layout is made visible at once as well, whatever fade is in progress.
            setBottomLayoutVisibility(View.VISIBLE);
            // Comment count and repin state go to the host only while its views are usable.
            if (activity.isViewValid()) {
                activity.setCommentCount(article.mCommentCount);
                activity.setRepin(article.mUserRepin);
            }
        }
    }

    void showImageDialog(ImageInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8103, new Class[]{ImageInfo.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8103, new Class[]{ImageInfo.class},
                    void.class);
        } else if (activity != null && info != null && activity instanceof Activity) {
            // Opens the save dialog for the picture; nothing happens without an image.
            new ImageSaveDialog(activity, info).show();
        }
    }

    public void showTextDialog(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 8102, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 8102, new Class[]{String.class},
                    void.class);
        } else if (activity != null && !StringUtils.isEmpty(text) && activity instanceof Activity) {
            // Opens the same dialog built from text instead of an image; empty text is ignored.
            new ImageSaveDialog(activity, text).show();
        }
    }

    public void setLoadingVisible(boolean visible) {
        int shown = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8083, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    8083, new Class[]{boolean.class}, void.class);
        } else {
            // A hidden spinner uses GONE so it takes no space.
            ViewUtils.setViewVisibility(progressBar, !visible ? View.GONE : shown);
        }
    }

    public boolean canDrag(int direction, float y) {
        int upDirection = -1;
        boolean canDrag = true;
        boolean notDraggable = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(direction), new Float(y)}, this, changeQuickRedirect, false, 8105,
                new Class[]{int.class, float.class}, boolean.class)) {
            canDrag = (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(direction), new Float(y)}, this,
                    changeQuickRedirect, false, 8105, new Class[]{int.class, float.class}, boolean.class);
        } else {
            // On a picture page a drag is allowed only while the picture is at its minimum zoom,
            // so pinching and panning win over the dismiss drag.
            ImageHolder holder = adapter.getPrimaryHolder();
            if (holder != null) {
                // Direction 0 is allowed only when the pager cannot scroll toward -1, that is on
                // its first page. Directions 2 and 3 check the caption's scroll toward -1 and +1.
                // Any other direction is refused.
                switch (direction) {
                    case 0:
                        if (holder.imageView.isAtMinScale() && !ViewCompat.canScrollHorizontally(viewPager, -1)) {
                            break;
                        }
                        canDrag = false;
                        break;
                    case 2:
                        // Example for direction 2: a touch whose y lies above the bottom layout's
                        // top is allowed even if the caption can still scroll. A touch on the
                        // caption is allowed only once the caption is at its top.
                        canDrag = holder.imageView.isAtMinScale() && (!descriptionView.isShown()
                                || y < bottomLayout.getY() || !ViewCompat.canScrollVertically(descriptionView, -1)) ? true : notDraggable;
                        break;
                    case 3:
                        if (holder.imageView.isAtMinScale() && (!descriptionView.isShown()
                                || y < bottomLayout.getY() || !ViewCompat.canScrollVertically(descriptionView, 1))) {
                            break;
                        }
                        canDrag = false;
                        break;
                    default:
                        canDrag = false;
                        break;
                }
            } else {
                // Without a picture holder, the related grid checks its own scroll, and every
                // other page falls to the ad rule below.
                View view = adapter.primaryView;
                // The related grid lets a vertical drag through only when it cannot scroll further
                // that way, so the grid's own scrolling comes first.
                if (view != null && view.getTag() instanceof GridHolder && (direction == 2 || direction == 3)) {
                    GridHolder tag = (GridHolder) view.getTag();
                    if (Logger.debug()) {
                        Logger.d("PictureGroupLayout",
                                new StringBuilder().append("gridview is can scroll ")
                                        .append(ViewCompat.canScrollVertically(tag.gridView, direction == 2 ? -1 : 1)).toString());
                    }
                    if (ViewCompat.canScrollVertically(tag.gridView, direction != 2 ? 1 : upDirection)) {
                        canDrag = false;
                    }
                } else if (!adShowing || direction != 2 && direction != 3) {
                    // Other pages allow only vertical drags, and only on the ad page. A grid page
                    // asked about direction 0 also ends here and is refused.
                    canDrag = false;
                }
            }
        }
        return canDrag;
    }

    public boolean releaseDrag(int offset, int alpha, Animator.AnimatorListener listener) {
        boolean handled = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Integer(alpha), listener}, this, changeQuickRedirect,
                false, 8094, new Class[]{int.class, int.class, Animator.AnimatorListener.class}, boolean.class)) {
            handled = (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Integer(alpha), listener},
                    this, changeQuickRedirect, false, 8094,
                    new Class[]{int.class, int.class, Animator.AnimatorListener.class}, boolean.class);
        } else if (isScrolling) {
            // Caption release. A caption no taller than headerHeight plus titleMargin never moved,
            // so only the flag is cleared.
            if (headerHeight >= containerHeight - titleMargin) {
                isScrolling = false;
            } else {
                // Inside the range the caption snaps by direction: upward to 0 (fully open),
                // downward to containerHeight - headerHeight (folded). Example: container 600,
                // header 400, offset -50 from a folded 200 gives 150, so it animates to 0 over 200
                // ms.
                if (offset + translationOffset >= 0.0F && offset + translationOffset <= containerHeight - headerHeight) {
                    if (offset < 0) {
                        ViewCompat.animate(descriptionView).setDuration(200L).translationY(0.0F).start();
                    } else {
                        ViewCompat.animate(descriptionView).setDuration(200L).translationY(containerHeight - headerHeight).start();
                    }
                } else if (offset + translationOffset < 0.0F && descriptionView.getTranslationY() > 0.0F) {
                    // Outside the range the caption is set at once to the nearer end rather than
                    // animated.
                    descriptionView.setTranslationY(0.0F);
                } else if (offset + translationOffset > containerHeight - headerHeight
                        && descriptionView.getTranslationY() < offset + translationOffset) {
                    descriptionView.setTranslationY(containerHeight - headerHeight);
                }
                // The caption case returns false, unlike the page cases below.
                isScrolling = false;
            }
        } else if (listener == null) {
            // Without a listener nothing is animated, and the release still counts as handled.
            handled = true;
        } else {
            // Otherwise the current page moves off by its own height in the drag's direction, and
            // the listener hears when that ends. For a picture, the bottom layout also slides down
            // and fades out, without a listener.
            ImageHolder holder = adapter.getPrimaryHolder();
            if (holder != null) {
                int height = holder.imageView.getHeight();
                if (offset < 0) {
                    height = -height;
                }
                holder.imageView.animate().translationY(height).setListener(listener);
                bottomLayout.animate().translationY(Math.abs(height)).alpha(0.0F);
            } else if (relatedShowing && adapter.gridContainer != null) {
                int height = adapter.gridContainer.getHeight();
                int translation = offset < 0 ? -height : height;
                adapter.gridContainer.animate().translationY(translation).setListener(listener);
            } else if (adShowing && adapter.recommendView != null) {
                int height = adapter.recommendView.getHeight();
                int translation = offset < 0 ? -height : height;
                adapter.recommendView.animate().translationY(translation).setListener(listener);
            }
            // Returns true even when no page view matched and nothing was animated.
            handled = true;
        }
        return handled;
    }

    public boolean dragTo(int offset, int alpha, boolean animate) {
        boolean handled = false;
        if (PatchProxy.isSupport(new Object[]{new Integer(offset), new Integer(alpha),
                new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8093,
                new Class[]{int.class, int.class, boolean.class}, boolean.class)) {
            handled = (Boolean) PatchProxy.accessDispatch(new Object[]{new Integer(offset), new Integer(alpha),
                    new Byte(animate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8093,
                    new Class[]{int.class, int.class, boolean.class}, boolean.class);
        } else if (isScrolling) {
            // Caption drag: the caption follows the offset added to its start position, kept
            // within 0 to containerHeight - headerHeight. It moves only when taller than
            // headerHeight plus titleMargin, and this case returns false.
            if (headerHeight < containerHeight - titleMargin) {
                if (offset + translationOffset >= 0.0F && offset + translationOffset <= containerHeight - headerHeight) {
                    descriptionView.setTranslationY(offset + translationOffset);
                } else if (offset + translationOffset < 0.0F && descriptionView.getTranslationY() > 0.0F) {
                    descriptionView.setTranslationY(0.0F);
                } else if (offset + translationOffset > containerHeight - headerHeight
                        && descriptionView.getTranslationY() < offset + translationOffset) {
                    descriptionView.setTranslationY(containerHeight - headerHeight);
                }
            }
        } else {
            // Page drag: the current page follows the finger.
            ImageHolder holder = adapter.getPrimaryHolder();
            if (holder != null) {
                float max;
                // The fade ratio falls ten times as fast as the drag. With height 1000, offset 50
                // gives 0.5, and offset 100 or more gives 0. Before layout, when the height is 0,
                // the caller's alpha of 0 to 255 is used instead.
                if (getHeight() != 0) {
                    max = Math.max(1.0F - Math.abs(offset) * 10.0F / getHeight(), 0.0F);
                } else {
                    max = alpha / 255.0F;
                }
                // When animated, both views ease over 200 ms and the bottom layout also moves down
                // by |offset|. The direct path moves only the picture and fades the bottom layout
                // in place.
                if (animate) {
                    holder.imageView.animate().setDuration(200L).translationY(offset);
                    bottomLayout.animate().setDuration(200L).translationY(Math.abs(offset)).alpha(max);
                } else {
                    holder.imageView.setTranslationY(offset);
                    bottomLayout.setAlpha(max);
                }
            } else if (relatedShowing && adapter.gridContainer != null) {
                if (animate) {
                    adapter.gridContainer.animate().setDuration(200L).translationY(offset);
                } else {
                    adapter.gridContainer.setTranslationY(offset);
                }
            } else if (adShowing && adapter.recommendView != null) {
                // The ad view applies the same fade ratio and offset itself.
                PictureDetailAdView adView = adapter.recommendView;
                float max;
                if (getHeight() != 0) {
                    max = Math.max(1.0F - Math.abs(offset) * 10.0F / getHeight(), 0.0F);
                } else {
                    max = alpha / 255.0F;
                }
                if (animate) {
                    adView.animateAlphaTranslation(max, offset);
                } else {
                    adView.setAlphaAndOffset(max, offset);
                }
            }
            handled = true;
        }
        return handled;
    }

    public void resumeAdView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8095, new Class[0], void.class);
        } else if (adapter != null && adapter.recommendView != null) {
            // Calls the ad card's onDownloadClick; nothing happens without a card.
            adapter.recommendView.onDownloadClick();
        }
    }

    public void logSlideEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, changeQuickRedirect, false, 8107, new Class[]{String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, changeQuickRedirect, false, 8107, new Class[]{String.class},
                    void.class);
        } else if (!StringUtils.isEmpty(label)) {
            // Logs a slide_detail event with this label; empty labels are dropped.
            EventLogger2.onEvent(activity, "slide_detail", label);
        }
    }

    public void setRelatedActive(boolean isActive) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8090, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8090, new Class[]{boolean.class}, void.class);
        } else if (adapter != null) {
            // Resumes or pauses the related grid through the adapter; ignored before the first
            // bindArticle.
            adapter.setRelatedActive(isActive);
        }
    }

    public void pauseAdView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8096, new Class[0], void.class);
        } else if (adapter != null && adapter.recommendView != null) {
            // Calls the ad card's onCancelClick; nothing happens without a card.
            adapter.recommendView.onCancelClick();
        }
    }

    public void setReloadLayoutVisible(boolean visible) {
        int shown = View.VISIBLE;
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8100, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8100, new Class[]{boolean.class}, void.class);
        } else {
            // The reload layout uses INVISIBLE when hidden, so it keeps its space in the
            // layout.
            ViewUtils.setViewVisibility(reloadLayout, !visible ? View.INVISIBLE : shown);
        }
    }

    public void reportSlideOver() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8097, new Class[0], void.class);
        } else {
            // Marks the layout inactive even when nothing is logged.
            active = false;
            if (activity != null && detailModel != null) {
                JSONObject object = new JSONObject();
                try {
                    // maxPosition is zero-based, so +1 is the number of pages reached: maxPosition
                    // 4 and picCount 10 report 5 of 10. Ad and related positions count toward
                    // maxPosition.
                    object.put("show_pic", maxPosition + 1);
                    object.put("all_pic", picCount);
                } catch (JSONException e) {}
                // Logged under goDetailLabel with the article's group id.
                EventLogger2.onEventWithJson(activity, "slide_over", goDetailLabel, detailModel.mGroupId, 0L, object);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, 8098, new Class[]{Canvas.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, 8098, new Class[]{Canvas.class},
                    void.class);
        } else if (getVisibility() == View.VISIBLE) {
            // Children are drawn only while this layout is VISIBLE.
            super.dispatchDraw(canvas);
        }
    }

    public void toggleBottomLayout() {
        boolean hidden = false;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8101, new Class[0], void.class);
        } else {
            // The host is told the state before the flip, so true here means the bars are about to
            // hide.
            if (activity.isViewValid()) {
                activity.onBottomLayoutToggle(bottomVisible);
            }
            // A 220 ms fade. The hide listener sets GONE at its end; the show listener sets
            // VISIBLE at its start.
            if (bottomVisible) {
                bottomLayout.animate().alpha(0.0F).setDuration(220L).setListener(bottomHideListener);
            } else {
                bottomLayout.animate().alpha(1.0F).setDuration(220L).setListener(bottomShowListener);
            }
            // Plain negation. It changes before the fade ends, which lets the hide listener notice
            // a toggle back.
            bottomVisible = !bottomVisible ? true : hidden;
            // Logs the new state.
            logSlideEvent(bottomVisible ? "show_content" : "hide_content");
        }
    }

    public float getReadPct() {
        // Fraction of pictures read: readIndex 2 with picCount 8 gives 3/8 = 0.375. With no
        // pictures the result is 0, with no division.
        return picCount > 0 ? (float) (readIndex + 1) / picCount : 0.0F;
    }

    public void setArticleDetail(ArticleDetail articleDetail) {
        this.articleDetail = articleDetail;
    }

    public void setBindArticleInfo(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8106, new Class[]{ArticleInfo.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8106,
                    new Class[]{ArticleInfo.class}, void.class);
        } else {
            // Stored first, and passed on only if bindArticle has already created the adapter.
            articleInfo = info;
            if (adapter != null) {
                // The related list goes in before the ad. Both change getCount, and the
                // notifyDataSetChanged in bindArticleInfo then sees both.
                adapter.setRelatedList(info.galleryList);
                adapter.bindArticleInfo(info);
            }
        }
    }

    void setBottomLayoutVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8108,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 8108,
                    new Class[]{int.class}, void.class);
        } else {
            // Sets visibility directly, bypassing any fade; the callers pass VISIBLE or GONE.
            bottomLayout.setVisibility(visibility);
        }
    }

    public void setCallback(PictureDetailCallback callback) {
        this.callback = callback;
    }

    public void setGoDetailLabel(String label) {
        goDetailLabel = label;
    }

    public void setOriginal(boolean original) {
        isOriginal = original;
    }

    public void setPageIndex(SpannableStringBuilder builder) {
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, 8092,
                new Class[]{SpannableStringBuilder.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, 8092,
                    new Class[]{SpannableStringBuilder.class}, void.class);
        } else if (adapter != null && viewPager != null && detailModel.subItems != null) {
            int size = detailModel.subItems.size();
            // The pager position is zero-based, so the third page of 10 reads "3/10".
            String index = viewPager.getCurrentItem() + 1 + "/" + size;
            int indexOf = index.indexOf("/");
            int length = index.length();
            builder.append(index);
            int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0F, resources.getDisplayMetrics());
            // The text from the slash to the end is set to 12sp. For "3/10", indexOf is 1 and
            // length is 4, so "/10" is small and "3" keeps the view's text size.
            builder.setSpan(new AbsoluteSizeSpan(textSize, false), indexOf, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // A trailing space separates the index from what follows it.
            builder.append(" ");
        }
    }

    public void setPageVisibility(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8086,
                new Class[]{int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8086,
                    new Class[]{int.class}, void.class);
        } else if (adapter != null && !activity.isFinishing()) {
            // The page type decides the page flags, the bars and title, and what is logged; none
            // of this runs once the host is finishing.
            int itemType = adapter.getItemType(position);
            relatedShowing = itemType == 3;
            adShowing = itemType == 2;
            adVisible = itemType == 2;
            // Announces the page type on the message bus.
            MessageBus.post(new TitleBarAdEvent(1, itemType));
            switch (itemType) {
                case 0:
                case 1:
                    // Picture pages leave related mode and restore the comment and repin counts.
                    // The bars are shown only if the caption was left visible.
                    activity.setRelatedMode(false);
                    if (articleDetail != null) {
                        activity.setCommentCount(detailModel.mCommentCount);
                        activity.setRepin(detailModel.mUserRepin);
                    }
                    if (bottomVisible) {
                        activity.setBottomBarVisible(true);
                        activity.setTitleBarVisible(true);
                        setBottomLayoutVisibility(View.VISIBLE);
                        break;
                    }
                    activity.setBottomBarVisible(false);
                    activity.setTitleBarVisible(false);
                    break;
                case 2:
                    // Ad page: title bar hidden, title text from the ad or a default, bottom
                    // layout's running fade stopped and the layout hidden at once, border slid
                    // back, and one show report.
                    activity.setTitleBarVisible(false);
                    if (hasValidAd() && !TextUtils.isEmpty(adInfo.title)) {
                        activity.setTitleText(adInfo.title);
                    } else {
                        activity.setTitleText(activity.getString(ResString.ad_default_title));
                    }
                    bottomLayout.animate().cancel();
                    setBottomLayoutVisibility(View.GONE);
                    resetAdBorderTranslation();
                    reportAdShow();
                    break;
                case 3:
                    {
                        // Related page: title bar with the related title, caption hidden, and a
                        // related_show event carrying the item id under the group id.
                        activity.setTitleBarVisible(true);
                        activity.setRelatedMode(true);
                        activity.setTitleText(activity.getString(ResString.related_pictures_title));
                        bottomLayout.animate().cancel();
                        setBottomLayoutVisibility(View.GONE);
                        long mItemId = detailModel.mItemId;
                        long mGroupId = detailModel.mGroupId;
                        JSONObject object = new JSONObject();
                        try {
                            object.put("item_id", mItemId);
                        } catch (JSONException e) {}
                        EventLogger2.onEventWithJson(activity, "slide_detail", "related_show", mGroupId, 0L, object);
                        break;
                    }
                default:
                    break;
            }
            if (adapter != null) {
                // Only while the related page is current is the related grid kept resumed.
                adapter.setRelatedActive(relatedShowing);
            }
            if (activity.isViewValid()) {}
        }
    }

    /**
     * Told when the bottom layout finishes fading in or out.
     */
    public interface PictureDetailCallback {
        void onBottomHide();

        void onBottomShow();
    }

    /**
     * Tags the single ad card so createCardView can find its ad view again.
     */
    private class AdHolder {
        PictureDetailAdView adView;
    }

    /**
     * Tag of the related grid container; canDrag looks for it to recognise the grid page.
     */
    private static class GridHolder {
        GridViewWithHeaderAndFooter gridView;
    }

    /**
     * The views of one picture page, stored under tag_holder on the page. getPrimaryHolder returns
     * it only for picture pages and full-image ad pages.
     */
    static class ImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        DraweeImageViewTouch imageView;
        LinearLayout clickLayout;
        ProgressBar loadingBar;
        /**
         * True while the retry layout replaces the picture. setPrimaryItem retries such a page
         * when it becomes current and the network is up.
         */
        boolean showingRecommend;
        PictureRecommendBorderLayout recommendBorder;

        private ImageHolder() {}

        void setImageMode(boolean showImage) {
            int shown = View.VISIBLE;
            if (PatchProxy.isSupport(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8149, new Class[]{boolean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(showImage ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 8149, new Class[]{boolean.class}, void.class);
            } else {
                // The image and the retry layout are opposite: true shows the image and removes
                // the retry layout, false does the reverse.
                showingRecommend = !showImage;
                ViewUtils.setViewVisibility(imageView, showImage ? View.VISIBLE : View.GONE);
                ViewUtils.setViewVisibility(clickLayout, showImage ? View.GONE : shown);
            }
        }
    }

    /**
     * Pages run in this order: pictures 0 to picCount-1, then the ad page if hasValidAd, then the
     * related grid if a related list exists. Picture views are pooled; the ad card and the grid
     * are single views kept in fields.
     */
    class PictureAdapter extends PagerAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The page the pager last made primary; getPrimaryHolder and canDrag read it.
         */
        private View primaryView;
        private List<Article> relatedList;
        RelatedGridAdapter relatedAdapter;
        private View gridContainer;
        PictureDetailAdView recommendView;
        /**
         * Pool of picture page views; only positions below picCount are put in or taken out.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();
        private List<SubInfo> articleList = new ArrayList<>();
        /**
         * Guards setPrimaryItem, which the pager calls repeatedly for the same page.
         */
        private int lastPosition = -1;
        LayoutInflater layoutInflater;

        public PictureAdapter(Context context, Article article) {
            if (context != null && article != null) {
                layoutInflater = LayoutInflater.from(context);
                if (article.subItems != null && article.subItems.size() > 0) {
                    // Copies the sub items into the adapter's own list and sets picCount. With no
                    // sub items the list stays empty and picCount keeps its value.
                    articleList.addAll(article.subItems);
                    PictureDetailLayout.this.picCount = articleList.size();
                }
            }
        }

        private View createItemView(View view, int position, ViewGroup group) {
            View itemView;
            if (PatchProxy.isSupport(new Object[]{view, new Integer(position), group}, this, changeQuickRedirect, false,
                    8132, new Class[]{View.class, int.class, ViewGroup.class}, View.class)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), group}, this,
                        changeQuickRedirect, false, 8132, new Class[]{View.class, int.class, ViewGroup.class},
                        View.class);
            } else {
                // Ad positions get the ad view, the related position gets the grid, and every
                // other position gets a picture view, reusing the given view if there is one.
                switch (getItemType(position)) {
                    case 2:
                        itemView = createAdItemView(view, position, group);
                        break;
                    case 3:
                        itemView = createGridView(group);
                        break;
                    default:
                        itemView = createImageView(view, position, group);
                        break;
                }
            }
            return itemView;
        }

        private void loadImage(ImageHolder holder, ImageInfo info) {
            if (PatchProxy.isSupport(new Object[]{holder, info}, this, changeQuickRedirect, false, 8139,
                    new Class[]{ImageHolder.class, ImageInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{holder, info}, this, changeQuickRedirect, false, 8139,
                        new Class[]{ImageHolder.class, ImageInfo.class}, void.class);
            } else if (info != null) {
                // Nothing loads when the info yields no Image.
                Image image = AsyncImageUtils.toImage(info);
                if (image != null) {
                    // The controller plays animated images, allows tap to retry, and tries the
                    // image's requests in order, taking the first one available.
                    PicassoControllerBuilder builder = (PicassoControllerBuilder) ((PicassoControllerBuilder)
                            ((PicassoControllerBuilder) ImageControllerBuilder.getControllerBuilder()
                                    .setAutoPlayAnimations(true)).setTapToRetryEnabled(true))
                            .setFirstAvailableImageRequests(ImageLoader.createRequests(image));
                    // The existing controller is passed as the old one for the builder to reuse.
                    if (holder.imageView.getController() != null) {
                        builder.setOldController(holder.imageView.getController());
                    }
                    holder.imageView.setController(builder.build());
                    holder.imageView.setFitToScreen(true);
                    // A custom hierarchy bound to this holder, set after the controller.
                    holder.imageView.setHierarchy(new PictureDetailHierarchy(this, holder));
                }
            }
        }

        private View createImageView(View view, int position, ViewGroup group) {
            View itemView;
            if (PatchProxy.isSupport(new Object[]{view, new Integer(position), group}, this, changeQuickRedirect, false,
                    8135, new Class[]{View.class, int.class, ViewGroup.class}, View.class)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), group}, this,
                        changeQuickRedirect, false, 8135, new Class[]{View.class, int.class, ViewGroup.class},
                        View.class);
            } else {
                ImageHolder holder;
                // A new page is inflated, gets a holder, and is tagged with the holder and its
                // position; a click on its retry layout reloads the current picture.
                if (view == null) {
                    itemView = layoutInflater.inflate(ResLayout.picture_detail_item, group, false);
                    holder = new ImageHolder();
                    holder.imageView = (DraweeImageViewTouch) itemView.findViewById(ResId.zoom_image);
                    holder.clickLayout = (LinearLayout) itemView.findViewById(ResId.retry_layout);
                    holder.loadingBar = (ProgressBar) itemView.findViewById(ResId.item_progress);
                    itemView.setTag(ResId.tag_holder, holder);
                    itemView.setTag(ResId.tag_position, Integer.valueOf(position));
                    holder.clickLayout.setOnClickListener(PictureDetailLayout.this.bottomClickListener);
                } else {
                    // A recycled view reuses its holder; a view without one is returned as it is.
                    Object tag = view.getTag(ResId.tag_holder);
                    if (tag instanceof ImageHolder) {
                        holder = (ImageHolder) tag;
                        itemView = view;
                    } else {
                        holder = null;
                        itemView = view;
                    }
                }
                if (holder != null) {
                    // Every bind starts from the loading state: retry layout hidden, spinner
                    // shown.
                    ViewUtils.setViewVisibility(holder.clickLayout, View.GONE);
                    ViewUtils.setViewVisibility(holder.loadingBar, View.VISIBLE);
                    SubInfo subInfo = getArticle(position);
                    ImageInfo image;
                    if (subInfo != null) {
                        image = subInfo.image;
                    } else {
                        image = null;
                    }
                    // Only valid images are loaded and get click and long-press handlers.
                    // Otherwise a recycled view keeps whatever listeners it had.
                    if (holder.imageView != null && image != null && image.isValid()) {
                        loadImage(holder, image);
                        holder.imageView.setMyOnClickListener(PictureDetailLayout.this.imageClickListener);
                        // The long press captures this position, so its dialog shows the picture
                        // of the page it was set on.
                        holder.imageView.setOnLongClickListener(new AdapterImageLongClickListener(this, position));
                    }
                }
            }
            return itemView;
        }

        private View createAdItemView(View view, int position, ViewGroup group) {
            View itemView;
            if (PatchProxy.isSupport(new Object[]{view, new Integer(position), group}, this, changeQuickRedirect, false,
                    8136, new Class[]{View.class, int.class, ViewGroup.class}, View.class)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), group}, this,
                        changeQuickRedirect, false, 8136, new Class[]{View.class, int.class, ViewGroup.class},
                        View.class);
            } else {
                itemView = null;
                // The card types (web, action, app) share one card view, type 7 gets a full-image
                // page, and any other type yields null.
                switch (PictureDetailLayout.this.adType) {
                    case 0:
                    case 1:
                    case 4:
                        itemView = createCardView();
                        break;
                    case 7:
                        itemView = createImageAdView(view, position, group);
                        break;
                    default:
                        break;
                }
            }
            return itemView;
        }

        private View createGridView(ViewGroup group) {
            View view;
            if (PatchProxy.isSupport(new Object[]{group}, this, changeQuickRedirect, false, 8134,
                    new Class[]{ViewGroup.class}, View.class)) {
                view = (View) PatchProxy.accessDispatch(new Object[]{group}, this, changeQuickRedirect, false, 8134,
                        new Class[]{ViewGroup.class}, View.class);
            } else {
                GridHolder holder;
                // The grid container is built once and reused on every later call.
                if (gridContainer == null) {
                    gridContainer = layoutInflater.inflate(ResLayout.picture_detail_related_grid, group, false);
                    holder = new GridHolder();
                    holder.gridView = (GridViewWithHeaderAndFooter) gridContainer.findViewById(ResId.related_grid);
                    View header = new View(PictureDetailLayout.this.activity);
                    View footer = new View(PictureDetailLayout.this.activity);
                    // header and footer spacers share the same height
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            PictureDetailLayout.this.resources.getDimensionPixelOffset(ResDimen.related_header_height)
                                    - PictureDetailLayout.this.resources.getDimensionPixelOffset(
                                    ResDimen.related_header_offset));
                    // The spacer height is related_header_height minus related_header_offset,
                    // above and below the grid.
                    header.setLayoutParams(params);
                    footer.setLayoutParams(params);
                    holder.gridView.addHeaderView(header);
                    holder.gridView.addFooterView(footer);
                    gridContainer.setTag(holder);
                } else {
                    holder = (GridHolder) gridContainer.getTag();
                }
                // Without a related adapter the grid is returned empty.
                if (holder != null && relatedAdapter != null) {
                    holder.gridView.setAdapter(relatedAdapter);
                    if (PictureDetailLayout.this.detailModel != null && PictureDetailLayout.this.activity != null) {
                        relatedAdapter.setPageKey(ItemKeyUtils.buildKey(
                                PictureDetailLayout.this.detailModel.mGroupId,
                                PictureDetailLayout.this.detailModel.mItemId));
                        relatedAdapter.setListView(holder.gridView);
                        holder.gridView.setRecyclerListener(relatedAdapter);
                        if (PictureDetailLayout.this.activity instanceof ScreenContext) {
                            ScreenContext screenContext = PictureDetailLayout.this.activity;
                            screenContext.unregisterLifeCycleMonitor(relatedAdapter);
                            screenContext.registerLifeCycleMonitor(relatedAdapter);
                        }
                    }
                }
                view = gridContainer;
            }
            return view;
        }

        private View createImageAdView(View view, int position, ViewGroup group) {
            View itemView;
            if (PatchProxy.isSupport(new Object[]{view, new Integer(position), group}, this, changeQuickRedirect, false,
                    8137, new Class[]{View.class, int.class, ViewGroup.class}, View.class)) {
                itemView = (View) PatchProxy.accessDispatch(new Object[]{view, new Integer(position), group}, this,
                        changeQuickRedirect, false, 8137, new Class[]{View.class, int.class, ViewGroup.class},
                        View.class);
            } else if (PictureDetailLayout.this.adInfo == null) {
                // Without an ad the given view, possibly null, is returned unchanged.
                itemView = view;
            } else {
                ImageHolder holder = null;
                if (view == null) {
                    itemView = layoutInflater.inflate(ResLayout.picture_detail_ad_item, group, false);
                    holder = new ImageHolder();
                    holder.imageView = (DraweeImageViewTouch) itemView.findViewById(ResId.zoom_image);
                    holder.clickLayout = (LinearLayout) itemView.findViewById(ResId.retry_layout);
                    holder.loadingBar = (ProgressBar) itemView.findViewById(ResId.item_progress);
                    holder.recommendBorder = (PictureRecommendBorderLayout) itemView.findViewById(ResId.recommend_border);
                    itemView.setTag(ResId.tag_holder, holder);
                    itemView.setTag(ResId.tag_position, Integer.valueOf(position));
                    holder.clickLayout.setOnClickListener(PictureDetailLayout.this.bottomClickListener);
                } else {
                    Object tag = view.getTag(ResId.tag_holder);
                    if (tag instanceof ImageHolder) {
                        holder = (ImageHolder) tag;
                        itemView = view;
                    } else {
                        itemView = view;
                    }
                }
                if (holder != null) {
                    ViewUtils.setViewVisibility(holder.clickLayout, View.GONE);
                    ViewUtils.setViewVisibility(holder.loadingBar, View.VISIBLE);
                    // The border starts hidden and is shown only when the related grid has items;
                    // tapping it goes one page back.
                    ViewUtils.setViewVisibility(holder.recommendBorder, View.GONE);
                    ImageInfo adImage = PictureDetailLayout.this.adInfo.image;
                    loadImage(holder, adImage);
                    holder.imageView.setMyOnClickListener(new AdClickListener(this));
                    holder.imageView.setOnLongClickListener(new ImageLongClickListener(this, adImage));
                    if (relatedAdapter != null && relatedAdapter.getCount() > 0) {
                        ViewUtils.setViewVisibility(holder.recommendBorder, View.VISIBLE);
                        holder.recommendBorder.setOnClickListener(new PreviousPageClickListener(this));
                    }
                    // FitToWidth is set after the FitToScreen call in loadImage.
                    holder.imageView.setFitToWidth(true);
                }
            }
            return itemView;
        }

        private View createCardView() {
            boolean hasRelated = false;
            View view;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8138, new Class[0], View.class)) {
                view = (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8138,
                        new Class[0], View.class);
            } else {
                AdHolder holder;
                if (recommendView == null) {
                    holder = new AdHolder();
                    // hasRelated and isActionAd are read only when the card is first built; later
                    // changes do not reach it.
                    recommendView = new PictureDetailAdView(PictureDetailLayout.this.activity,
                            PictureDetailLayout.this.isActionAd,
                            relatedAdapter != null && relatedAdapter.getCount() > 0 ? true : hasRelated);
                    holder.adView = recommendView;
                    recommendView.setTag(holder);
                } else {
                    Object tag = recommendView.getTag();
                    if (tag instanceof AdHolder) {
                        holder = (AdHolder) tag;
                    } else {
                        holder = null;
                    }
                }
                // A card without an AdHolder tag is returned without binding.
                if (holder == null) {
                    view = recommendView;
                } else {
                    // The ad is bound again on every call, and a click on the border goes one page
                    // back.
                    holder.adView.bindAd(PictureDetailLayout.this.adInfo);
                    if (holder.adView.adBorder != null) {
                        holder.adView.adBorder.setOnClickListener(new PagerStepBackClickListener(this));
                    }
                    view = recommendView;
                }
            }
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            int position;
            if (PatchProxy.isSupport(new Object[]{object}, this, changeQuickRedirect, false, 8126,
                    new Class[]{Object.class}, int.class)) {
                position = (Integer) PatchProxy.accessDispatch(new Object[]{object}, this, changeQuickRedirect, false,
                        8126, new Class[]{Object.class}, int.class);
            } else {
                // Pages tagged with a position keep it. Untagged objects return -2,
                // PagerAdapter.POSITION_NONE, so the pager removes them after
                // notifyDataSetChanged.
                Object tag = null;
                if (object instanceof View) {
                    tag = ((View) object).getTag(ResId.tag_position);
                }
                position = tag instanceof Integer ? ((Integer) tag).intValue() : -2;
            }
            return position;
        }

        public SubInfo getArticle(int position) {
            // Bounds-checked: negative positions and the ad or related positions past the list
            // give null.
            return PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8129,
                    new Class[]{int.class}, SubInfo.class)
                    ? (SubInfo) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect,
                    false, 8129, new Class[]{int.class}, SubInfo.class)
                    : articleList != null && position < articleList.size() && position >= 0
                    ? articleList.get(position) : null;
        }

        @Override
        public Object instantiateItem(ViewGroup group, int position) {
            Object item;
            if (PatchProxy.isSupport(new Object[]{group, new Integer(position)}, this, changeQuickRedirect, false, 8127,
                    new Class[]{ViewGroup.class, int.class}, Object.class)) {
                item = PatchProxy.accessDispatch(new Object[]{group, new Integer(position)}, this, changeQuickRedirect,
                        false, 8127, new Class[]{ViewGroup.class, int.class}, Object.class);
            } else {
                // Only picture positions take a pooled view; ad and related pages get their single
                // views.
                View view = createItemView(position < PictureDetailLayout.this.picCount && !recycledViews.isEmpty()
                        ? recycledViews.removeFirst() : null, position, group);
                item = view;
                // The view is removed first in case it is still a child of the pager, so addView
                // does not get a view that already has this parent.
                group.removeView(view);
                group.addView(view);
                // Tagged with its position for getItemPosition.
                view.setTag(ResId.tag_position, Integer.valueOf(position));
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup group, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{group, new Integer(position), object}, this, changeQuickRedirect, false,
                    8128, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{group, new Integer(position), object}, this, changeQuickRedirect,
                        false, 8128, new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
            } else if (object instanceof View) {
                View view = (View) object;
                // Only picture pages return to the pool; the ad and related views stay in their
                // fields.
                group.removeView(view);
                if (position < PictureDetailLayout.this.picCount) {
                    recycledViews.add(view);
                }
            }
        }

        public void bindArticleInfo(ArticleInfo info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 8120,
                    new Class[]{ArticleInfo.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, 8120,
                        new Class[]{ArticleInfo.class}, void.class);
            } else if (info != null) {
                // The ad is taken only if it is present, valid, and not reported hidden by
                // checkHide for image_recom_ad.
                if (info.imageRecomModel != null && info.imageRecomModel.isValid()
                        && !info.imageRecomModel.checkHide(PictureDetailLayout.this.getContext(), "image_recom_ad")) {
                    PictureDetailLayout.this.adInfo = info.imageRecomModel;
                    // Display type 0 means the full-image page (7), whatever the type string.
                    // Otherwise the type string picks the card kind, and an unknown string leaves
                    // adType as it was.
                    if (PictureDetailLayout.this.adInfo.displayType == 0) {
                        PictureDetailLayout.this.adType = 7;
                    } else {
                        switch (PictureDetailLayout.this.adInfo.type) {
                            case "web":
                                {
                                    PictureDetailLayout.this.adType = 0;
                                    break;
                                }
                            case "action":
                                {
                                    PictureDetailLayout.this.adType = 1;
                                    PictureDetailLayout.this.isActionAd = true;
                                    break;
                                }
                            case "app":
                                {
                                    PictureDetailLayout.this.adType = 4;
                                    PictureDetailLayout.this.isActionAd = true;
                                    break;
                                }
                            default:
                                break;
                        }
                    }
                    // Logs load_finish for the ad with its id and log extra.
                    AdEventLogger.onAdEvent(PictureDetailLayout.this.activity, "embeded_ad", "load_finish",
                            PictureDetailLayout.this.adInfo.mId, 0L, PictureDetailLayout.this.adInfo.mLogExtra, 1);
                }
                // Refreshes the page count even when no ad was taken.
                notifyDataSetChanged();
            }
        }

        public void updateArticle(Article article) {
            if (PatchProxy.isSupport(new Object[]{article}, this, changeQuickRedirect, false, 8119,
                    new Class[]{Article.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{article}, this, changeQuickRedirect, false, 8119,
                        new Class[]{Article.class}, void.class);
            } else if (article != null) {
                // An article without sub items keeps the current pictures.
                if (article.hasSubItems()) {
                    articleList.clear();
                    articleList.addAll(article.subItems);
                    PictureDetailLayout.this.picCount = articleList.size();
                }
                notifyDataSetChanged();
            }
        }

        public void setRelatedList(List<Article> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 8121, new Class[]{List.class},
                    void.class)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 8121,
                        new Class[]{List.class}, void.class);
            } else if (PictureDetailLayout.this.activity != null && PictureDetailLayout.this.detailModel != null
                    && list != null && list.size() != 0) {
                // The related adapter is created once and later given new lists. Null or empty
                // lists, and calls made before bindArticle, are ignored.
                if (relatedAdapter == null) {
                    relatedAdapter = new RelatedGridAdapter(PictureDetailLayout.this.activity, list,
                            PictureDetailLayout.this.detailModel, 2);
                } else {
                    relatedAdapter.setArticles(list);
                }
                relatedList = list;
                if (PictureDetailLayout.this.adapter != null) {
                    // Once bindArticle has run, the outer field refers to this adapter, so this
                    // refreshes the count with the related page added.
                    PictureDetailLayout.this.adapter.notifyDataSetChanged();
                }
                // The caption is rebuilt for the current page.
                PictureDetailLayout.this.updateDescription();
            }
        }

        public void setRelatedActive(boolean isActive) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                    false, 8122, new Class[]{boolean.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isActive ? (byte) 1 : (byte) 0)}, this,
                        changeQuickRedirect, false, 8122, new Class[]{boolean.class}, void.class);
            } else if (relatedAdapter != null) {
                // The grid's has-more flag and its resume or pause both follow whether the related
                // page is current.
                relatedAdapter.setHasMore(isActive);
                if (isActive) {
                    relatedAdapter.onResume();
                } else {
                    relatedAdapter.onPause();
                }
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Page objects are the views themselves.
            return view == object;
        }

        @Override
        public int getCount() {
            int count;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8123, new Class[0], int.class)) {
                count = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8123,
                        new Class[0], int.class);
            } else if (articleList != null) {
                // Counts the pictures, plus one related page, plus one ad page: 5 pictures with
                // both give 7.
                count = articleList.size();
                if (relatedList != null && relatedList.size() > 0) {
                    count++;
                }
                if (PictureDetailLayout.this.hasValidAd()) {
                    count++;
                }
            } else {
                count = 0;
            }
            return count;
        }

        @Override
        public void setPrimaryItem(ViewGroup group, int position, Object object) {
            if (PatchProxy.isSupport(new Object[]{group, new Integer(position), object}, this, changeQuickRedirect, false,
                    8130, new Class[]{ViewGroup.class, int.class, Object.class}, void.class)) {
                PatchProxy.accessDispatch(new Object[]{group, new Integer(position), object}, this, changeQuickRedirect,
                        false, 8130, new Class[]{ViewGroup.class, int.class, Object.class}, void.class);
            } else if (lastPosition != position && object instanceof View) {
                // The work runs once per newly primary page.
                lastPosition = position;
                // maxPosition only grows.
                PictureDetailLayout.this.maxPosition = position <= PictureDetailLayout.this.maxPosition
                        ? PictureDetailLayout.this.maxPosition : position;
                primaryView = (View) object;
                ImageHolder holder = getPrimaryHolder();
                // A picture left in its retry state is retried when it becomes current, if the
                // network is back.
                if (holder != null && holder.showingRecommend
                        && NetworkUtils2.isNetworkAvailable(PictureDetailLayout.this.activity)) {
                    PictureDetailLayout.this.reloadImage(holder.clickLayout);
                }
            }
        }

        // 0: first picture, 1: other pictures, 2: ad page, 3: related grid page
        public int getItemType(int position) {
            int itemType = 0;
            if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8133,
                    new Class[]{int.class}, int.class)) {
                itemType = (Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this,
                        changeQuickRedirect, false, 8133, new Class[]{int.class}, int.class);
            } else {
                int count = PictureDetailLayout.this.picCount;
                boolean hasAd = PictureDetailLayout.this.hasValidAd();
                if (hasAd) {
                    count++;
                }
                if (position != 0) {
                    // With the ad, count is picCount + 1. For 5 pictures, position 5 is the ad
                    // (2), 6 is the related grid (3), and 1 to 4 are pictures (1). Without the ad,
                    // position 5 is the grid, and position 0 is 0 either way.
                    itemType = hasAd && position == count - 1 ? 2 : position == count ? 3 : 1;
                }
            }
            return itemType;
        }

        ImageHolder getPrimaryHolder() {
            ImageHolder holder;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8131, new Class[0],
                    ImageHolder.class)) {
                holder = (ImageHolder) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8131,
                        new Class[0], ImageHolder.class);
            } else if (primaryView == null) {
                holder = null;
            } else {
                Object tag = primaryView.getTag(ResId.tag_holder);
                // Only picture pages and full-image ad pages carry an ImageHolder; the card and
                // the grid give null.
                holder = tag instanceof ImageHolder ? (ImageHolder) tag : null;
            }
            return holder;
        }
    }

    /** Retry layouts (a picture that failed, the reload layout): load the current picture again. */
    class PictureDetailClickListener implements View.OnClickListener {
        PictureDetailClickListener(PictureDetailLayout layout) {
        }

        @Override
        public void onClick(View view) {
            reloadImage(view);
        }
    }

    /** The bottom layout is shown before it fades in. */
    class BottomShowAnimatorListener extends AnimatorListenerAdapter {
        BottomShowAnimatorListener(PictureDetailLayout layout) {
        }

        @Override
        public void onAnimationStart(Animator animator) {
            setBottomLayoutVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (callback != null) {
                // The callback is told only after the fade has ended.
                callback.onBottomShow();
            }
        }
    }

    /** The bottom layout is taken away once it has faded out, unless it was toggled back. */
    class BottomHideAnimatorListener extends AnimatorListenerAdapter {
        BottomHideAnimatorListener(PictureDetailLayout layout) {
        }

        @Override
        public void onAnimationEnd(Animator animator) {
            if (!bottomVisible) {
                setBottomLayoutVisibility(GONE);
            }
            if (callback != null) {
                callback.onBottomHide();
            }
        }
    }

    /** A tap on a picture toggles the caption and the bars. */
    class ImageClickListener implements View.OnClickListener {
        ImageClickListener(PictureDetailLayout layout) {
        }

        @Override
        public void onClick(View view) {
            toggleBottomLayout();
        }
    }

    /**
     * A touch that starts on the caption makes the next vertical drag move the caption (dragTo /
     * releaseDrag with isScrolling) from where it stands; a touch that ends on it unmarks that.
     */
    class PictureDetailTouchListener implements View.OnTouchListener {
        PictureDetailTouchListener(PictureDetailLayout layout) {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                isScrolling = true;
                translationOffset = descriptionView.getTranslationY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                isScrolling = false;
            }
            // Returns false so the caption still receives the touch for its own scrolling.
            return false;
        }
    }

    /**
     * After a new caption is laid out, its height is the range the caption may be dragged in: a
     * caption taller than the header height starts folded down to that height.
     */
    class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        BottomLayoutListener(PictureDetailLayout layout) {
        }

        @Override
        public void onGlobalLayout() {
            // Removed at once, so it runs a single time per caption update.
            bottomLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            containerHeight = descriptionView.getHeight();
            // Example: caption 600, header 400, margin 30. Since 400 < 570, the caption moves down
            // 200 and 400 pixels stay visible. A 420-pixel caption fails 400 < 390 and stays at 0.
            translationOffset = headerHeight < containerHeight - titleMargin ? containerHeight - headerHeight : 0;
            descriptionView.setTranslationY(translationOffset);
        }
    }

    /** The page being left stays in place and fades and shrinks while the next slides over it. */
    class PictureDepthTransformer implements ViewPager.PageTransformer {
        PictureDepthTransformer(PictureDetailLayout layout) {
        }

        @Override
        public void transformPage(View page, float position) {
            // Pages at or left of the current one, and those more than one page to the right, are
            // reset to normal.
            if (position <= 0.0F || position > 1.0F) {
                page.setAlpha(1.0F);
                page.setTranslationX(0.0F);
                page.setScaleX(1.0F);
                page.setScaleY(1.0F);
                return;
            }
            // At position 0.4: scale is 0.75 + 0.25 * 0.6 = 0.9, alpha is 0.6, and translationX is
            // -0.4 * width. That shift cancels the pager's own offset, so the page stays put.
            float scale = 0.75F + 0.25F * (1.0F - position);
            page.setAlpha(1.0F - position);
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    /** A new page: read position, bars and title for its kind, caption and "3/10" index. */
    class PictureDetailPageListener extends ViewPager.SimpleOnPageChangeListener {
        PictureDetailPageListener(PictureDetailLayout layout) {
        }

        @Override
        public void onPageSelected(int position) {
            // Ad and related positions do not move readIndex.
            if (position < picCount) {
                readIndex = position;
            }
            // Page flags and bars are set first, then the caption for the new page.
            setPageVisibility(position);
            updateDescription();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
        }
    }

    /** Long press on a picture: the save dialog for that picture. */
    class AdapterImageLongClickListener implements View.OnLongClickListener {
        final PictureAdapter pictureAdapter;
        final int position;

        AdapterImageLongClickListener(PictureAdapter pictureAdapter, int position) {
            this.pictureAdapter = pictureAdapter;
            this.position = position;
        }

        @Override
        public boolean onLongClick(View view) {
            SubInfo subInfo = pictureAdapter.getArticle(position);
            // Positions past the pictures have no sub item, so the long press is not consumed.
            if (subInfo == null) {
                return false;
            }
            showImageDialog(subInfo.image);
            return true;
        }
    }

    /** Tap on the full-image ad page: the ad's landing page, with its click event. */
    class AdClickListener implements View.OnClickListener {
        AdClickListener(PictureAdapter pictureAdapter) {
        }

        @Override
        public void onClick(View view) {
            // Ignored unless the ad is still usable; the click is tracked before the target opens.
            if (!hasValidAd()) {
                return;
            }
            AdEventUtils.sendClickEvent(AdTrackFactory.createClickTrack(adInfo), "embeded_ad", 0L);
            FeedAd.openAdTarget(activity, "embeded_ad", adInfo.getDownloadModel(), null);
        }
    }

    /** Long press on the ad image: the save dialog for it. */
    class ImageLongClickListener implements View.OnLongClickListener {
        final ImageInfo image;

        ImageLongClickListener(PictureAdapter pictureAdapter, ImageInfo image) {
            this.image = image;
        }

        @Override
        public boolean onLongClick(View view) {
            showImageDialog(image);
            return true;
        }
    }

    /** The ad image page's border: one page back. */
    class PreviousPageClickListener implements View.OnClickListener {
        PreviousPageClickListener(PictureAdapter pictureAdapter) {
        }

        @Override
        public void onClick(View view) {
            // Scrolls smoothly one page back, never below 0.
            viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem() - 1, 0), true);
        }
    }

    /** The ad card's border: one page back. */
    class PagerStepBackClickListener implements View.OnClickListener {
        PagerStepBackClickListener(PictureAdapter pictureAdapter) {
        }

        @Override
        public void onClick(View view) {
            viewPager.setCurrentItem(Math.max(viewPager.getCurrentItem() - 1, 0), true);
        }
    }
}
