/*
 * Builds and refreshes the related-content panel of a video detail page: an alert title, subject
 * album cards, related-video rows, a large-image entry, a container of ad widgets and an optional
 * title card, all inside parentLayout. The constructor looks up the fixed views once. bindArticle
 * is the main entry: it stores articleInfo, rebuilds the subject and video rows, opens a new
 * impression monitor when the group changes, and then calls bindAdBundle and bindTitleCard.
 * Lifecycle, theme and exposure calls later act on the row holders kept in view tags and on the ad
 * widgets kept in fields, so they do little before the first bind. Most methods first let
 * PatchProxy.accessDispatch run in place of the body whenever PatchProxy.isSupport reports a
 * redirect for that method.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.impression.CommonImpressionAdapter;
import com.ss.android.article.base.feature.detail.model.ArticleAdInfo;
import com.ss.android.article.base.feature.detail.model.ArticleCardInfo;
import com.ss.android.article.base.feature.detail.model.ArticleInfo;
import com.ss.android.article.base.feature.detail.model.WebTitleModel;
import com.ss.android.article.base.feature.detail.presenter.AlbumCardView;
import com.ss.android.article.base.feature.detail2.appad.AppAdHolder;
import com.ss.android.article.base.feature.detail2.ad.card.AdCard;
import com.ss.android.article.base.feature.detail2.ad.card.AdLargePicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.DetailAdGroupPicLayout;
import com.ss.android.article.base.feature.detail2.ad.card.RelatedArticleCard;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog.LifecycleListener;
import com.ss.android.article.base.feature.detail2.widget.summary.ImageItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.ImageTextItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.InfoItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.LabeledImageItemView;
import com.ss.android.article.base.feature.detail2.widget.summary.TitleBarView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.detail.model.FormAdModel;
import com.ss.android.article.base.feature.model.VideoAd;
import com.ss.android.article.base.utils.ItemKeyUtils;
import com.ss.android.common.app.ScreenContext;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.AppInstallUtils;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.framework.res.DetailStringIds;
import com.ss.android.framework.res.ResColor;
import com.ss.android.framework.res.ResDimen;
import com.ss.android.framework.res.ResId;
import com.ss.android.framework.res.ResLayout;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeResources;

/**
 * One instance owns one panel. It is not tied to a single article: bindArticle can be called
 * again, and it reuses or trims the rows that are already there.
 */
