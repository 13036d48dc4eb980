/*
 * Binds one related-article row and handles its clicks. bindView finds the child views and sizes
 * the thumbnails; bind then stores the Article and fills the title, images, text size, padding and
 * theme. calcImageHeight weighs network state, the flow-mode setting and the item's images to
 * choose between a large cover, a three-thumbnail group and a single right-side image. bindImages
 * and bindImage park ImageInfo objects in a keyed view tag, which loadImages reads to start
 * loading and then clears. Clicks arrive through RelatedItemClickListener at onItemClick, which
 * logs events and opens an outer scheme, a URL or a detail screen.
 */
package com.ss.android.article.base.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.FeedListMerger;
import com.ss.android.article.base.feature.app.api.DimenConfig;
import com.ss.android.article.base.feature.detail.util.SpanHighlighter;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.feature.detail2.DetailView;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.article.base.utils.ArticleImageUtils;
import com.ss.android.article.base.utils.AsyncImageUtils;
import com.ss.android.article.common.NightModeAsyncImageView;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.common.util.NetworkStateMonitor;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.newmedia.listener.LocalSchemeHelper;
import com.ss.android.newmedia.util.AppUtil;
import com.ss.android.theme.ThemeDrawables;
import com.ss.android.theme.ThemeResources;

import org.json.JSONException;
import org.json.JSONObject;

public class RelatedItemHolder {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Title sizes passed to TextView.setTextSize, so they are in sp, indexed by the font-size
     * setting: level 0 gives 17, 1 gives 16, 2 gives 18 and 3 gives 19.
     */
    public static final int[] textSizeLevels = new int[] {
            17, 16, 18, 19
    };
    public Context context;
    public final NetworkStateMonitor networkState;
    public SpipeData accountManager;
    public AppData appSettings;
    public ImageLoader thumbLoader;
    public ImageLoader coverLoader;
    private RelatedArticleView.ItemActionListener itemActionCallback;
    public final Resources resources;
    /**
     * Width and height that bindView forces on the three group thumbnails and the single image.
     */
    public final int imageWidth;
    public final int imageHeight;
    /**
     * Cover width used by calcImageHeight to scale the large image; maxHeight caps that result
     * when the layout is not a preview.
     */
    public final int contentWidth;
    public final int maxHeight;
    public View clickView;
    public ImageView iconView;
    public TextView titleView;
    public ViewGroup imageContainer;
    public NightModeAsyncImageView coverImage;
    public NightModeAsyncImageView singleImage;
    public DrawableButton primaryButton;
    public DrawableButton secondaryButton;
    public TextView sourceView;
    public TextView countView;
    public ImageView playIcon;
    public View imageGroupView;
    public NightModeAsyncImageView thumbView1;
    public NightModeAsyncImageView thumbView2;
    public NightModeAsyncImageView thumbView3;
    /**
     * Filled in bindView with the three group thumbnails, so loadImages can walk them by index 0
     * to 2.
     */
    public ImageView[] thumbViews;
    /**
     * Theme the row was last painted with; updateNightMode compares it to the app setting and
     * repaints only on a change.
     */
    public boolean nightMode = false;
    /**
     * Set by bindImages and read by updatePadding, so bind has to run them in that order.
     */
    private boolean singleImageShown = false;
    /**
     * Article currently shown. It is set only by bind and read by the binding methods and
     * updateNightMode, which assume it is not null.
     */
    public Article item;
    /**
     * Group id of the article the list was opened from; a positive value adds from_gid to the
     * detail intent.
     */
    private long fromGroupId;
    /**
     * Row position reported with the click_album event.
     */
    private int listPosition;

