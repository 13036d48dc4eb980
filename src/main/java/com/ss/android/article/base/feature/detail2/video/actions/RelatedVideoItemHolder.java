/*
 * Binds one related-video card into a row view and handles taps on that row. bindViews must run
 * first: it looks up the child views and sets the root click listener. bind then stores the card's
 * article and runs title, content, text size, padding and theme steps in that order. bindContent
 * uses computeImageLayout to pick a full-width cover, a row of up to three images or a thumbnail
 * from the available images and network state, and it inflates the cover and image-row layouts
 * into the root layout on first need. Image views carry their ImageInfo under image_info_tag so
 * that recycleImages can later release them from the loaders. onItemClick marks the tapped article
 * read, logs events and opens it by external scheme, URL or detail activity.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.detail.util.SpanHighlighter;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.detail2.config.DetailStyleApplier;
import com.ss.android.article.base.feature.detail2.view.NewDetailActivity;
import com.ss.android.article.base.feature.detail2.view.NewVideoDetailActivity;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.article.base.feature.model.RelatedVideoCard;
import com.ss.android.article.base.ui.DrawableButton;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.res.values.DetailStringIds;
import com.ss.android.res.values.ResColor;
import com.ss.android.res.values.ResDimen;
import com.ss.android.res.values.ResDrawable;
import com.ss.android.res.values.ResId;
import com.ss.android.res.values.ResLayout;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDrawables;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedVideoItemHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
	
	/**
	 * Title sizes indexed by the app font-size setting, so setting 0 gives 17 and setting 3 gives
	 * 19; bindTitleSize maps any value outside 0..3 to index 0.
	 */
	public static final int[] TEXT_SIZES = new int[] { 17, 16, 18, 19 };
	
	/**
	 * Display modes passed to bind. Only MODE_LARGE changes behaviour here: it removes the root's
	 * horizontal padding and the duration icon, and it shows the watch count instead of the
	 * comment count.
	 */
	public static int MODE_IMAGE = 1;
	public static int MODE_LARGE = 2;
	public static int MODE_NONE = 0;
	
	//for data
	public Article article;
	/**
	 * Header of the most recent card, stored even when bind then rejects that card's article.
	 */
	private FeedAd header;
	private int displayMode;
	
	//for ui
	public TextView titleView;
    protected RelativeLayout rootLayout;
    protected View contentView;
    public  NightModeAsyncImageView thumbImage;
    ImageView thumbIcon;
    public DrawableButton durationButton;
    protected DrawableButton downloadButton;
    protected TextView tagView;
    public TextView sourceView;
    public TextView countView;
    public Context context;
    
    //for image layouts
    private NightModeAsyncImageView	coverImage;
	private ViewGroup coverLayout;
	private NightModeAsyncImageView imageView1;
	private NightModeAsyncImageView imageView2;
	private NightModeAsyncImageView imageView3;
	private View imagesLayout;
	private ImageView[] imageViews;
	
	//theme
	public boolean nightMode = false;
	/**
	 * Set by bindContent to whether the thumbnail was shown; bindTitlePadding reads it to choose
	 * the title's right padding.
	 */
	protected boolean hasThumb = false;
    
	/**
	 * Ad log payload set from outside. For ad articles onItemClick sends it as log_extra,
	 * substituting "{}" when it is empty, and copies it onto the clicked article.
	 */
	protected String logExtra;
	private int bindState = MODE_NONE;
    public final Resources resources;
    /**
     * Size applied to the thumbnail, its icon and the three image-row views. bindViews and
     * ensureImagesLayout read imageHeight, so a later change only affects views sized after it.
     */
    public final int imageWidth;
	public int imageHeight;
	/**
	 * screenWidth is the target width when scaling a large image; maxHeight caps the resulting
	 * cover height in full mode.
	 */
	public final int screenWidth;
	public final int maxHeight;
	public final NetworkStateMonitor networkMonitor;
	
	public SpipeData accountData;
	public AppData appData;
	
	public ImageLoader largeImageLoader;
	public ImageLoader smallImageLoader;
	
	/**
	 * Group the list belongs to; onItemClick sends it as from_gid only when it is positive.
	 */
	private long fromGroupId;
	/**
	 * Card type copied from the cell; the value 2 turns on ad click logging in onItemClick.
	 */
	private int cellType;
	/**
	 * Text shown in tagView for direct-share rows with a thumbnail, and only when it is non-empty.
	 */
	private String tagText;
	
	/**
	 * Held weakly so this holder does not keep the loader alive; notifyDataCallback skips the call
	 * once the loader has been collected.
	 */
	private WeakReference<DataLoader> dataCallbackRef;
	
	/**
	 * Takes a night-mode snapshot from AppData, so applyTheme only restyles views after the global
	 * mode stops matching this snapshot.
	 */
	public RelatedVideoItemHolder(Context context, NetworkStateMonitor networkMonitor, ImageLoader largeImageLoader, 
				ImageLoader smallImageLoader, int imageWidth, int imageHeight, int screenWidth, int maxHeight, 
				DataLoader dataCallback){
		this.context = context;
		this.networkMonitor = networkMonitor;
		this.accountData = SpipeData.getLayoutId();
		this.appData = AppData.getInstance();
		nightMode = appData.isNightMode();
		this.resources = context.getResources();
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.screenWidth = screenWidth;
		this.maxHeight = maxHeight;
		this.largeImageLoader = largeImageLoader;
		this.smallImageLoader = smallImageLoader;
		dataCallbackRef = new WeakReference<DataLoader>(dataCallback);
	}
	
	// Returns the cover height; flags: [0] show cover, [1] show image row, [2] show thumbnail
	private int computeImageLayout(Article article, boolean shortMode, boolean[] sizeFlags) {
        // When PatchProxy.isSupport is true for a method in this class, the call goes through
        // PatchProxy.accessDispatch with the same arguments and the rest of the body is skipped.
        // The same guard opens each method below.
        if (PatchProxy.isSupport(new Object[] { article, Byte.valueOf(shortMode ? (byte)1 : (byte)0), sizeFlags }, this, changeQuickRedirect, false, 8564, new Class[] { Article.class, Boolean.TYPE, boolean[].class }, Integer.TYPE)) {
            return ((Integer)PatchProxy.accessDispatch(new Object[] { article, Byte.valueOf(shortMode ? (byte)1 : (byte)0), sizeFlags }, this, changeQuickRedirect, false, 8564, new Class[] { Article.class, Boolean.TYPE, boolean[].class }, Integer.TYPE)).intValue();
        }
        int imageHeight;
        int flowMode = appData.getFlowMode();
        boolean wifi = networkMonitor.isWifi();
        boolean connected = networkMonitor.isConnected();
        if(article.largeImage!=null){
        	// scale the image height to the screen width
        	imageHeight = screenWidth * article.largeImage.mHeight / article.largeImage.mWidth;
            // Example: a screen width of 1080 and a large image of 640x360 give 1080*360/640 =
            // 607; with maxHeight 500 and shortMode false, the height becomes 500.
            if (!shortMode && imageHeight > maxHeight) {
            	imageHeight = maxHeight;
            }
            // In short mode maxHeight is ignored, and only the fixed ceiling of 3000 applies.
            if (shortMode && imageHeight > 3000) {
            	imageHeight = 3000;
            }
        }else{
        	imageHeight = 0;
        }
        // Each flag first records only whether the matching image exists. A non-positive height,
        // as with no large image, rules out the cover.
        boolean canCover = false;
        if (imageHeight <= 0) {
			canCover = false;
		} else {
			canCover = true;
		}
		
        boolean canImages = false;
        if (article.imageList == null || article.imageList.isEmpty()) {
			canImages = false;
		} else {
			canImages = true;
		}
		
        boolean canThumb = false;
        if (article.middleImage == null) {
			canThumb = false;
		} else {
			canThumb = true;
		}
        
        // Restricted case: not on Wi-Fi, either offline or flow mode other than 1, and either full
        // mode or flow mode 2. bindContent passes shortMode false, so for it the test reduces to
        // no Wi-Fi and (offline or flow mode other than 1). In this branch the cover is always
        // dropped.
        if (!wifi && (!connected || flowMode != 1) && (!shortMode || flowMode == 2)) {
			// Offline: the image row wins over the thumbnail when both exist. Without an image
			// list, the thumbnail flag keeps its earlier value.
			if (!connected) {
				if (canImages) {
					canThumb = false;
					canCover = false;
				} else {
					canCover = false;
				}
			} else if (canThumb) {
				canImages = false;
				canCover = false;
			} else if (canImages) {
				canThumb = true;
				canImages = false;
				canCover = false;
			} else {
				canCover = false;
			}
		} else if (canCover) {
			canImages = false;
			canThumb = false;
		} else if (canImages) {
			canThumb = false;
		}
        // Every branch above leaves at most one of the three flags true. The returned height is
        // computed even when the cover is not chosen.
        sizeFlags[0] = canCover;
        sizeFlags[1] = canImages;
        sizeFlags[2] = canThumb;
        return imageHeight;
    }
	
	/**
	 * Returns the ImageInfo tag only for a visible view; an invisible or gone view yields null, so
	 * recycleImages skips it.
	 */
	private ImageInfo getImageInfo(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[] { imageView }, this, changeQuickRedirect, false, 8555, new Class[] { ImageView.class }, ImageInfo.class)) {
            return (ImageInfo)PatchProxy.accessDispatch(new Object[] { imageView }, this, changeQuickRedirect, false, 8555, new Class[] { ImageView.class }, ImageInfo.class);
        }
        if (imageView != null && imageView.getVisibility() == View.VISIBLE) {
            Object tagObject = imageView.getTag(ResId.image_info_tag);
            if (tagObject instanceof ImageInfo) {
                return (ImageInfo) tagObject;
            }
        }
        return null;
    }
	
	/**
	 * Inflated once and reused on later binds; it must run after bindViews because it reads
	 * rootLayout and contentView. Inflating with rootLayout as parent but without attaching gives
	 * RelativeLayout params, so the BELOW rule can place the row under contentView before addView.
	 */
	private void ensureImagesLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8550, new Class[0], Void.TYPE);
        } else if (imagesLayout == null) {
            imagesLayout = LayoutInflater.from(this.context).inflate(ResLayout.related_images_layout,rootLayout,false);
            imageView1 = ((NightModeAsyncImageView) imagesLayout.findViewById(ResId.related_image_1));
            imageView2 = ((NightModeAsyncImageView) imagesLayout.findViewById(ResId.related_image_2));
            imageView3 = ((NightModeAsyncImageView) imagesLayout.findViewById(ResId.related_image_3));
            setViewSize(imageView1, imageWidth, imageHeight);
            setViewSize(imageView2, imageWidth, imageHeight);
            setViewSize(imageView3, imageWidth, imageHeight);
            imageViews = new ImageView[3];
            imageViews[0] = imageView1;
            imageViews[1] = imageView2;
            imageViews[2] = imageView3;
            ViewGroup.LayoutParams layoutParams = imagesLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, contentView.getId());
            }
            rootLayout.addView(imagesLayout);
        }
    }
	
	/**
	 * Only positive sizes are written, so passing 0 keeps the current value; the cover uses this
	 * with width 0 to change just its height. A view without layout params is left unchanged.
	 */
	private void setViewSize(ImageView imageView, int w, int h) {
        if (PatchProxy.isSupport(new Object[] { imageView, Integer.valueOf(w), Integer.valueOf(h) }, this, changeQuickRedirect, false, 8558, new Class[] { ImageView.class, Integer.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { imageView, Integer.valueOf(w), Integer.valueOf(h) }, this, changeQuickRedirect, false, 8558, new Class[] { ImageView.class, Integer.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            if (w > 0) {
                layoutParams.width = w;
            }
            if (h > 0) {
                layoutParams.height = h;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }
	
	/**
	 * The image is handed to AsyncImageUtils even when the info is null, before the visibility
	 * decision. With no info or no key, the view becomes INVISIBLE rather than GONE, so it still
	 * takes up its place in the row. Otherwise the info is stored under image_info_tag for later
	 * recycling, and the background drawable level is reset to 0.
	 */
	private void bindImage(NightModeAsyncImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[] { imageView, imageInfo }, this, changeQuickRedirect, false, 8559, new Class[] { NightModeAsyncImageView.class, ImageInfo.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { imageView, imageInfo }, this, changeQuickRedirect, false, 8559, new Class[] { NightModeAsyncImageView.class, ImageInfo.class }, Void.TYPE);
            return;
        }
        AsyncImageUtils.displayImageWithListener(imageView, imageInfo, new AdImageListener(this));
        if (imageInfo == null || imageInfo.mKey == null) {
            imageView.setTag(null);
            ViewUtils.setViewVisibility(imageView, View.INVISIBLE);
            return;
        }
        ViewUtils.setViewVisibility(imageView, View.VISIBLE);
        imageView.setEnabled(true);
        imageView.setTag(ResId.image_info_tag, imageInfo);
        Drawable background = imageView.getBackground();
        if (background != null) {
            background.setLevel(0);
        }
    }
	
	/**
	 * Lazily inflates the cover block, which also holds downloadButton. downloadButton therefore
	 * stays null until a cover is first needed, which is why applyTheme and bindContent check it
	 * for null.
	 */
	private void ensureCoverLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8551, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8551, new Class[0], Void.TYPE);
            return;
        }
        if (coverLayout == null) {
            coverLayout = ((ViewGroup) LayoutInflater.from(this.context).inflate(ResLayout.related_cover_layout, rootLayout, false));
            coverImage = ((NightModeAsyncImageView) coverLayout.findViewById(ResId.related_cover_image));
            downloadButton = ((DrawableButton) coverLayout.findViewById(ResId.related_cover_button));
            ViewGroup.LayoutParams layoutParams = coverLayout.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.BELOW, contentView.getId());
            }
            rootLayout.addView(coverLayout);
        }
    }
	
	/**
	 * The listener is the DetailClickListener field built with this holder.
	 */
	private void setupClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8560, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8560, new Class[0], Void.TYPE);
            return;
        }
        rootLayout.setOnClickListener(clickListener);
    }
	
	/**
	 * Tells the owning loader that a related item was tapped; onItemClick calls it before any
	 * logging or navigation.
	 */
	private void notifyDataCallback() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8562, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8562, new Class[0], Void.TYPE);
            return;
        }
        if (dataCallbackRef != null) {
            DataLoader dataLoader = dataCallbackRef.get();
            if (dataLoader == null) {
                return;
            }
            dataLoader.onRelatedItemClick();
        }
    }
	
	/**
	 * Must run before bind. It looks up every child view, sizes the thumbnail and its icon to the
	 * configured image size, and installs the click listener. thumbIcon is the only looked-up view
	 * that is checked for null here.
	 */
	public void bindViews(View rootView) {
        if (PatchProxy.isSupport(new Object[] { rootView }, this, changeQuickRedirect, false, 8549, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { rootView }, this, changeQuickRedirect, false, 8549, new Class[] { View.class }, Void.TYPE);
            return;
        }
        titleView = (TextView) rootView.findViewById(ResId.related_title);
        rootLayout = (RelativeLayout) rootView.findViewById(ResId.related_root);
        contentView = rootView.findViewById(ResId.related_content);
        thumbImage = ((NightModeAsyncImageView) rootView.findViewById(ResId.related_thumb));
        thumbIcon = ((ImageView) rootView.findViewById(ResId.related_thumb_icon));
        durationButton = ((DrawableButton) rootView.findViewById(ResId.related_duration));
        tagView = (TextView) rootView.findViewById(ResId.related_tag);
        sourceView = (TextView) rootView.findViewById(ResId.related_source);
        countView = (TextView) rootView.findViewById(ResId.related_count);
        setViewSize(thumbImage, imageWidth, imageHeight);
        if (thumbIcon != null) {
            setViewSize(thumbIcon, imageWidth, imageHeight);
        }
        setupClick();
    }
	
	/**
	 * Header and card type are taken from the cell before validation. An article that is null or
	 * has no positive group id returns early and leaves the previous article and views in place.
	 * The order of calls matters: bindContent sets hasThumb, which bindTitlePadding then reads,
	 * and applyTheme reads the article set just above.
	 */
	public void bind(RelatedVideoCard cell, long fromGroupId, int displayMode) {
        if (PatchProxy.isSupport(new Object[] { cell, Long.valueOf(fromGroupId), Integer.valueOf(displayMode) }, this, changeQuickRedirect, false, 8552, new Class[] { RelatedVideoCard.class, Long.TYPE, Integer.TYPE }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { cell, Long.valueOf(fromGroupId), Integer.valueOf(displayMode) }, this, changeQuickRedirect, false, 8552, new Class[] { RelatedVideoCard.class, Long.TYPE, Integer.TYPE }, Void.TYPE);
            return;
        }
        Article article = cell.card;
        header = cell.header;
        cellType = cell.cardType;
        if (article == null || article.mGroupId <= 0) {
            return;
        }
        this.article = article;
        this.fromGroupId = fromGroupId;
        this.displayMode = displayMode;
        bindTitle();
        bindContent();
        bindTitleSize();
        bindTitlePadding();
        applyTheme();
        // Large mode drops the root's left and right padding while keeping top and bottom. It
        // clears the duration icon after applyTheme, which may have just set it.
        if (this.displayMode == MODE_LARGE) {
            rootLayout.setPadding(0, rootLayout.getPaddingTop(), 0, rootLayout.getPaddingBottom());
            durationButton.setDrawable((Drawable) null, false);
        }
    }
	
	public void setLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }
	
	/**
	 * Acts on the holder stored as the tapped view's tag, while context, logExtra and fromGroupId
	 * come from this holder. Any Throwable from logging or navigation is caught and only printed.
	 */
	public void onItemClick(View view) {
        if (PatchProxy.isSupport(new Object[] { view }, this, changeQuickRedirect, false, 8561, new Class[] { View.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { view }, this, changeQuickRedirect, false, 8561, new Class[] { View.class }, Void.TYPE);
            return;
        }
        RelatedVideoItemHolder holder = null;
        int aggrType = 0;
        String outerSchema = null;
        if (view == null) {
            return;
        }
        try {
            Object tag = view.getTag();
            if (tag instanceof RelatedVideoItemHolder) {
                holder = (RelatedVideoItemHolder) tag;
            }
            if (holder != null && holder.article != null && holder.article.mGroupId > 0) {
                long groupId = holder.article.mGroupId;
                long itemId = holder.article.mItemId;
                aggrType = holder.article.mAggrType;
                // Marking the article read here makes the next bindTitle show it disabled, in the
                // read colour.
                holder.article.mReadTimestamp = System.currentTimeMillis();
                holder.titleView.setSelected(false);
                if (holder.article.mReadTimestamp > 0) {
                    holder.titleView.setTextColor(resources.getColorStateList(ResColor.title_read));
                }
                // adId stays 0 unless the article carries ad data with a positive id; a non-zero
                // value later adds ad_id to the detail intent.
                long adId = 0L;
                if (holder.article.adExtra != null && holder.article.adExtra.adId > 0) {
                    adId = holder.article.adExtra.adId;
                }
                notifyDataCallback();
                JSONObject logObject = null;
                if (fromGroupId > 0L) {
                    logObject = new JSONObject();
                    try {
                        logObject.put("from_gid", fromGroupId);
                    } catch (JSONException e) {
                    }
                }
                outerSchema = holder.article.outerSchema;
                // An external scheme is followed only when one specific installed package can open
                // it. In that case the click and related-video events below are not logged, and
                // the rest of the navigation is skipped.
                if (!StringUtils.isEmpty(outerSchema) && AppUtil.canOpenWithPackage(context, "com.youku.phone", outerSchema)) {
                    AppUtil.openUrl(context, outerSchema);
                    EventLogger2.onEvent(context, "detail", "enter_youku");
                } else {
                    if (holder.article.adExtra != null && holder.article.adExtra.adId > 0) {
                        logObject = new JSONObject();
                        try {
                            logObject.put("log_extra", TextUtils.isEmpty(logExtra) ? "{}" : logExtra);
                        } catch (JSONException e) {
                        }
                        holder.article.logExtra = logExtra;
                        // Ad click events are sent only for card type 2; other ad cells log
                        // nothing here.
                        if (holder.cellType == 2) {
                            AdEventLogger.logEventWithJson(context, "embeded_ad", "click", adId, 0L, logObject, 2);
                        }
                    } else {
                        EventLogger2.onEvent(context, "detail", "click_related_video", fromGroupId, 0L);
                    }
                    // If the host is a DetailView whose shouldShow returns true, nothing is opened
                    // here. Otherwise openUrl wins over articleUrl, each converted by
                    // LocalSchemeHelper, and a detail activity starts only when both are empty.
                    if (!(context instanceof DetailView) || !((DetailView) context).shouldShow(article)) {
                        if (!StringUtils.isEmpty(article.openUrl)) {
                            String openUrl = LocalSchemeHelper.convertSchema(holder.article.openUrl);
                            AppUtil.openUrl(context, openUrl);
                        } else if (!StringUtils.isEmpty(article.articleUrl)) {
                            String openUrl = LocalSchemeHelper.convertSchema(holder.article.articleUrl);
                            AppUtil.openUrl(context, openUrl);
                        } else {
                            Intent intentDetail = new Intent(context, NewDetailActivity.class);
                            intentDetail.putExtra("view_single_id", true);
                            intentDetail.putExtra("group_id", groupId);
                            intentDetail.putExtra("item_id", itemId);
                            intentDetail.putExtra("aggr_type", aggrType);
                            intentDetail.putExtra("detail_source", "click_related");
                            intentDetail.putExtra("group_flags", holder.article.groupFlags);
                            if (adId > 0L) {
                                intentDetail.putExtra("ad_id", adId);
                            }
                            // Articles whose group flags pass FeedListMerger.isFlagSet open the
                            // video detail screen instead, with the same extras.
                            if (FeedListMerger.isFlagSet(holder.article.groupFlags)) {
                                intentDetail.setClass(context, NewVideoDetailActivity.class);
                            }
                            if (fromGroupId > 0L) {
                                intentDetail.putExtra("from_gid", fromGroupId);
                            }
                            context.startActivity(intentDetail);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
	
	public void setTagText(String tagText) {
        this.tagText = tagText;
    }
	
	/**
	 * Only images on visible views are released, because getImageInfo returns null otherwise: the
	 * cover goes to smallImageLoader, and the image row and thumbnail go to largeImageLoader.
	 * Afterwards every image_info_tag is cleared, so a second call releases nothing. It needs
	 * bindViews to have run, since thumbImage is used directly.
	 */
	public void recycleImages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8556, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8556, new Class[0], Void.TYPE);
            return;
        }
        ImageInfo imageInfo = null;
        if (coverImage != null) {
            imageInfo = getImageInfo(coverImage);
            if (imageInfo != null && smallImageLoader != null) {
                smallImageLoader.recycleView(coverImage);
            }
        }
        if (largeImageLoader != null && imagesLayout != null && imagesLayout.getVisibility() == View.VISIBLE && imageViews != null) {
            // Once ensureImagesLayout has run, imageViews holds exactly three views, matching this
            // loop bound.
            for (int i = 0; i < 3; i++) {
                imageInfo = getImageInfo(imageViews[i]);
                if (imageInfo != null) {
                    largeImageLoader.recycleView(imageViews[i]);
                }
            }
        }
        if (largeImageLoader != null) {
            imageInfo = getImageInfo(thumbImage);
            if (imageInfo != null) {
                largeImageLoader.recycleView(thumbImage);
            }
        }
        if (imagesLayout != null) {
            imageView1.setTag(ResId.image_info_tag, null);
            imageView2.setTag(ResId.image_info_tag, null);
            imageView3.setTag(ResId.image_info_tag, null);
        }
        thumbImage.setTag(ResId.image_info_tag, null);
        if (coverImage != null) {
            coverImage.setTag(ResId.image_info_tag, null);
        }
    }
	
	/**
     * @category DATA
     * */
	public void bindTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8553, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8553, new Class[0], Void.TYPE);
            return;
        }
        // The article's tags are highlighted inside the title in the highlight colour. The title
        // is enabled only while the read timestamp is 0 or less, and its colour follows the same
        // read or unread state.
        if (article != null) {
            if (article.tags != null && !article.tags.isEmpty()) {
                int highlightColor = resources.getColor(ResColor.title_highlight);
                titleView.setText(SpanHighlighter.highlightTexts(article.title, article.tags, highlightColor));
            } else {
                titleView.setText(article.title);
            }
            boolean unread = article.mReadTimestamp <= 0;
            titleView.setEnabled(unread);
            if (article.mReadTimestamp > 0) {
                DetailStyleApplier.updateTextColorWithFallback(0x3, titleView, resources.getColor(ResColor.title_read));
            } else {
                DetailStyleApplier.updateTextColorWithFallback(0x3, titleView, resources.getColor(ResColor.title_unread));
            }
        }
    }
	
	/**
     * @category DATA
     * */
	public void bindContent() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
				false, 8554, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this,
					changeQuickRedirect, false, 8554, new Class[0], Void.TYPE);
			return;
		}
		// All image parts are hidden first, so a reused holder does not keep the previous card's
		// cover, images, thumbnail or duration. An article without the checked group flag ends
		// with all of them hidden.
		ViewUtils.setViewVisibility(coverLayout, View.GONE);
		ViewUtils.setViewVisibility(imagesLayout, View.GONE);
		ViewUtils.setViewVisibility(thumbImage, View.GONE);
		ViewUtils.setViewVisibility(thumbIcon, View.GONE);
		ViewUtils.setViewVisibility(durationButton, View.GONE);
		ViewUtils.setViewVisibility(downloadButton, View.GONE);

		if (article == null || !article.hasGroupFlag20()) {
			return;
		}

		appData.isDebugMode();
		boolean showCover = false;
		boolean showImages = false;
		boolean showThumb = false;
		boolean[] showFlags = new boolean[3];

		// Always requests full mode, so maxHeight caps the cover height.
		int imageHeight = this.computeImageLayout(this.article, false, showFlags);

		showCover = showFlags[0];
		showImages = showFlags[1];
		showThumb = showFlags[2];
		// A thumbnail row centres the content view vertically; the other layouts remove that rule.
		if (showThumb) {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL);
				contentView.setLayoutParams(layoutParams);
			}
		} else {
			ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
			if (layoutParams instanceof RelativeLayout.LayoutParams) {
				// removeRule exists from API 17; older versions clear the rule by setting its
				// anchor value to 0.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
					((RelativeLayout.LayoutParams) layoutParams)
							.removeRule(15);
				} else {
					((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_VERTICAL, 0);
				}
				contentView.setLayoutParams(layoutParams);
			}
		}
		// The cover gets the computed height with its width unchanged, shows a placeholder
		// drawable and carries the large image info under image_info_tag, which getImageInfo later
		// returns for recycling.
		if (showCover) {
			ensureCoverLayout();
			ViewUtils.setViewVisibility(coverLayout, View.VISIBLE);
			setViewSize(coverImage, 0, imageHeight);
			ImageInfo tagObject = article.largeImage;
			coverImage.setImageResource(ResDrawable.cover_placeholder);
			coverImage.setTag(ResId.image_info_tag,tagObject);
			Drawable background = coverImage.getBackground();
			if (background != null) {
				background.setLevel(0);
			}
		}
		ImageInfo firstImage = null;
		ImageInfo secondImage = null;
		ImageInfo thirdImage = null;
		if (showImages && (article.imageList != null) && (!article.imageList.isEmpty())) {
			ensureImagesLayout();
			ViewUtils.setViewVisibility(imagesLayout, View.VISIBLE);
			// Images are taken in order, and a slot is filled only if the one before it was. For
			// example, a list of two leaves thirdImage null, so bindImage makes the third view
			// invisible.
			int size = article.imageList.size();
			if (size >= 1) {
				firstImage = article.imageList.get(0);
			}
			if ((firstImage != null) && (size > 1)) {
				secondImage = article.imageList.get(1);
			}
			if ((secondImage != null) && (size > 2)) {
				thirdImage = article.imageList.get(2);
			}
			bindImage(imageView1, firstImage);
			bindImage(imageView2, secondImage);
			bindImage(imageView3, thirdImage);
		}
		// When there is no middle image, the thumbnail falls back to the list's first image; this
		// covers the case where computeImageLayout turned an image list into a thumbnail.
		ImageInfo thumbImageInfo = article.middleImage;
		if (thumbImageInfo == null && (article.imageList != null)
				&& (!article.imageList.isEmpty())) {
			thumbImageInfo = article.imageList.get(0);
		}
		if (showThumb && (thumbImageInfo != null)) {
			ViewUtils.setViewVisibility(thumbImage, View.VISIBLE);
			ViewUtils.setViewVisibility(thumbIcon, View.VISIBLE);
			// Direct-share articles also show duration, source and a count. In MODE_LARGE the
			// count is the watch count plus its suffix, otherwise the comment count plus the
			// comment suffix. A duration of 0 or less gives empty text with the small margin
			// dimension.
			if (article.isDirectShare()) {
				ViewUtils.setViewVisibility(durationButton, View.VISIBLE);
				
				ViewUtils.setViewVisibility(sourceView, View.VISIBLE);
				ViewUtils.setViewVisibility(countView, View.VISIBLE);
				if (article.videoDuration > 0) {
					durationButton
							.setText(ArticleImageUtils
									.formatDuration(article.videoDuration),
									true);
				} else {
					durationButton.setText("", false);
					durationButton.setDimension(DimenConfig.marginSmallDp,
							true);
				}
				if (displayMode == MODE_LARGE) {
					countView.setText(ViewUtils
							.getDisplayCount(article.videoWatchCount)
							+ context.getString(DetailStringIds.large_mode_count_suffix));
				} else {
					countView.setText(ViewUtils
							.getDisplayCount(article.mCommentCount)
							+ context.getString(DetailStringIds.comment_count_suffix));
				}
				sourceView.setText(article.source);
				// tagView is made visible only here, when setTagText supplied a non-empty text.
				if (!StringUtils.isEmpty(tagText)) {
					ViewUtils.setViewVisibility(tagView, View.VISIBLE);
					tagView.setText(tagText);
				}
			}
			bindImage(thumbImage, thumbImageInfo);
			hasThumb = true;
		} else {
			// Without a thumbnail, a direct-share article shown as a cover puts its duration on
			// the cover's download button instead.
			if (article.isDirectShare() && showCover && downloadButton != null) {
				ViewUtils.setViewVisibility(downloadButton, View.VISIBLE);
				if (article.videoDuration > 0) {
					downloadButton.setText(ArticleImageUtils.formatDuration(article.videoDuration), true);
				} else {
					downloadButton.setText("", false);
					downloadButton.setDimension(DimenConfig.marginSmallDp,	true);
				}
			}
			hasThumb = false;
		}
		// No image is shown here. recycleImages then unbinds images from the loaders, using the
		// image_info_tag values still set on views that are visible.
		if (!hasThumb && !showCover && !showImages) {
			recycleImages();
		}
	}
	
	/**
     * @category THEME
     * */
	public void bindTitleSize() {
        // Example: a font size setting of 2 gives TEXT_SIZES[2] = 18, while -1 or 4 falls back to
        // index 0, giving 17.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8557, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8557, new Class[0], Void.TYPE);
            return;
        }
        int fontSize = appData.getFontSize();
        if (fontSize < 0 || fontSize > 3) {
			fontSize = 0;
		}
        titleView.setTextSize(TEXT_SIZES[fontSize]);
    }
	
	/**
     * @category THEME
     * */
	public void bindTitlePadding() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8565, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8565, new Class[0], Void.TYPE);
            return;
        }
        // Relies on hasThumb from the latest bindContent, so it must run after it. With a
        // thumbnail, the title gets the title_right_padding dimension on its right; without one,
        // it gets no padding.
        int rightPadding = hasThumb ? (int) resources.getDimension(ResDimen.title_right_padding) : 0;
        titleView.setPadding(0, 0, rightPadding, 0);
    }
	
	public void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 8563, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 8563, new Class[0], Void.TYPE);
            return;
        }
        // Restyles only when the global night mode differs from the holder's last known value,
        // then records the new value, so repeated binds in one mode skip this block. It reads
        // article, so it must follow a successful bind.
        if (nightMode != appData.isNightMode()) {
            nightMode = appData.isNightMode();
            boolean nightMode = this.nightMode;
            ThemeDrawables.applyThemedBackground(rootLayout, nightMode);
            if (article.mReadTimestamp > 0) {
                DetailStyleApplier.updateTextColorWithFallback(0x3, titleView, context.getResources().getColor(ResColor.title_read));
            } else {
                DetailStyleApplier.updateTextColorWithFallback(0x3, titleView, context.getResources().getColor(ResColor.title_unread));
            }
            sourceView.setTextColor(context.getResources().getColorStateList(ResColor.secondary_text));
            tagView.setTextColor(context.getResources().getColorStateList(ResColor.tag_text));
            tagView.setBackgroundDrawable(context.getResources().getDrawable(ResDrawable.tag_background));
            countView.setTextColor(context.getResources().getColorStateList(ResColor.secondary_text));
            ViewUtils.setViewBackground(coverImage, context.getResources().getDrawable(ResDrawable.cover_background));
            int placeHolderColorResId = ResColor.image_placeholder;
            ViewUtils.setBackgroundColorRes(imageView1, context.getResources(), placeHolderColorResId);
            ViewUtils.setBackgroundColorRes(imageView2, context.getResources(), placeHolderColorResId);
            ViewUtils.setBackgroundColorRes(imageView3, context.getResources(), placeHolderColorResId);
            ViewUtils.setBackgroundColorRes(thumbImage, context.getResources(), placeHolderColorResId);
            if (imageView1 != null) {
                imageView1.applyNightMode(this.nightMode);
            }
            if (imageView2 != null) {
                imageView2.applyNightMode(this.nightMode);
            }
            if (imageView3 != null) {
                imageView3.applyNightMode(this.nightMode);
            }
            if (thumbImage != null) {
                thumbImage.applyNightMode(this.nightMode);
            }
            durationButton.setTextColor(context.getResources().getColorStateList(ResColor.duration_text), false);
            durationButton.setDrawable(context.getResources().getDrawable(ResDrawable.duration_icon), true);
            durationButton.setBackgroundDrawable(context.getResources().getDrawable(ResDrawable.duration_background));
            if (downloadButton != null) {
                downloadButton.setTextColor(context.getResources().getColorStateList(ResColor.duration_text), false);
                downloadButton.setDrawable(context.getResources().getDrawable(ResDrawable.duration_icon), true);
                downloadButton.setBackgroundDrawable(context.getResources().getDrawable(ResDrawable.duration_background));
            }
            // In night mode a gray colour filter goes on the cover, thumbnail and image row; in
            // day mode passing null removes it.
            ColorFilter filter = null;
            if (nightMode) {
                filter = CommonUtils.getGrayFilter();
            }
            if (coverImage != null) {
                coverImage.setColorFilter(filter);
                coverImage.applyNightMode(this.nightMode);
            }
            thumbImage.setColorFilter(filter);
            if (imagesLayout != null) {
                imageView1.setColorFilter(filter);
                imageView2.setColorFilter(filter);
                imageView3.setColorFilter(filter);
            }
        }
    }
	
	/**
	 * The listener that setupClick installs on the root layout.
	 */
	private final View.OnClickListener clickListener = new DetailClickListener(this);
}