public class DataLoader {
    final Activity activity;
    final Fragment fragment;
    final int groupSource;
    final int categoryId;
    final int itemStyle;
    /**
     * Null until bindArticle runs. onAdClicked, hasAdContent, onStart, onStop and the impression
     * key all read the article stored here.
     */
    public ArticleInfo articleInfo;
    /**
     * Set only by setMediaInfo. Its mGroupId is passed to every card it binds (0 while unset), and
     * its videoId is used in the impression key for the video list.
     */
    public Article mediaInfo;
    ImageLoader largeImageLoader;
    ImageLoader smallImageLoader;
    final LayoutInflater inflater;
    /**
     * A new click listener is set on it at every bind, so the listener always refers to the latest
     * ArticleInfo.
     */
    LinearLayout moreLayout;
    private TextView moreText;
    final int scene;
    final NetworkStateMonitor dataCallback;
    private final ImageLoader imageLoader;
    private final AppData appConfig;
    private final LinearLayout parentLayout;
    private final View rootView;
    public ViewGroup relatedHeader;
    private LinearLayout relatedList;
    public ViewGroup relatedContainer;
    /**
     * Each row's tag holds its presenter: a RelatedVideoItemHolder, an AdDetailBar or an
     * AlbumCardView. onResume, onPause, onThemeChanged and pauseVideos find the rows by checking
     * these tags.
     */
    public LinearLayout videoListLayout;
    /**
     * The large-image entry. It is shown only while the bound article has a valid largeImage, and
     * its image height is scaled to screenWidth.
     */
    public RelativeLayout refreshLayout;
    private ImageView refreshImage;
    private TextView refreshText;
    public View dividerView;
    private View bottomContainer;
    public TextView bottomTitle;
    /**
     * Width in pixels that calcImageHeight uses to scale the large image.
     */
    private final int screenWidth;
    private TextView titleView;
    private ImageItemView adCardView;
    private InfoItemView articleAdView;
    private LabeledImageItemView labelAdView;
    private TitleBarView titleCardView;
    private ImageTextItemView titleAdView;
    private RelatedArticleCard bottomAdView;
    private DetailAdGroupPicLayout webAdView;
    /**
     * Created the first time an ad bundle is bound and then reused. Each bind empties it and moves
     * it to the end of parentLayout.
     */
    public LinearLayout adContainer;
    private AdLargePicLayout appAdView;
    /**
     * This field, appAdView and webAdView keep only the widget of their kind that was created
     * last. When two models in one bundle use the same widget kind, only the later one gets
     * lifecycle and theme calls.
     */
    private AdCard videoAdView;
    private AppAdHolder adCardPresenter;
    /**
     * Night-mode flag from the last theme pass. onThemeChanged repaints only when the current flag
     * differs from it, and the constructor sets its starting value.
     */
    private boolean themeIsNight = false;
    /**
     * Reused by updateExposure for each getLocationInWindow call, so scrolling does not allocate a
     * new array every time.
     */
    private int[] locationBuffer = new int[2];
    /**
     * Impression monitor for the current article. openLifecycleMonitor replaces it when the group
     * changes. onRelatedItemClick and updateExposure use it only when it is non-null.
     */
    private CommonImpressionAdapter lifecycleMonitor;
    private LifecycleListener lifecycleListener;
    /**
     * Mode passed to the last openLifecycleMonitor call. updateExposure uses it to decide which
     * list, if any, it measures.
     */
    private int lastExposureMode;
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Keeps the image's aspect ratio at the full screen width. For example, a 640x360 image with
     * screenWidth 1080 gives 1080*360/640 = 607 after integer division. The multiplication is done
     * before the division so precision is not lost. It returns -1 when refreshImage is missing or
     * the image is null or invalid, and bindArticle applies only positive heights.
     */
    private int calcImageHeight(ImageInfo imageInfo) {
        return PatchProxy.isSupport(new Object[]{imageInfo}, this, patchRedirect, false, 8612, new Class[]{ImageInfo.class}, Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[]{imageInfo}, this, patchRedirect, false, 8612, new Class[]{ImageInfo.class}, Integer.TYPE)).intValue() : (this.refreshImage == null || imageInfo == null || !imageInfo.isValid()) ? -1 : this.screenWidth * imageInfo.mHeight / imageInfo.mWidth;
    }

    /**
     * Swaps the impression monitor for the current article. With itemCount <= 0 or no article,
     * nothing changes and the previous monitor stays registered.
     */
    private void openLifecycleMonitor(int itemCount, int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(itemCount), new Integer(mode)}, this, patchRedirect, false, 8623, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(itemCount), new Integer(mode)}, this, patchRedirect, false, 8623, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (itemCount > 0 && this.articleInfo != null) {
            if (this.lifecycleMonitor != null) {
                // The old monitor packs its collected impressions before it is unregistered, so
                // the previous article's impressions are kept and not dropped.
                this.lifecycleMonitor.packAndClearImpression();
                // The fragment is tried before the activity, and registration below uses the same
                // order, so a monitor is registered and unregistered on the same ScreenContext
                // host.
                if (this.fragment instanceof ScreenContext) {
                    ((ScreenContext) this.fragment).unregisterLifeCycleMonitor(this.lifecycleMonitor);
                } else if (this.activity instanceof ScreenContext) {
                    ((ScreenContext) this.activity).unregisterLifeCycleMonitor(this.lifecycleMonitor);
                }
            }

            // Mode 8 is the mode that updateExposure links to videoListLayout.
            boolean isVideoList = mode == 8;
            // The key is built from the article's group and item ids. The video id is added only
            // in mode 8 while mediaInfo is set; otherwise null is passed in its place.
            this.lifecycleMonitor = new ItemUrlProvider(this, ItemKeyUtils.buildKey(this.articleInfo.groupId, this.articleInfo.itemId, isVideoList && this.mediaInfo != null ? this.mediaInfo.videoId : null), mode, mode, isVideoList);
            if (this.fragment instanceof ScreenContext) {
                ((ScreenContext) this.fragment).registerLifeCycleMonitor(this.lifecycleMonitor);
            } else if (this.activity instanceof ScreenContext) {
                ((ScreenContext) this.activity).registerLifeCycleMonitor(this.lifecycleMonitor);
            }

            // Sizes the monitor for itemCount items. The second argument is picked by the same
            // mode-8 test as isVideoList.
            this.lifecycleMonitor.ensureImpressionCount(itemCount, isVideoList ? 36 : 37);
            // Saved only after the new monitor is in place, so updateExposure always pairs the
            // current monitor with its own mode.
            this.lastExposureMode = mode;
        }
    }

    /**
     * Fills videoListLayout from info.relatedVideoCards. When expandMore is false, rows 0 to
     * shownCount-1 are rebuilt in place and any older rows past them are trimmed. When expandMore
     * is true, cards from relatedVideoSection to the end are added after the rows already shown.
     * childCount is the number of rows present before the call, and totalCount is the number of
     * cards.
     */
    final void bindRelatedList(ArticleInfo info, boolean expandMore, int childCount, int shownCount, int totalCount) {
        if (PatchProxy.isSupport(new Object[]{info, new Byte(expandMore ? (byte) 1 : (byte) 0), new Integer(childCount), new Integer(shownCount), new Integer(totalCount)}, this, patchRedirect, false, 8613, new Class[]{ArticleInfo.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info, new Byte(expandMore ? (byte) 1 : (byte) 0), new Integer(childCount), new Integer(shownCount), new Integer(totalCount)}, this, patchRedirect, false, 8613, new Class[]{ArticleInfo.class, Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (info != null && info.relatedVideoCards != null && this.videoListLayout != null) {
            // The "more" text appears only in collapsed mode, and only when the section cut lies
            // strictly between 0 and totalCount. For example, section 4 of 10 cards shows it,
            // while section 0 or 10 hides it.
            if (!expandMore) {
                int moreVisibility = View.GONE;
                if (info.relatedVideoSection > 0 && info.relatedVideoSection < totalCount) {
                    moreVisibility = View.VISIBLE;
                }

                this.moreText.setVisibility(moreVisibility);
            } else {
                this.moreText.setVisibility(View.GONE);
            }

            // Style value passed unchanged to every RelatedVideoItemHolder.bind call.
            int defaultStyle = RelatedVideoItemHolder.MODE_NONE;
            int end;
            // Collapsed mode loops to max(childCount, shownCount) so it also reaches old rows that
            // must go. For example, 6 old rows and shownCount 4 give end 6, and indices 4 and 5
            // are trimmed.
            if (expandMore) {
                end = info.relatedVideoCards.size();
            } else {
                end = Math.max(childCount, shownCount);
            }

            int start;
            // Expanded mode starts at the section cut, so the rows already shown for indices below
            // it are kept as they are.
            if (expandMore) {
                start = info.relatedVideoSection;
            } else {
                start = 0;
            }

            for (int index = start; index < end; ++index) {
                View itemView;
                // An old row at this index is replaced in place by the new card's row below, so
                // that the rows past shownCount are the only old ones left for the trim.
                if (index < childCount && index < shownCount) this.videoListLayout.removeViewAt(index);
                // In collapsed mode an index at or past shownCount or totalCount gets no row. All
                // old rows from that index on are removed in one call, and the method returns
                // because nothing is left to build.
                if (!expandMore && (index >= shownCount || index >= totalCount)) {
                    if (index < childCount) {
                        this.videoListLayout.removeViews(index, childCount - index);
                        return;
                    }
                } else if (info.relatedVideoCards.get(index).cardType != 0 && info.relatedVideoCards.get(index).cardType != 2) {
                    if (info.relatedVideoCards.get(index).cardType != 3 && info.relatedVideoCards.get(index).cardType != 4) {
                        itemView = this.inflater.inflate(this.getAdItemLayoutId(), this.videoListLayout, false);
                        View divider = itemView.findViewById(ResId.item_divider);
                        // The first row hides its divider, so the list does not start with a line.
                        if (index == 0) {
                            divider.setVisibility(View.GONE);
                        }

                        // Adding at the same index puts the new row into the slot freed by
                        // removeViewAt above, which keeps the rows in card order.
                        this.videoListLayout.addView(itemView, index);
                        AlbumCardView albumCard = new AlbumCardView(this.activity, this.dataCallback, this.largeImageLoader, this.smallImageLoader, this.groupSource, this.itemStyle, this.categoryId, this.scene);
                        albumCard.bindViews(itemView);
                        // The album card gets the current media's group id, or 0 while
                        // setMediaInfo has not supplied one.
                        albumCard.setData(info.relatedVideoCards.get(index).footer, this.mediaInfo != null ? this.mediaInfo.mGroupId : 0L);
                        itemView.setTag(albumCard);
                    } else {
                        itemView = this.inflater.inflate(this.getVideoItemLayoutId(), this.videoListLayout, false);
                        this.videoListLayout.addView(itemView, index);
                        // Unlike the other row kinds, this presenter also gets the
                        // LifecycleListener and this loader.
                        AdDetailBar presenter = new AdDetailBar(this.activity, this.dataCallback, this.largeImageLoader, this.smallImageLoader, this.groupSource, this.itemStyle, this.categoryId, this.scene, this.lifecycleListener, this);
                        presenter.bindViews(itemView);
                        // The tag is set so that onResume and onPause can find AdDetailBar rows
                        // and call refresh or unbindDownload on them.
                        itemView.setTag(presenter);
                        presenter.setTagText(info.relatedVideoCards.get(index).cellKey);
                        presenter.setLogExtra(info.relatedVideoCards.get(index).subtitle);
                        presenter.bindData(info.relatedVideoCards.get(index));
                    }
                } else {
                    // Plain related-video row. Its RelatedVideoItemHolder stays reachable through
                    // the tag for theme changes.
                    itemView = this.inflater.inflate(this.getVideoItemLayoutId(), this.videoListLayout, false);
                    this.videoListLayout.addView(itemView, index);
                    RelatedVideoItemHolder holder = new RelatedVideoItemHolder(this.activity, this.dataCallback, this.largeImageLoader, this.smallImageLoader, this.groupSource, this.itemStyle, this.categoryId, this.scene, this);
                    holder.bindViews(itemView);
                    itemView.setTag(holder);
                    holder.setTagText(info.relatedVideoCards.get(index).cellKey);
                    holder.bind(info.relatedVideoCards.get(index), this.mediaInfo != null ? this.mediaInfo.mGroupId : 0L, defaultStyle);
                    holder.setLogExtra(info.relatedVideoCards.get(index).subtitle);
                }
            }

        }
    }

    /**
     * Main entry for new data. Passing null stores null and hides the related container, and
     * nothing else is touched. info.videoSubjects and info.relatedVideoCards are used without null
     * checks, so a non-null info must carry both lists.
     */
    public void bindArticle(ArticleInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, patchRedirect, false, 8611, new Class[]{ArticleInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, patchRedirect, false, 8611, new Class[]{ArticleInfo.class}, Void.TYPE);
        } else {
            // True for the first non-null article or a different group. For example, with groupId
            // 100 bound before, rebinding 100 gives false and keeps the current monitor, while 200
            // gives true. A null info gives false.
            boolean articleChanged = this.articleInfo == null && info != null || this.articleInfo != null && info != null && this.articleInfo.groupId != info.groupId;
            this.articleInfo = info;
            // Hidden before anything else and shown again only when related video cards exist
            // below, so an article without them leaves no stale list on screen.
            this.setRelatedContainerVisible(false);
            if (this.articleInfo != null) {
                // The alert title is shown only when the article has non-empty alert text.
                if (StringUtils.isEmpty(info.alertText)) {
                    this.titleView.setVisibility(View.GONE);
                } else {
                    this.titleView.setVisibility(View.VISIBLE);
                    this.titleView.setText(info.alertText);
                }

                int subjectCount = info.videoSubjects.size();
                int subjectViewCount = this.relatedList.getChildCount();
                if (subjectCount > 0) {
                    this.setRelatedHeaderVisible(true);
                    // Looping to the larger count lets existing subject rows be reused and extra
                    // ones dropped. For example, 5 old rows and 3 subjects reuse rows 0 to 2 and
                    // remove rows 3 and 4.
                    int end = Math.max(subjectViewCount, subjectCount);

                    for (int index = 0; index < end; ++index) {
                        if (index < subjectCount) {
                            AlbumCardView albumCard = null;
                            // A reused row is forced visible, and its AlbumCardView is read back
                            // from the tag set when the row was created.
                            if (index < subjectViewCount) {
                                View childView = this.relatedList.getChildAt(index);
                                View divider = childView.findViewById(ResId.item_divider);
                                if (index == 0) {
                                    divider.setVisibility(View.GONE);
                                }

                                childView.setVisibility(View.VISIBLE);
                                albumCard = (AlbumCardView) childView.getTag();
                            } else {
                                // A new row is needed only once index reaches the current child
                                // count, so each addView appends it in subject order.
                                View itemView = this.inflater.inflate(ResLayout.album_item, this.relatedList, false);
                                View divider = itemView.findViewById(ResId.item_divider);
                                if (index == 0) {
                                    divider.setVisibility(View.GONE);
                                }

                                this.relatedList.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                albumCard = new AlbumCardView(this.activity, this.dataCallback, this.largeImageLoader, this.smallImageLoader, this.groupSource, this.itemStyle, this.categoryId, this.scene);
                                albumCard.bindViews(itemView);
                                itemView.setTag(albumCard);
                            }

                            // The card is refilled with this subject and the media group id (0
                            // when no media is set).
                            if (albumCard != null) {
                                albumCard.setData(info.videoSubjects.get(index), this.mediaInfo != null ? this.mediaInfo.mGroupId : 0L);
                            }
                        } else if (index < subjectViewCount) {
                            // Drop the card views left over from a previous article with more subjects.
                            this.relatedList.removeViews(index, subjectViewCount - index);
                            break;
                        }
                    }
                } else {
                    // Without subjects the header is hidden and every old subject row is removed.
                    this.setRelatedHeaderVisible(false);
                    this.relatedList.removeAllViews();
                }

                // Row count taken before the rebuild. bindRelatedList treats it as childCount to
                // reuse or trim rows.
                int videoViewCount = this.videoListLayout.getChildCount();
                // The collapsed row count is the section cut when it lies strictly inside the card
                // list, and otherwise the full list. For example, 10 cards with section 4 give 4,
                // and section 0 or 12 gives 10.
                int shownCount = info.relatedVideoCards.size();
                if (info.relatedVideoSection > 0 && info.relatedVideoSection < info.relatedVideoCards.size()) {
                    shownCount = info.relatedVideoSection;
                }

                int videoCount = info.relatedVideoCards.size();
                if (videoCount > 0) {
                    // A new impression monitor in mode 8 is opened only when the group changed, so
                    // rebinding the same article keeps the impressions already counted.
                    if (articleChanged) {
                        this.openLifecycleMonitor(videoCount, 8);
                    }

                    this.setRelatedContainerVisible(true);
                    this.bindRelatedList(info, false, videoViewCount, shownCount, videoCount);
                } else {
                    // With no related videos a stat event is logged with value 2, and the
                    // container stays hidden from the earlier call.
                    EventLogger2.onEventWithValue(this.activity, "video_detail", "related_video_stat", 2L, 0L);
                }

                this.moreLayout.setOnClickListener(new RelatedVideoClickListener(this, info));
                // The large-image entry is shown only for a valid image, and otherwise it is
                // hidden.
                if (info.largeImage != null && info.largeImage.isValid()) {
                    ViewUtils.setViewVisibility(this.refreshLayout, View.VISIBLE);
                    // The height is applied only when calcImageHeight returns a positive value;
                    // otherwise the layout keeps its own height.
                    int imageHeight = this.calcImageHeight(info.largeImage);
                    if (imageHeight > 0) {
                        ViewGroup.LayoutParams layoutParams = this.refreshImage.getLayoutParams();
                        if (layoutParams != null) {
                            layoutParams.height = imageHeight;
                            this.refreshImage.setLayoutParams(layoutParams);
                        }
                    }

                    // Without an image loader, only the title and click listener are set.
                    if (this.imageLoader != null) {
                        this.imageLoader.loadIntoView(this.refreshImage, info.largeImage, false);
                    }

                    this.refreshText.setText(info.relatedTitle);
                    ArticleInfoClickListener clickListener = new ArticleInfoClickListener(this, info);
                    this.refreshLayout.setOnClickListener(clickListener);
                } else {
                    ViewUtils.setViewVisibility(this.refreshLayout, View.GONE);
                }

                // Ads and the title card are bound last, so their views are appended after the
                // related sections in parentLayout. A null bundle or null model leaves in place
                // whatever an earlier bind added.
                this.bindAdBundle(info.adBundle);
                this.bindTitleCard(info.adminDebug);
            }
        }
    }

    /**
     * Replaces the title card at the end of parentLayout. The old view is removed, and a new
     * TitleBarView with 15dp side margins and 8dp top and bottom margins is appended. A null model
     * keeps the earlier card.
     */
    private void bindTitleCard(WebTitleModel model) {
        if (PatchProxy.isSupport(new Object[]{model}, this, patchRedirect, false, 8626, new Class[]{WebTitleModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{model}, this, patchRedirect, false, 8626, new Class[]{WebTitleModel.class}, Void.TYPE);
        } else if (model != null) {
            this.parentLayout.removeView(this.titleCardView);
            this.titleCardView = new TitleBarView(this.activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = (int) ViewUtils.dpToPx(this.activity, 8.0F);
            params.topMargin = (int) ViewUtils.dpToPx(this.activity, 8.0F);
            params.rightMargin = (int) ViewUtils.dpToPx(this.activity, 15.0F);
            params.leftMargin = (int) ViewUtils.dpToPx(this.activity, 15.0F);
            this.titleCardView.setLayoutParams(params);
            this.parentLayout.addView(this.titleCardView);
            this.titleCardView.setTitleText(model.title);
            this.titleCardView.setVisibility(View.VISIBLE);
            // The listener gets this loader and the model, so a click works on the model bound
            // here.
            this.titleCardView.setTitleOnClickListener(new OpenUrlClickListener(this, model));
        }
    }

    /**
     * Stores the collaborators and finds the fixed child views by id. Most views come from
     * parentLayout, while the divider and bottom container come from rootView. bottomContainer is
     * searched right away, so rootView must contain it. Night mode is read once here to give
     * onThemeChanged its starting value.
     */
    public DataLoader(Activity activity, Fragment fragment, NetworkStateMonitor dataCallback, LayoutInflater inflater, LinearLayout parentLayout, View rootView, ImageLoader imageLoader, ImageLoader largeImageLoader, ImageLoader smallImageLoader, int groupSource, int itemStyle, int categoryId, int scene, int screenWidth, LifecycleListener lifecycleListener) {
        this.activity = activity;
        this.fragment = fragment;
        this.appConfig = AppData.getInstance4();
        this.inflater = inflater;
        this.parentLayout = parentLayout;
        this.rootView = rootView;
        this.imageLoader = imageLoader;
        this.screenWidth = screenWidth;
        this.groupSource = groupSource;
        this.itemStyle = itemStyle;
        this.categoryId = categoryId;
        this.scene = scene;
        this.largeImageLoader = largeImageLoader;
        this.smallImageLoader = smallImageLoader;
        this.dataCallback = dataCallback;
        this.themeIsNight = this.appConfig.isNightMode();
        this.titleView = (TextView) parentLayout.findViewById(ResId.alert_title);
        this.refreshLayout = (RelativeLayout) parentLayout.findViewById(ResId.large_image_layout);
        this.refreshImage = (ImageView) parentLayout.findViewById(ResId.large_image);
        this.refreshText = (TextView) parentLayout.findViewById(ResId.large_image_title);
        this.relatedHeader = (ViewGroup) parentLayout.findViewById(ResId.subject_header);
        this.relatedList = (LinearLayout) parentLayout.findViewById(ResId.subject_list);
        this.relatedContainer = (ViewGroup) parentLayout.findViewById(ResId.related_video_container);
        this.videoListLayout = (LinearLayout) parentLayout.findViewById(ResId.related_video_list);
        this.moreLayout = (LinearLayout) parentLayout.findViewById(ResId.more_layout);
        this.moreText = (TextView) parentLayout.findViewById(ResId.more_text);
        this.dividerView = rootView.findViewById(ResId.divider);
        this.bottomContainer = rootView.findViewById(ResId.bottom_container);
        this.bottomTitle = (TextView) this.bottomContainer.findViewById(ResId.bottom_title);
        // Uses background type 1, the same type onThemeChanged repaints with.
        DetailStyleApplier.updateBackgroundColor(1, this.parentLayout);
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * Rebuilds adContainer from the bundle's models and adds each shown model's widget in a fixed
     * order: app, mixed, phone, form, image, banner. A null bundle leaves the container and its
     * widgets as they were.
     */
    private void bindAdBundle(ArticleInfo.AdBundle adBundle) {
        if (PatchProxy.isSupport(new Object[]{adBundle}, this, patchRedirect, false, 8625, new Class[]{ArticleInfo.AdBundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adBundle}, this, patchRedirect, false, 8625, new Class[]{ArticleInfo.AdBundle.class}, Void.TYPE);
        } else if (adBundle != null) {
            if (this.adContainer == null) {
                this.adContainer = new LinearLayout(this.activity);
                this.adContainer.setOrientation(LinearLayout.VERTICAL);
            } else {
                this.adContainer.removeAllViews();
            }

            // Removing before adding moves the container to the end of parentLayout. Without the
            // removal, addView would throw, because Android rejects a child that already has a
            // parent.
            this.parentLayout.removeView(this.adContainer);
            this.parentLayout.addView(this.adContainer);
            // adParams (full width, 8dp bottom margin) is used for the large ad widgets.
            // cardParams also adds an 8dp top margin and 15dp side margins for the inset cards.
            LinearLayout.LayoutParams adParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            adParams.bottomMargin = (int) ViewUtils.dpToPx(this.activity, 8.0F);
            LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cardParams.bottomMargin = (int) ViewUtils.dpToPx(this.activity, 8.0F);
            cardParams.topMargin = (int) ViewUtils.dpToPx(this.activity, 8.0F);
            cardParams.leftMargin = (int) ViewUtils.dpToPx(this.activity, 15.0F);
            cardParams.rightMargin = (int) ViewUtils.dpToPx(this.activity, 15.0F);
            VideoAd appAd = adBundle.appModel;
            // The app ad is shown when it is valid and either its package is not installed or
            // checkHide returns false. For example, an installed app whose checkHide is true is
            // skipped.
            if (appAd != null && appAd.isValid() && (!AppInstallUtils.isAppInstalled(this.activity, appAd.mPackage) || !appAd.checkHide(this.activity, "detail_ad"))) {
                // Subtype 0 is an ImageItemView driven by AppAdHolder, 1 an AdCard, 3 a
                // large-picture widget and 4 a group-picture widget. Subtype 2 adds nothing, and
                // any other subtype clears mIsDataValid on the model.
                if (appAd.displaySubtype == 0) {
                    this.adCardView = new ImageItemView(this.activity);
                    this.adCardView.setLayoutParams(cardParams);
                    this.adContainer.addView(this.adCardView);
                    this.adCardPresenter = new AppAdHolder(this.activity);
                    this.adCardPresenter.bindView(this.adCardView);
                    this.adCardPresenter.bindAdModel(appAd);
                } else if (appAd.displaySubtype == 1) {
                    this.videoAdView = new AdCard(this.activity, 1);
                    this.videoAdView.bindAd(appAd);
                    this.videoAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.videoAdView);
                } else if (appAd.displaySubtype == 2) {
                    ;
                } else if (appAd.displaySubtype == 3) {
                    this.appAdView = new AdLargePicLayout(this.activity, 1);
                    this.appAdView.bindAd(appAd);
                    this.appAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.appAdView);
                } else if (appAd.displaySubtype == 4) {
                    this.webAdView = new DetailAdGroupPicLayout(this.activity, 1);
                    this.webAdView.bindAd(appAd);
                    this.webAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.webAdView);
                } else {
                    appAd.mIsDataValid = false;
                }

                // Tracking URLs are sent for every app ad that passes the check above, including
                // subtypes that add no view.
                AppUtil.sendTrackingUrls(appAd.mTrackUrl, this.activity);
            }

            if (adBundle.mixedModel != null && adBundle.mixedModel.isValid()) {
                ArticleAdInfo mixedAd = adBundle.mixedModel;
                // Display type 3 adds either the large-picture widget or an inset InfoItemView
                // card, depending on useLargeLayout. Types 1 and 4 add the same widgets as the app
                // ad does, type 2 adds nothing, and any other type clears mIsDataValid.
                if (mixedAd.displayType == 3) {
                    if (mixedAd.useLargeLayout) {
                        this.appAdView = new AdLargePicLayout(this.activity, 1);
                        this.appAdView.bindAd(adBundle.mixedModel);
                        this.appAdView.setLayoutParams(adParams);
                        this.adContainer.addView(this.appAdView);
                    } else {
                        this.articleAdView = new InfoItemView(this.activity);
                        this.articleAdView.setLayoutParams(cardParams);
                        this.adContainer.addView(this.articleAdView);
                        this.articleAdView.setInfo(adBundle.mixedModel);
                        this.articleAdView.setImage(mixedAd.imageUrl, mixedAd.imageWidth, mixedAd.imageHeight);
                        this.articleAdView.setVisibility(View.VISIBLE);
                        // The inset card's click listener gets only this loader.
                        this.articleAdView.setOnClickListener(new FirstLinkClickListener(this));
                    }
                } else if (mixedAd.displayType == 1) {
                    this.videoAdView = new AdCard(this.activity, 1);
                    this.videoAdView.bindAd(this.articleInfo.mixedModel);
                    this.videoAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.videoAdView);
                } else if (mixedAd.displayType == 2) {
                    ;
                } else if (mixedAd.displayType == 4) {
                    this.webAdView = new DetailAdGroupPicLayout(this.activity, 1);
                    this.webAdView.bindAd(this.articleInfo.mixedModel);
                    this.webAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.webAdView);
                } else {
                    adBundle.mixedModel.mIsDataValid = false;
                }
            }

            if (adBundle.phoneModel != null && adBundle.phoneModel.isValid()) {
                ArticleCardInfo phoneAd = adBundle.phoneModel;
                // Same display-type table as the mixed model, except type 3 always adds the
                // large-picture widget.
                if (phoneAd.displayType == 1) {
                    this.videoAdView = new AdCard(this.activity, 1);
                    this.videoAdView.bindAd(this.articleInfo.phoneModel);
                    this.videoAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.videoAdView);
                } else if (phoneAd.displayType == 2) {
                    ;
                } else if (phoneAd.displayType == 3) {
                    this.appAdView = new AdLargePicLayout(this.activity, 1);
                    this.appAdView.bindAd(this.articleInfo.phoneModel);
                    this.appAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.appAdView);
                } else if (phoneAd.displayType == 4) {
                    this.webAdView = new DetailAdGroupPicLayout(this.activity, 1);
                    this.webAdView.bindAd(this.articleInfo.phoneModel);
                    this.webAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.webAdView);
                } else {
                    adBundle.phoneModel.mIsDataValid = false;
                }
            }

            if (adBundle.formModel != null && adBundle.formModel.isValid()) {
                FormAdModel formAd = adBundle.formModel;
                // The form model uses displaySubtype with the same table and is cast to BaseAd for
                // each widget's bindAd.
                if (formAd.displaySubtype == 1) {
                    this.videoAdView = new AdCard(this.activity, 1);
                    this.videoAdView.bindAd((BaseAd) this.articleInfo.formModel);
                    this.videoAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.videoAdView);
                } else if (formAd.displaySubtype == 2) {
                    ;
                } else if (formAd.displaySubtype == 3) {
                    this.appAdView = new AdLargePicLayout(this.activity, 1);
                    this.appAdView.bindAd((BaseAd) this.articleInfo.formModel);
                    this.appAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.appAdView);
                } else if (formAd.displaySubtype == 4) {
                    this.webAdView = new DetailAdGroupPicLayout(this.activity, 1);
                    this.webAdView.bindAd((BaseAd) this.articleInfo.formModel);
                    this.webAdView.setLayoutParams(adParams);
                    this.adContainer.addView(this.webAdView);
                } else {
                    adBundle.formModel.mIsDataValid = false;
                }
            }

            // The image model always becomes an inset ImageTextItemView card with its image, label
            // and a click listener.
            if (adBundle.imageModel != null && adBundle.imageModel.isValid()) {
                this.titleAdView = new ImageTextItemView(this.activity);
                this.titleAdView.setLayoutParams(cardParams);
                this.adContainer.addView(this.titleAdView);
                this.titleAdView.setImage(adBundle.imageModel.imageUrl, adBundle.imageModel.imageWidth, adBundle.imageModel.imageHeight);
                this.titleAdView.setText(adBundle.imageModel.label);
                this.titleAdView.setVisibility(View.VISIBLE);
                this.titleAdView.setOnClickListener(new SecondLinkClickListener(this));
            }

            // The banner model always becomes an inset LabeledImageItemView card with its image,
            // title, description and label.
            if (adBundle.bannerModel != null && adBundle.bannerModel.isValid()) {
                this.labelAdView = new LabeledImageItemView(this.activity);
                this.labelAdView.setLayoutParams(cardParams);
                this.adContainer.addView(this.labelAdView);
                this.labelAdView.setImage(adBundle.bannerModel.imageUrl, adBundle.bannerModel.imageWidth, adBundle.bannerModel.imageHeight);
                this.labelAdView.setTitleText(adBundle.bannerModel.title);
                this.labelAdView.setDescText(adBundle.bannerModel.description);
                this.labelAdView.setLabelText(adBundle.bannerModel.label);
                this.labelAdView.setVisibility(View.VISIBLE);
                this.labelAdView.setOnClickListener(new ThirdLinkClickListener(this));
            }

        }
    }

    private void setRelatedHeaderVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8609, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8609, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            // GONE, not INVISIBLE, so the hidden header takes no space in the layout.
            int visibility = visible ? View.VISIBLE : View.GONE;
            ViewUtils.setViewVisibility(this.relatedHeader, visibility);
        }
    }

    /**
     * Shows or hides the related-video container, using GONE so it collapses.
     */
    private void setRelatedContainerVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8610, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8610, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            int visibility = visible ? View.VISIBLE : View.GONE;
            ViewUtils.setViewVisibility(this.relatedContainer, visibility);
        }
    }

    private int getVideoItemLayoutId() {
        return ResLayout.related_video_item;
    }

    /**
     * Album rows in the video list use the same album_item layout as the subject list, so
     * AlbumCardView.bindViews can bind both.
     */
    private int getAdItemLayoutId() {
        return ResLayout.album_item;
    }

    /**
     * Pushes the current night flag to the ad widgets and the title card. Fields that are still
     * null are skipped, because only the widget kinds a bind created exist.
     */
    private void refreshThemeColors() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8619, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8619, new Class[0], Void.TYPE);
        } else {
            // The flag is read again here and not taken from themeIsNight, so a direct call also
            // uses the current mode.
            boolean isNight = this.appConfig.isNightMode();
            if (this.titleView != null) {
                this.titleView.setTextColor(this.activity.getResources().getColor(ResColor.alert_title_text));
            }

            if (this.adCardView != null) {
                this.adCardView.setNightMode(isNight);
            }

            if (this.adCardPresenter != null) {
                this.adCardPresenter.applyTheme();
            }

            if (this.articleAdView != null) {
                this.articleAdView.setNightMode(isNight);
            }

            if (this.videoAdView != null) {
                this.videoAdView.setNightMode(isNight);
            }

            if (this.appAdView != null) {
                this.appAdView.setNightMode(isNight);
            }

            if (this.titleAdView != null) {
                this.titleAdView.setNightMode(isNight);
            }

            if (this.labelAdView != null) {
                this.labelAdView.setNightMode(isNight);
            }

            if (this.titleCardView != null) {
                this.titleCardView.setNightMode(isNight);
            }

            if (this.bottomAdView != null) {
                this.bottomAdView.setNightMode(isNight);
            }

            if (this.webAdView != null) {
                this.webAdView.setNightMode(isNight);
            }

        }
    }

    /**
     * Acts only when rows exist and mediaInfo has a positive videoSubjectId. It then calls
     * performClick on the first album row in the video list, and does nothing if there is none.
     */
    public void pauseVideos() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8605, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8605, new Class[0], Void.TYPE);
        } else {
            AlbumCardView albumCard = null;
            if (this.videoListLayout != null && this.videoListLayout.getChildCount() > 0 && this.mediaInfo != null && this.mediaInfo.videoSubjectId > 0L) {
                for (int index = 0; index < this.videoListLayout.getChildCount(); ++index) {
                    View childView = this.videoListLayout.getChildAt(index);
                    if (childView.getTag() instanceof AlbumCardView) {
                        albumCard = (AlbumCardView) childView.getTag();
                        break;
                    }
                }

                if (albumCard != null) {
                    albumCard.performClick();
                }
            }

        }
    }

    /**
     * Shows or hides bottomContainer, the same view that setMediaInfo hides when the groups do not
     * match.
     */
    public void setDividerLineVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8602, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 8602, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            int visibility = visible ? View.VISIBLE : View.GONE;
            this.bottomContainer.setVisibility(visibility);
        }
    }

    /** Shows or hides the whole related area (the header layout the panel is built on). */
    public void setVisibility(int visibility) {
        this.parentLayout.setVisibility(visibility);
    }

    /**
     * Applies a raw View visibility constant to the divider found in rootView.
     */
    public void setDividerVisibility(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 8603, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, 8603, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.dividerView.setVisibility(visibility);
        }
    }

    /**
     * Needs positive groupId and fromGroupId, and otherwise does nothing. Three targets are tried
     * in order: the last URL if it is non-empty and the named app opens it, then openUrl through
     * the local-scheme helper, then a new NewDetailActivity for this group and item.
     */
    void openRelatedVideo(long groupId, long itemId, int aggrType, long fromGroupId, String openUrl, String youkuUrl) {
        if (PatchProxy.isSupport(new Object[]{new Long(groupId), new Long(itemId), new Integer(aggrType), new Long(fromGroupId), openUrl, youkuUrl}, this, patchRedirect, false, 8614, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(groupId), new Long(itemId), new Integer(aggrType), new Long(fromGroupId), openUrl, youkuUrl}, this, patchRedirect, false, 8614, new Class[]{Long.TYPE, Long.TYPE, Integer.TYPE, Long.TYPE, String.class, String.class}, Void.TYPE);
        } else if (groupId > 0L && fromGroupId > 0L) {
            try {
                // Logged before any branch, so the click is counted even when the launch fails.
                this.sendEvent("click_large_video");
                if (!StringUtils.isEmpty(youkuUrl) && AppUtil.openUrl(this.activity, "com.youku.phone", youkuUrl)) {
                    AppUtil.isSchemeSupported(this.activity, youkuUrl);
                    EventLogger2.onEvent(this.activity, "detail", "enter_youku");
                } else if (!StringUtils.isEmpty(openUrl)) {
                    AppUtil.isSchemeSupported(this.activity, LocalSchemeHelper.resolveLocalScheme(openUrl));
                } else {
                    // The intent marks a single-item view opened from the related list and carries
                    // the ids and aggregation type that the detail screen reads.
                    Intent intent = new Intent(this.activity, NewDetailActivity.class);
                    intent.putExtra("view_single_id", true);
                    intent.putExtra("group_id", groupId);
                    intent.putExtra("item_id", itemId);
                    intent.putExtra("aggr_type", aggrType);
                    intent.putExtra("detail_source", "click_related");
                    if (fromGroupId > 0L) {
                        intent.putExtra("from_gid", fromGroupId);
                    }

                    this.activity.startActivity(intent);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /** A related item was opened: the impressions of the related list seen so far are saved. */
    void onRelatedItemClick() {
        if (this.lifecycleMonitor != null) {
            this.lifecycleMonitor.packAndClearImpression();
        }
    }

    /**
     * Every label goes under the "detail" category.
     */
    void sendEvent(String label) {
        if (PatchProxy.isSupport(new Object[]{label}, this, patchRedirect, false, 8620, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{label}, this, patchRedirect, false, 8620, new Class[]{String.class}, Void.TYPE);
        } else {
            EventLogger2.onEvent(this.activity, "detail", label);
        }

    }

    /**
     * Type 1 ads go through the full download-or-open handling with a download confirmation. Type
     * 2 ads open their web or app target with a click event. Other types only log. The closing log
     * reads articleInfo.groupId, so a non-null ad requires a bound article.
     */
    public void onAdClicked(Context context, BaseAd ad) {
        if (PatchProxy.isSupport(new Object[]{context, ad}, this, patchRedirect, false, 8621, new Class[]{Context.class, BaseAd.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, ad}, this, patchRedirect, false, 8621, new Class[]{Context.class, BaseAd.class}, Void.TYPE);
        } else if (ad != null) {
            if (ad.mType == 1) {
                AdModel.handleAdClickFull(context, ad.mOpenUrl, ad.mPackage, ad.mDownloadUrl, ad.mWebUrl, ad.mId, ad.mAppName, true, true, "detail_ad", null, "download_confirm", ad.mAppName, "", ad.mAlertText, true, ad.mLogExtra);
            } else if (ad.mType == 2) {
                AdModel.AdClickEvent clickEvent = new AdModel.AdClickEvent(context, "detail_ad", "click", ad.mId, ad.mLogExtra, 1);
                AdModel.handleAdClick(context, ad.mOpenUrl, ad.mWebUrl, ad.mWebTitle, ad.mOrientation, true, clickEvent);
            }

            EventLogger2.onEventWithValue(context, "video", "detail_selfad", this.articleInfo.groupId, 0L);
        }
    }

    /**
     * Stores the media and hides the related and bottom containers when it does not belong to the
     * bound article. That covers a null on either side or different group ids, for example article
     * 100 with media 200. A match does not show them again.
     */
    public void setMediaInfo(Article media) {
        if (PatchProxy.isSupport(new Object[]{media}, this, patchRedirect, false, 8601, new Class[]{Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{media}, this, patchRedirect, false, 8601, new Class[]{Article.class}, Void.TYPE);
        } else {
            this.mediaInfo = media;
            if (this.articleInfo == null || media == null || this.articleInfo.groupId != media.mGroupId) {
                this.relatedContainer.setVisibility(View.GONE);
                this.bottomContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Converts a window-coordinate range, visibleRange[0] to visibleRange[1], into the first and
     * last visible row indices and reports them to the monitor. Only mode 8 measures a list
     * (videoListLayout). With any other mode, listView stays null and nothing is reported.
     */
    public void updateExposure(int[] visibleRange) {
        if (PatchProxy.isSupport(new Object[]{visibleRange}, this, patchRedirect, false, 8624, new Class[]{int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visibleRange}, this, patchRedirect, false, 8624, new Class[]{int[].class}, Void.TYPE);
        } else if (this.lifecycleMonitor != null && visibleRange != null) {
            int first = -1;
            int spacing = 0;
            int columns = 1;
            ViewGroup listView = null;
            switch (this.lastExposureMode) {
                case 8:
                    listView = this.videoListLayout;
                    break;
                // Row spacing and column count for a two-column layout; they enter the row math
                // below.
                case 10:
                    spacing = this.activity.getResources().getDimensionPixelOffset(ResDimen.related_item_spacing);
                    columns = 2;
                    break;
                default:
                    break;
            }

            if (listView != null) {
                int childCount = listView.getChildCount();
                if (childCount > 0) {
                    int last;
                    // A hidden list or an empty range reports (-1, -1).
                    if (listView.getVisibility() == View.VISIBLE && visibleRange[1] > visibleRange[0]) {
                        View firstChild = listView.getChildAt(0);
                        View lastChild = listView.getChildAt(childCount - 1);
                        int rowHeight = firstChild.getHeight();
                        // All rows are taken to be as tall as the first one. A height of 0 means
                        // no layout pass has happened yet, so nothing is reported.
                        if (rowHeight <= 0) {
                            return;
                        }

                        rowHeight += spacing;
                        // The shared buffer is overwritten by the second call, so the first row's
                        // y value is copied out before it.
                        firstChild.getLocationInWindow(this.locationBuffer);
                        int top = this.locationBuffer[1];
                        lastChild.getLocationInWindow(this.locationBuffer);
                        int bottom = this.locationBuffer[1] + rowHeight;
                        // Map the on-screen range to the first and last visible rows.
                        if (top <= visibleRange[1] && bottom >= visibleRange[0]) {
                            if (top < visibleRange[0]) {
                                // Example: top 1000, rowHeight 200, 5 rows, so bottom = 1800 + 200
                                // = 2000. With range [1300, 1700], first is 300 / 200 = 1.
                                first = (visibleRange[0] - top) / rowHeight;
                            } else {
                                first = 0;
                            }

                            int lastRow;
                            if (bottom < visibleRange[1]) {
                                lastRow = childCount - 1;
                            } else {
                                // Continuing the example, 700 / 200 = 3 with remainder 100, so the
                                // last row is 3. With range end 1600, the quotient is 3 with
                                // remainder 0, so the result is 2, because row 3 would only start
                                // at the edge.
                                lastRow = (visibleRange[1] - top) / rowHeight - ((visibleRange[1] - top) % rowHeight == 0 ? 1 : 0);
                            }

                            // With several columns, row indices become item indices. For example,
                            // rows 1 to 2 with 2 columns become items 2 to 5.
                            if (columns > 1) {
                                lastRow = (lastRow + 1) * columns - 1;
                                first *= columns;
                            }

                            // Capped to the last child, so the report never points past the list.
                            last = Math.min(lastRow, childCount - 1);
                        } else {
                            last = -1;
                        }
                    } else {
                        last = -1;
                    }

                    // When the list is out of range, first stays -1 and last is -1.
                    this.lifecycleMonitor.onScrollChange(first, last);
                }
            }
        }
    }

    /**
     * Resumes each AdDetailBar row, then forwards to onStart so the ad views resume as well.
     */
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8607, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8607, new Class[0], Void.TYPE);
        } else {
            // Only rows tagged with AdDetailBar are refreshed; video and album rows are skipped.
            if (this.videoListLayout != null && this.videoListLayout.getChildCount() > 0) {
                int childCount = this.videoListLayout.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View childView = this.videoListLayout.getChildAt(index);
                    if (childView != null && childView.getTag() != null && childView.getTag() instanceof AdDetailBar) {
                        ((AdDetailBar) childView.getTag()).refresh();
                    }
                }
            }

            // The ad widgets resume through the same code onStart uses.
            this.onStart();
        }
    }

    /**
     * Calls unbindDownload on every AdDetailBar row, then runs onStop so the ad widgets pause too.
     */
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8608, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8608, new Class[0], Void.TYPE);
        } else {
            if (this.videoListLayout != null && this.videoListLayout.getChildCount() > 0) {
                int childCount = this.videoListLayout.getChildCount();

                for (int index = 0; index < childCount; ++index) {
                    View childView = this.videoListLayout.getChildAt(index);
                    if (childView != null && childView.getTag() != null && childView.getTag() instanceof AdDetailBar) {
                        ((AdDetailBar) childView.getTag()).unbindDownload();
                    }
                }
            }

            this.onStop();
        }
    }

    /**
     * True when any of the seven models in the bound bundle is valid. The app model counts only
     * while its package is not installed. With no article or no bundle, the result is false.
     */
    public boolean hasAdContent() {
        boolean hasAd = false;
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8615, new Class[0], Boolean.TYPE)) {
            hasAd = ((Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8615, new Class[0], Boolean.TYPE)).booleanValue();
        } else if (this.articleInfo != null && this.articleInfo.adBundle != null) {
            ArticleInfo.AdBundle adBundle = this.articleInfo.adBundle;
            if (adBundle.bannerModel != null && adBundle.bannerModel.isValid() || adBundle.mixedModel != null && adBundle.mixedModel.isValid() || adBundle.imageModel != null && adBundle.imageModel.isValid() || adBundle.phoneModel != null && adBundle.phoneModel.isValid() || adBundle.mediaModel != null && adBundle.mediaModel.isValid() || adBundle.appModel != null && adBundle.appModel.isValid() && !AppInstallUtils.isAppInstalled(this.activity, adBundle.appModel.mPackage) || adBundle.formModel != null && adBundle.formModel.isValid()) {
                hasAd = true;
            }
        }

        return hasAd;
    }

    /**
     * Runs only while a bound article has an ad bundle. It refreshes the app ad holder, when the
     * article's appModel is valid, and then calls the resume-side method of each large ad widget
     * that exists.
     */
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8616, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8616, new Class[0], Void.TYPE);
        } else if (this.articleInfo != null && this.articleInfo.adBundle != null) {
            if (this.articleInfo.appModel != null && this.articleInfo.appModel.isValid() && this.adCardPresenter != null) {
                this.adCardPresenter.refreshAppInfo();
            }

            if (this.appAdView != null) {
                this.appAdView.onShow();
            }

            if (this.videoAdView != null) {
                this.videoAdView.resumeDownload();
            }

            if (this.webAdView != null) {
                this.webAdView.onResumeAd();
            }

        }
    }

    /**
     * Counterpart of onStart under the same conditions. It calls the pause-side method of each
     * large ad widget and startDownload on the app ad holder.
     */
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8617, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8617, new Class[0], Void.TYPE);
        } else if (this.articleInfo != null && this.articleInfo.adBundle != null) {
            if (this.articleInfo.appModel != null && this.articleInfo.appModel.isValid() && this.adCardPresenter != null) {
                this.adCardPresenter.startDownload();
            }

            if (this.appAdView != null) {
                this.appAdView.onHide();
            }

            if (this.videoAdView != null) {
                this.videoAdView.pauseDownload();
            }

            if (this.webAdView != null) {
                this.webAdView.onPauseAd();
            }

        }
    }

    /**
     * Repaints only when the night flag differs from themeIsNight, and stores the new flag first.
     * It covers the backgrounds, the text colors, every tagged row and every subject card, and
     * then hands the ad widgets to refreshThemeColors.
     */
    public void onThemeChanged() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8618, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8618, new Class[0], Void.TYPE);
        } else {
            Resources resources = this.activity.getResources();
            boolean isNight = this.appConfig.isNightMode();
            if (this.themeIsNight != isNight) {
                this.themeIsNight = isNight;
                // The same resolved color id is used for the panel background and as the divider's
                // background resource.
                int backgroundColorId = ThemeResources.resolveColorId(ResColor.detail_background, isNight);
                int backgroundColor = this.activity.getResources().getColor(backgroundColorId);
                DetailStyleApplier.setBackgroundColorByType(1, this.parentLayout, backgroundColor);
                this.dividerView.setBackgroundResource(backgroundColorId);
                int imageBackgroundId = ThemeResources.resolveColorId(DetailStringIds.large_image_background, isNight);
                this.refreshLayout.setBackgroundResource(imageBackgroundId);
                this.bottomTitle.setTextColor(resources.getColor(ThemeResources.resolveColorId(ResColor.bottom_title_text, isNight)));
                LinearLayout videoList = this.videoListLayout;
                int videoCount = videoList.getChildCount();

                // Video rows carry a RelatedVideoItemHolder and album rows an AlbumCardView; other
                // rows are skipped.
                for (int index = 0; index < videoCount; ++index) {
                    Object rowTag = videoList.getChildAt(index).getTag();
                    if (rowTag instanceof RelatedVideoItemHolder) {
                        ((RelatedVideoItemHolder) rowTag).applyTheme();
                    } else if (rowTag instanceof AlbumCardView) {
                        ((AlbumCardView) rowTag).refreshTheme();
                    }
                }

                this.moreText.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(ResColor.more_text, isNight)));
                this.moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, ThemeResources.resolveColorId(DetailStringIds.more_arrow, isNight), 0);
                int subjectCount = this.relatedList.getChildCount();

                // The cast relies on bindArticle having tagged every subject row with an
                // AlbumCardView.
                for (int index = 0; index < subjectCount; ++index) {
                    ((AlbumCardView) this.relatedList.getChildAt(index).getTag()).refreshTheme();
                }

                this.refreshText.setTextColor(resources.getColorStateList(ThemeResources.resolveColorId(ResColor.large_image_title_text, isNight)));
                if (this.titleCardView != null) {
                    this.titleCardView.setNightMode(isNight);
                }

                // Runs last, after the rows, so the ad widgets and title card get the flag that
                // was just stored.
                this.refreshThemeColors();
            }

        }
    }

    /**
     * When the ad container sits before the related container in the same parent, the ad
     * container is moved to the end.
     */
    public void moveAdAboveRelated() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8622, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8622, new Class[0], Void.TYPE);
        } else if (this.adContainer != null && this.relatedContainer != null) {
            ViewParent viewParent = this.adContainer.getParent();
            if (viewParent instanceof ViewGroup) {
                ViewGroup parentGroup = (ViewGroup) viewParent;
                // indexOfChild returns -1 for a view that is not a child. If the related container
                // sits in another parent, the ad index (0 or more) is never below -1, so nothing
                // moves.
                if (parentGroup.indexOfChild(this.adContainer) < parentGroup.indexOfChild(this.relatedContainer)) {
                    parentGroup.removeView(this.adContainer);
                    parentGroup.addView(this.adContainer);
                }
            }
        }

    }
}