    public RelatedItemHolder(Context context, NetworkStateMonitor networkMonitor,
            ImageLoader thumbLoader, ImageLoader coverLoader, int imageWidth, int imageHeight,
            final int contentWidth, final int maxCoverImageHeight) {
        this.context = context;
        this.networkState = networkMonitor;
        // Account data and app settings come from static accessors and are not passed in by the
        // caller.
        accountManager = SpipeData.getLayoutId();
        appSettings = AppData.getInstance4();
        resources = context.getResources();
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.contentWidth = contentWidth;
        maxHeight = maxCoverImageHeight;
        this.thumbLoader = thumbLoader;
        this.coverLoader = coverLoader;
    }

    /**
     * One listener instance serves every click on this row and routes it to onItemClick; bindClick
     * attaches it.
     */
    private final View.OnClickListener clickListener = new RelatedItemClickListener(this);

    void onItemClick(View view) {
        // Like every method here, this first asks PatchProxy whether a replacement is registered
        // under its id. If one is, the call is forwarded with the same arguments and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12758,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12758,
                    new Class[]{View.class}, void.class);
            return;
        }
        if (view == null) {
            return;
        }

        // Any exception or error below, including a failed activity start, is printed and
        // swallowed, so a click never propagates a failure to the caller.
        try
        {
            Object tag = view.getTag();
            // The holder is read from the clicked view's tag, not taken from this. The click is
            // dropped before any logging if the tag is not a holder, the item is missing, or the
            // group id is 0 or less.
            RelatedItemHolder holder = (tag instanceof RelatedItemHolder) ? (RelatedItemHolder)tag
                    : null;

            if (holder == null
                    || holder.item == null
                    || holder.item.mGroupId <= 0) {
                return;
            }

            // The optional callback is told first, before the read state changes and before any
            // navigation.
            if (itemActionCallback != null) {
                itemActionCallback.onItemAction(holder.item);
            }

            long groupId = holder.item.mGroupId;
            long itemId = holder.item.mItemId;
            int aggrType = holder.item.mAggrType;

            // Marks the item read now. Since the timestamp has just been set to the current time,
            // the check below passes and the title switches to the read color at once.
            holder.item.mReadTimestamp = System.currentTimeMillis();
            holder.titleView.setSelected(false);

            if (holder.item.mReadTimestamp > 0) {
                holder.titleView.setTextColor(resources.getColorStateList(
                        ThemeResources.resolveColorId(AppResources.Color2.title_read, nightMode)));
            }

            if (fromGroupId > 0) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("from_gid", fromGroupId);
                } catch (JSONException exc) {
                    // ignore
                }
            }

            // for youku
            String outerSchema = holder.item.outerSchema;

            // If an outer scheme is present and AppUtil.openUrl reports success for it with the
            // given package name, the handler logs enter_youku and returns. That skips the album
            // event and every route below.
            if (!StringUtils.isEmpty(outerSchema)
                    && AppUtil.openUrl(context, "com.youku.phone", outerSchema)){
                AppUtil.isSchemeSupported(context, outerSchema);
                EventLogger2.onEvent(context, "detail", "enter_youku");
                return ;
            }


            // A positive video subject id sends click_album with that id as extra JSON; otherwise
            // the same event goes out with only the group id and list position. Either way, the
            // event is logged before routing.
            if (this.item.videoSubjectId > 0) {
                JSONObject extra = new JSONObject();
                try {
                    extra.put("video_subject_id", item.videoSubjectId);
                } catch (JSONException e) {
                    // ignore
                }
                EventLogger2.onEventWithExtra(context, "video", "click_album",
                        item.mGroupId, listPosition, extra);
            } else {
                EventLogger2.onEventWithValue(context, "video", "click_album", this.item.mGroupId, listPosition);
            }

            // Routes are tried in order: a DetailView context whose shouldShow(item, 1) returns
            // true takes over, then openPageUrl, then openUrl. A detail intent is built only when
            // none of these apply.
            if (context instanceof DetailView
                    && ((DetailView) context).shouldShow(this.item, 1)) {
                // handled by the detail view
            } else if (!StringUtils.isEmpty(this.item.openPageUrl)) {
                // Both URL routes resolve the stored URL with LocalSchemeHelper and hand the
                // result to AppUtil.isSchemeSupported.
                String url = LocalSchemeHelper.resolveScheme(holder.item.openPageUrl);
                AppUtil.isSchemeSupported(context, url);
            } else if (!StringUtils.isEmpty(this.item.openUrl)) {
                String url = LocalSchemeHelper.resolveScheme(holder.item.openUrl);
                AppUtil.isSchemeSupported(context, url);
            } else {
                // This Intent only carries extras. Its Bundle is handed to DetailLauncher, which
                // builds the intent that is actually started.
                Intent intent = new Intent();
                intent.putExtra("view_single_id", true);
                intent.putExtra("group_id", groupId);
                intent.putExtra("item_id", itemId);
                intent.putExtra("aggr_type", aggrType);
                intent.putExtra("detail_source", "click_related");
                intent.putExtra("group_flags", holder.item.groupFlags);
                if (fromGroupId > 0) {
                    intent.putExtra("from_gid", fromGroupId);
                }
                
                Intent detailIntent;
                // Items whose group flags pass FeedListMerger.isFlagSet get the video detail
                // intent; all others get the plain detail intent.
                if (FeedListMerger.isFlagSet(holder.item.groupFlags)) {
                    detailIntent = SingletonRegistry.getInstance(DetailLauncher.class).createVideoDetailIntent(context, intent.getExtras());
                } else {
                    detailIntent = SingletonRegistry.getInstance(DetailLauncher.class).createDetailIntent(context, intent.getExtras());
                }
                context.startActivity(detailIntent);
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Returns the cover height for item and writes three picks into display, which must have at
     * least three slots: 0 is the large cover, 1 the image group and 2 the single image.
     * previewImage replaces the maxHeight cap with a cap of 3000 and, unless flow mode is 2,
     * counts as a good connection.
     */
    private int calcImageHeight(Article item, boolean previewImage, boolean[] display) {
        if (PatchProxy.isSupport(new Object[]{item, new Byte(previewImage ? (byte) 1 : (byte) 0),
                display}, this, patchRedirect, false, 12760, new Class[]{Article.class, boolean.class,
                boolean[].class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{item,
                    new Byte(previewImage ? (byte) 1 : (byte) 0), display}, this, patchRedirect,
                    false, 12760,
                    new Class[]{Article.class, boolean.class, boolean[].class}, int.class);
        }
        // Flow mode and network state are read fresh on each call, so a row rebound after a
        // network change may pick a different layout.
        final int flowMode = appSettings.getFlowMode();
        final boolean wifi = networkState.isWifi();
        final boolean connectionOpen = networkState.isConnected();
        int imageHeight = 0;

        if (item.largeImageList != null && item.largeImageList.mWidth > 0) {
            // The cover keeps the source aspect ratio at the content width. For example, width 720
            // and a 600x400 source give 720*400/600 = 480. A largeImageList with mWidth 0 gives
            // no large image.
            imageHeight = (contentWidth * item.largeImageList.mHeight)
                    / item.largeImageList.mWidth;
            // Non-preview covers are capped at maxHeight, so 480 with a maxHeight of 400 becomes
            // 400; preview covers may grow up to 3000.
            if (!previewImage && imageHeight > maxHeight) {
                imageHeight = maxHeight;
            }
            if (previewImage && imageHeight > 3000) {
                imageHeight = 3000;
            }
        }
        // The large cover is a candidate only when a positive height was computed; a null list,
        // zero width or zero source height leaves it off.
        boolean largeImageAllowed = imageHeight > 0;

        boolean imageGroupAllowed = item.imageList != null && !item.imageList.isEmpty();
        boolean singleImageAllowed = item.middleImage != null;

        // Because && binds tighter than ||, this reads as: wifi, or connected with flow mode 1, or
        // preview with a flow mode other than 2. In that case the richest available layout wins:
        // large cover, else image group, else single image.
        if (wifi || (connectionOpen && flowMode == 1) || previewImage
                && flowMode != 2) {
            if (largeImageAllowed) {
                imageGroupAllowed = singleImageAllowed = false;
            } else if (imageGroupAllowed) {
                singleImageAllowed = false;
            }
        } else if (!connectionOpen) {
            if (imageGroupAllowed) {
                singleImageAllowed = largeImageAllowed = false;
            } else {
                largeImageAllowed = false;
            }
        } else if (singleImageAllowed) {
            imageGroupAllowed = largeImageAllowed = false;
        } else if (imageGroupAllowed) {
            singleImageAllowed = true;
            imageGroupAllowed = largeImageAllowed = false;
        } else {
            largeImageAllowed = false;
        }

        display[0] = largeImageAllowed;
        display[1] = imageGroupAllowed;
        display[2] = singleImageAllowed;

        // The height is returned even when the large cover is not picked; bindImages uses it only
        // when display[0] is true.
        return imageHeight;
    }

    /**
     * Returns the ImageInfo parked under image_info_tag. It returns null when the view is null, is
     * not VISIBLE, or has something else in that tag, which keeps hidden views from being loaded.
     */
    private ImageInfo getImageInfo(ImageView imageView) {
        if (PatchProxy.isSupport(new Object[]{imageView}, this, patchRedirect, false, 12752,
                new Class[]{ImageView.class}, ImageInfo.class)) {
            return (ImageInfo) PatchProxy.accessDispatch(new Object[]{imageView}, this,
                    patchRedirect, false, 12752, new Class[]{ImageView.class}, ImageInfo.class);
        }
        if (imageView == null || imageView.getVisibility() != View.VISIBLE) {
            return null;
        }
        Object tag = imageView.getTag(AppResources.Id.image_info_tag);
        ImageInfo imageInfo = tag instanceof ImageInfo ? (ImageInfo) tag : null;
        return imageInfo;
    }

    private void setImageSize(ImageView imageView, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{imageView, new Integer(width), new Integer(height)},
                this, patchRedirect, false, 12755, new Class[]{ImageView.class, int.class,
                        int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{imageView, new Integer(width),
                    new Integer(height)}, this, patchRedirect, false, 12755, new Class[]{
                    ImageView.class, int.class, int.class}, void.class);
            return;
        }

        // Non-positive sizes leave that dimension untouched, so setImageSize(coverImage, 0, 480)
        // changes only the height. A view with no layout params is left alone.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams != null) {
            if (width > 0) {
                layoutParams.width = width;
            }
            if (height > 0) {
                layoutParams.height = height;
            }
            imageView.setLayoutParams(layoutParams);
        }
    }

    private void bindImage(NightModeAsyncImageView imageView, ImageInfo imageInfo) {
        if (PatchProxy.isSupport(new Object[]{imageView, imageInfo}, this, patchRedirect, false,
                12756, new Class[]{NightModeAsyncImageView.class, ImageInfo.class}, void.class)) {
            PatchProxy
                    .accessDispatch(new Object[]{imageView, imageInfo}, this, patchRedirect, false,
                            12756, new Class[]{NightModeAsyncImageView.class, ImageInfo.class},
                            void.class);
            return;
        }
        // The image is handed to AsyncImageUtils first, whatever happens below.
        AsyncImageUtils.displayImage(imageView, imageInfo);
        // With a keyed ImageInfo, the view is shown, enabled and tagged for loadImages, and its
        // background level is reset to 0. Otherwise it becomes INVISIBLE, so it keeps its space in
        // the group and getImageInfo skips it.
        if (imageInfo != null && imageInfo.mKey != null) {
            UIUtils.setViewVisibility(imageView, View.VISIBLE);
            imageView.setEnabled(true);
            imageView.setTag(AppResources.Id.image_info_tag, imageInfo);
            Drawable background = imageView.getBackground();
            if (background != null) {
                background.setLevel(0);
            }
        } else {
            imageView.setTag(null);
            UIUtils.setViewVisibility(imageView, View.INVISIBLE);
        }
    }

    private void bindTitle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12750, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12750,
                    new Class[0], void.class);
            return;
        }

        if (item == null) {
            return;
        }

        // Non-empty tags are highlighted in the title with the theme's highlight color via
        // SpanHighlighter; otherwise the plain title is set.
        if (item.tags != null && !item.tags.isEmpty()) {
            int hlColor = resources.getColor(ThemeResources.resolveColorId(
                    AppResources.Color2.title_highlight, nightMode));
            CharSequence spanned = SpanHighlighter.highlightTexts(item.title, item.tags, hlColor);
            titleView.setText(spanned);
        } else {
            titleView.setText(item.title);
        }
        ColorStateList colorStateList = resources.getColorStateList(ThemeResources
                .resolveColorId(
                        item.mReadTimestamp > 0 ? AppResources.Color2.title_read
                                : AppResources.Color2.title_unread, nightMode));
        titleView.setTextColor(colorStateList);
        // Read items get the read color and a disabled title; unread items get the unread color
        // and an enabled title.
        titleView.setEnabled(item.mReadTimestamp > 0 ? false : true);
    }

    private void bindImages() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12751, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12751,
                    new Class[0], void.class);
            return;
        }

        // Every optional image block and both time buttons start hidden. A reused row therefore
        // shows nothing stale when hasGroupFlag20 is false or nothing is picked below.
        UIUtils.setViewVisibility(imageContainer, View.GONE);
        UIUtils.setViewVisibility(imageGroupView, View.GONE);
        UIUtils.setViewVisibility(singleImage, View.GONE);
        UIUtils.setViewVisibility(primaryButton, View.GONE);
        UIUtils.setViewVisibility(secondaryButton, View.GONE);

        if (item == null || !item.hasGroupFlag20()) {
            return;
        }
        boolean nightTheme = appSettings.isNightMode();
        int imgHeight;
        boolean[] display = new boolean[3];
        // previewImage is false here, so the cover height is capped at maxHeight.
        imgHeight = calcImageHeight(item, false, display);
        boolean largeImageAllowed = display[0];
        boolean imageGroupAllowed = display[1];
        boolean singleImageAllowed = display[2];
        if (largeImageAllowed) {
            UIUtils.setViewVisibility(imageContainer, View.VISIBLE);
            // Only the cover's height is set, since width 0 keeps the layout width. The
            // placeholder drawable goes in now, and the ImageInfo is tagged so loadImages fetches
            // the real picture.
            setImageSize(coverImage, 0, imgHeight);
            ImageInfo imageInfo = item.largeImageList;
            coverImage.setImageResource(ThemeResources.resolveColorId(AppResources.Drawable2.large_image_placeholder,
                    nightTheme));
            coverImage.setTag(AppResources.Id.image_info_tag, imageInfo);
            Drawable background = coverImage.getBackground();
            if (background != null) {
                background.setLevel(0);
            }
        }
        if (imageGroupAllowed && item.imageList != null && !item.imageList.isEmpty()) {
            UIUtils.setViewVisibility(imageGroupView, View.VISIBLE);
            int count = item.imageList.size();
            ImageInfo firstImage = item.imageList.get(0);
            // Each later slot is filled only if the one before it is non-null and the list is long
            // enough. With two images, the third thumbnail gets null and bindImage hides it.
            ImageInfo secondImage = (firstImage != null && count > 1) ? item.imageList.get(1) : null;
            ImageInfo thirdImage = (secondImage != null && count > 2) ? item.imageList.get(2) : null;
            bindImage(thumbView1, firstImage);
            bindImage(thumbView2, secondImage);
            bindImage(thumbView3, thirdImage);
        }

        // The single image prefers middleImage and falls back to the list's first picture, which
        // matches the fallback case in calcImageHeight.
        ImageInfo imageInfo = item.middleImage;
        if (imageInfo == null && item.imageList != null && !item.imageList.isEmpty()) {
            imageInfo = item.imageList.get(0);
        }
        if (singleImageAllowed && imageInfo != null) {
            UIUtils.setViewVisibility(singleImage, View.VISIBLE);
            // Direct-share items show the video time on primaryButton, hide the play icon, and
            // fill the play count and source. A duration of 0 or less gives an empty label held at
            // a small minimum width.
            if (item.isDirectShare()) {
                UIUtils.setViewVisibility(primaryButton, View.VISIBLE);
                UIUtils.setViewVisibility(playIcon, View.GONE);
                UIUtils.setViewVisibility(countView, View.VISIBLE);

                if (item.videoDuration > 0) {
                    primaryButton.setText(ArticleImageUtils.formatDuration(item.videoDuration),
                            true);
                } else {
                    primaryButton.setText("", false);
                    primaryButton.setMinWidth(DimenConfig.marginSmallDp,
                            true);
                }

                // The play count is the formatted count followed by the localized suffix string.
                countView.setText(UIUtils.getDisplayCount(item.videoWatchCount)
                        + context.getString(AppResources.ArticleStrings.play_count_suffix));
                sourceView.setText(item.source);
            }
            this.bindImage(singleImage, imageInfo);
            this.singleImageShown = true;
        } else {
            // When the single image is not shown, a direct-share item with a large cover puts the
            // video time on secondaryButton instead.
            if (item.isDirectShare() && largeImageAllowed) {
                UIUtils.setViewVisibility(secondaryButton, View.VISIBLE);

                if (item.videoDuration > 0) {
                    secondaryButton.setText(ArticleImageUtils.formatDuration(item.videoDuration),
                            true);
                } else {
                    secondaryButton.setText("", false);
                    secondaryButton.setMinWidth(DimenConfig.marginSmallDp,
                            true);
                }
            }

            this.singleImageShown = false;
        }

        // Loading runs only after all tags are set, because loadImages reads them and then clears
        // them.
        this.loadImages();
    }

    private void loadImages() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12753, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12753,
                    new Class[0], void.class);
            return;
        }
        // Each view is loaded only if it is visible and carries a tagged ImageInfo. The cover uses
        // coverLoader, and the thumbnails and single image use thumbLoader; when a loader is null,
        // its views are skipped.
        ImageInfo picUrl = getImageInfo(coverImage);
        if (picUrl != null && coverLoader != null) {
            coverLoader.loadIntoView(coverImage, picUrl, false);
        }
        if (thumbLoader != null && imageGroupView.getVisibility() == View.VISIBLE
                && thumbViews != null) {
            // Walks exactly three thumbnails, matching the array built in bindView.
            for (int i = 0; i < 3; i++) {
                picUrl = getImageInfo(thumbViews[i]);
                if (picUrl != null) {
                    thumbLoader.loadIntoView(thumbViews[i], picUrl, false);
                }
            }
        }
        if (thumbLoader != null) {
            picUrl = getImageInfo(singleImage);
            if (picUrl != null) {
                thumbLoader.loadIntoView(singleImage, picUrl, false);
            }
        }
        // Clearing the keyed tags afterwards means a later call without a fresh bind finds nothing
        // to load.
        thumbView1.setTag(AppResources.Id.image_info_tag, null);
        thumbView2.setTag(AppResources.Id.image_info_tag, null);
        thumbView3.setTag(AppResources.Id.image_info_tag, null);
        singleImage.setTag(AppResources.Id.image_info_tag, null);
        coverImage.setTag(AppResources.Id.image_info_tag, null);
    }

    private void bindTextSize() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12754, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12754,
                    new Class[0], void.class);
            return;
        }

        // Font-size levels outside 0 to 3 fall back to level 0, size 17, which keeps the array
        // index in range.
        int textSizeLevel = appSettings.getFontSize();
        if (textSizeLevel < 0 || textSizeLevel > 3) {
            textSizeLevel = 0;
        }
        this.titleView.setTextSize(textSizeLevels[textSizeLevel]);
    }

    private void bindClick() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12757, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12757,
                    new Class[0], void.class);
            return;
        }
        clickView.setOnClickListener(clickListener);
    }

    public void updateNightMode() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12759, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12759,
                    new Class[0], void.class);
            return;
        }

        // Repaints only when the setting differs from the last applied theme; because nightMode
        // starts false, a row in day mode keeps its layout colors on the first bind. item must
        // already be set, since its read timestamp picks the title color.
        if (nightMode != appSettings.isNightMode()) {
            nightMode = appSettings.isNightMode();
            boolean useNightMode = nightMode;
            ThemeDrawables.applyThemedBackground(clickView, useNightMode);
            if (item.mReadTimestamp > 0) {
                titleView.setTextColor(resources.getColor(ThemeResources.resolveColorId(
                        AppResources.Color2.title_read, nightMode)));
            } else {
                titleView.setTextColor(resources.getColor(ThemeResources.resolveColorId(
                        AppResources.Color2.title_unread, useNightMode)));
            }
            int iconColor = ThemeResources
                    .resolveColorId(AppResources.Color2.item_icon_color, useNightMode);
            iconView.setImageResource(iconColor);
            sourceView.setTextColor(resources.getColorStateList(ThemeResources
                    .resolveColorId(AppResources.Color2.video_info_text, useNightMode)));
            countView.setTextColor(resources.getColorStateList(ThemeResources
                    .resolveColorId(AppResources.Color2.video_info_text, useNightMode)));
            UIUtils.setBackgroundResource(playIcon, ThemeResources.resolveColorId(
                    AppResources.Drawable2.play_icon,
                    useNightMode));

            UIUtils.setBackgroundResource(coverImage, ThemeResources.resolveColorId(
                    AppResources.Drawable2.large_image_bg, useNightMode));
            int cl = ThemeResources.resolveColorId(
                    AppResources.Color2.image_placeholder_bg,
                    useNightMode);
            UIUtils.setBackgroundResource(thumbView1, cl);
            UIUtils.setBackgroundResource(thumbView2, cl);
            UIUtils.setBackgroundResource(thumbView3, cl);
            UIUtils.setBackgroundResource(singleImage, cl);
            // Both time buttons get themed text color, icon and background, so either one is ready
            // when bindImages shows it.
            primaryButton.setTextColor(ThemeResources
                    .getColorStateList(context, AppResources.Color2.video_time_text,
                            nightMode), false);
            primaryButton.setDrawable(ThemeResources
                    .getDrawable(context, AppResources.Drawable2.video_time_icon,
                            nightMode), true);
            primaryButton.setBackgroundResource(ThemeResources.resolveColorId(
                    AppResources.Drawable2.video_time_bg, nightMode));
            secondaryButton.setTextColor(ThemeResources
                    .getColorStateList(context, AppResources.Color2.video_time_text,
                            nightMode), false);
            secondaryButton.setDrawable(ThemeResources
                    .getDrawable(context, AppResources.Drawable2.video_time_icon,
                            nightMode), true);
            secondaryButton.setBackgroundResource(ThemeResources.resolveColorId(
                    AppResources.Drawable2.video_time_bg, nightMode));

            // Night mode puts a gray color filter on all five images; day mode removes it by
            // passing null.
            ColorFilter filter = useNightMode ? CommonUtils.getGrayFilter() : null;
            coverImage.setColorFilter(filter);
            singleImage.setColorFilter(filter);
            thumbView1.setColorFilter(filter);
            thumbView2.setColorFilter(filter);
            thumbView3.setColorFilter(filter);
        }
    }

    /**
     * Must run before bind and the other binders, which use these fields without null checks. It
     * looks up each child by id, forces the thumbnail and single-image sizes given to the
     * constructor, builds thumbViews and attaches the click listener.
     */
    public void bindView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 12748,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 12748,
                    new Class[]{View.class}, void.class);
            return;
        }

        clickView = view.findViewById(AppResources.Id.item_root);

        iconView = (ImageView) view.findViewById(AppResources.Id.item_icon);
        titleView = (TextView) view.findViewById(AppResources.Id.item_title);
        imageContainer = (ViewGroup) view.findViewById(AppResources.Id.large_image_layout);
        coverImage = (NightModeAsyncImageView) view.findViewById(AppResources.Id.large_image);
        singleImage = (NightModeAsyncImageView) view.findViewById(AppResources.Id.right_image);
        primaryButton = (DrawableButton) view.findViewById(AppResources.Id.right_video_time);
        secondaryButton = (DrawableButton) view.findViewById(AppResources.Id.large_video_time);
        sourceView = (TextView) view.findViewById(AppResources.Id.video_source);
        countView = (TextView) view.findViewById(AppResources.Id.video_play_count);
        playIcon = (ImageView) view.findViewById(AppResources.Id.right_play_icon);
        imageGroupView = view.findViewById(AppResources.Id.image_group);
        thumbView1 = (NightModeAsyncImageView) view.findViewById(AppResources.Id.group_image_1);
        thumbView2 = (NightModeAsyncImageView) view.findViewById(AppResources.Id.group_image_2);
        thumbView3 = (NightModeAsyncImageView) view.findViewById(AppResources.Id.group_image_3);
        setImageSize(thumbView1, imageWidth, imageHeight);
        setImageSize(thumbView2, imageWidth, imageHeight);
        setImageSize(thumbView3, imageWidth, imageHeight);
        setImageSize(singleImage, imageWidth, imageHeight);
        thumbViews = new ImageView[3];
        thumbViews[0] = thumbView1;
        thumbViews[1] = thumbView2;
        thumbViews[2] = thumbView3;
        bindClick();
    }

    /**
     * A null article or one with a group id of 0 or less is ignored, leaving the previous binding
     * in place. Order matters here: bindImages sets singleImageShown before updatePadding reads
     * it.
     */
    public void bind(Article article, long from, int pos) {
        if (PatchProxy.isSupport(new Object[]{article, new Long(from), new Integer(pos)}, this,
                patchRedirect, false, 12749, new Class[]{Article.class, long.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{article, new Long(from), new Integer(pos)},
                    this, patchRedirect, false, 12749, new Class[]{Article.class, long.class,
                            int.class}, void.class);
            return;
        }
        if (null == article || article.mGroupId <= 0) {
            return;
        }
        item = article;
        fromGroupId = from;
        listPosition = pos;
        bindTitle();
        bindImages();
        bindTextSize();
        updatePadding();
        updateNightMode();
        // The row's horizontal padding is forced to 0 while top and bottom stay. The primary
        // button's drawable, which updateNightMode may have just set, is then cleared.
        clickView.setPadding(0, clickView.getPaddingTop(), 0, clickView.getPaddingBottom());
        primaryButton.setDrawable((Drawable) null, false);
    }

    public void updatePadding() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12761, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12761,
                    new Class[0], void.class);
            return;
        }

        // The title gets title_padding_right as right padding only when the single image is shown;
        // all other title padding is set to 0.
        int right = singleImageShown ? (int) resources.getDimension(AppResources.Dimen.title_padding_right)
                : 0;
        titleView.setPadding(0, 0, right, 0);
    }

    public void hideIcon() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12763, new Class[0],
                void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12763,
                    new Class[0], void.class);
            return;
        }

        iconView.setVisibility(View.GONE);
    }
}
