/*
 * Displays one comment row and reports taps on it. inflateView must run first: it inflates the
 * layout, tags the root with this holder, caches the child views, makes this holder the click
 * listener of the row, body and user name, and applies the theme. bindData then fills the user
 * name, body, extra text, text size, up to three thumbnails and the divider, and may log an
 * impression built from the comment's open URL. applyTheme and the thumbnail colour filter share
 * the nightMode field. onClick passes a per-view code and this holder to the callback set through
 * setCallback.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.content.Context;
import android.graphics.ColorFilter;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.adapter.holder.BaseViewHolder;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.detail.model.CommentDetail;
import com.ss.android.article.base.feature.detail.model.CommentItem;
import com.ss.android.article.base.utils.JsonParamsBuilder;
import com.ss.android.article.common.ThumbGridLayout;
import com.ss.android.common.callback.EventListener;
import com.ss.android.common.event.AppEventLogger;
import com.ss.android.image.BitmapUtils;
import com.ss.android.image.loader.ImageLoader;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.resource.ids.ResColor;
import com.ss.android.resource.ids.ResDrawable;
import com.ss.android.resource.ids.ResId;
import com.ss.android.resource.ids.ResString;
import com.ss.android.model.BaseItem;
import com.ss.android.theme.ThemeResources;
import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.baselib.network.http.util.HttpHelper;

import java.util.List;

import org.json.JSONObject;

public class DetailCommentView extends BaseViewHolder implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    public BaseItem group;
    public CommentItem item;
    public TextView bodyView;
    private int bindState;
    /**
     * Gray filter put on the thumbnails while nightMode is true and cleared otherwise.
     */
    private ColorFilter colorFilter;
    public Context context;
    public View divider;
    public TextView extraView;
    final BitmapUtils imageHelper;
    final ImageLoader imageLoader;
    public View itemView;
    public TextView moreView;
    public AppData settings;
    public ImageView avatarView;
    public TextView titleView;
    public TextView userView;
    public ThumbGridLayout thumbGrid;
    public ViewGroup thumbContainer;
    /**
     * May stay null, in which case onClick drops every tap.
     */
    private EventListener callback;
    final HttpHelper httpHelper;
    /**
     * Starts false, so the first applyTheme in day mode leaves the layout's own colours; views are
     * restyled only when the night-mode setting differs from this cached value.
     */
    private boolean nightMode;

    public DetailCommentView(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.settings = AppData.getInstance();
        this.colorFilter = CommonUtils.getGrayFilter();
        this.httpHelper = new HttpHelper();
        this.imageHelper = new BitmapUtils(context);
        this.imageLoader = imageLoader;
    }

    private void applyTheme() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6930, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6930, new Class[0], Void.TYPE);
            return;
        }
        boolean isNightMode = this.settings.isNightMode();
        if (isNightMode == this.nightMode) {
            return;
        }
        this.nightMode = isNightMode;
        // The avatar is reset to the themed placeholder, replacing any image it held.
        this.itemView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.commentItemBackground, this.nightMode));
        this.avatarView.setImageResource(ThemeResources.resolveResId(ResDrawable.avatarPlaceholder, this.nightMode));
        this.titleView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textPrimary, this.nightMode));
        this.userView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.userNameBackground, this.nightMode));
        this.userView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textUserName, this.nightMode));
        this.bodyView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textPrimary, this.nightMode));
        this.extraView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textSecondary, this.nightMode));
        this.divider.setBackgroundColor(ThemeResources.getColor(this.context, ResColor.dividerColor, this.nightMode));
        this.moreView.setTextColor(ThemeResources.getColorStateList(this.context, ResColor.textButton, this.nightMode));
        this.moreView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.buttonBackground, this.nightMode));
    }

    public void inflateView(ViewGroup parent, int layoutResID) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(layoutResID)}, this, patchRedirect, false, 6927, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, new Integer(layoutResID)}, this, patchRedirect, false, 6927, new Class[]{ViewGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.itemView = LayoutInflater.from(this.context).inflate(layoutResID, parent, false);
        this.itemView.setTag(this);
        this.avatarView = (ImageView) this.itemView.findViewById(ResId.avatar);
        this.titleView = (TextView) this.itemView.findViewById(ResId.title);
        this.userView = (TextView) this.itemView.findViewById(ResId.userName);
        this.bodyView = (TextView) this.itemView.findViewById(ResId.content);
        this.extraView = (TextView) this.itemView.findViewById(ResId.extraInfo);
        this.thumbContainer = (ViewGroup) this.itemView.findViewById(ResId.thumbContainer);
        this.thumbGrid = (ThumbGridLayout) this.itemView.findViewById(ResId.thumbGrid);
        this.moreView = (TextView) this.itemView.findViewById(ResId.moreCount);
        this.divider = this.itemView.findViewById(ResId.divider);
        // All three listeners point at onClick, which tells the views apart by identity.
        this.itemView.setOnClickListener(this);
        this.bodyView.setOnClickListener(this);
        this.userView.setOnClickListener(this);
        // Runs after every lookup because applyTheme touches each cached view.
        applyTheme();
    }

    public void setCallback(EventListener callback) {
        this.callback = callback;
    }

    /**
     * Binds a comment to the row; logImpression enables the impression event for comments with an open URL. A
     * null item, detail or group leaves the row showing its previous content.
     */
    public void bindData(BaseItem group, CommentItem item, boolean logImpression) {
        if (PatchProxy.isSupport(new Object[]{group, item, new Byte(logImpression ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6928, new Class[]{BaseItem.class, CommentItem.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, item, new Byte(logImpression ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 6928, new Class[]{BaseItem.class, CommentItem.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        String userName = null;
        // Returns before any field changes, so group and item still hold the previous bind.
        if (item == null || item.detail == null || group == null) {
            return;
        }
        this.bindState = 1;
        this.group = group;
        this.item = item;
        // Restyled before filling because the thumbnail code below reads nightMode.
        applyTheme();
        CommentDetail detail = item.detail;
        if (detail.user != null) {
            userName = detail.user.name;
        }
        if (!StringUtils.isEmpty(detail.openUrl) && logImpression) {
            Uri uri = Uri.parse(detail.openUrl);
            try {
                // A missing parameter gives 0. A non-numeric value, or a URL whose query cannot be
                // read, throws; the exception is caught and no event is sent. For example, a query
                // of fid=12&tid=34 gives forumId 12, threadId 34 and concernId 0.
                String forumIdParam = uri.getQueryParameter("fid");
                String threadIdParam = uri.getQueryParameter("tid");
                String concernIdParam = uri.getQueryParameter("cid");
                long concernId = 0;
                long threadId = StringUtils.isEmpty(threadIdParam) ? 0L : Long.valueOf(threadIdParam).longValue();
                long forumId = StringUtils.isEmpty(forumIdParam) ? 0L : Long.valueOf(forumIdParam).longValue();
                if (!StringUtils.isEmpty(concernIdParam)) {
                    concernId = Long.valueOf(concernIdParam).longValue();
                }
                JSONObject json = new JsonParamsBuilder().put("thread_id", threadId).getJson();
                // With the feature flag set, the event goes to "concern_page" with concernId as
                // its value; otherwise it goes to "forum_detail" with forumId. Either way the
                // thread id travels in the JSON extra. With the example above and the flag unset,
                // that is forum_detail, value 12, thread_id 34.
                boolean hasFeatureFlag = AppData.getInstance().hasFeatureFlag();
                String eventCategory = hasFeatureFlag ? "concern_page" : "forum_detail";
                long eventValue = hasFeatureFlag ? concernId : forumId;
                AppEventLogger.onEvent(this.context, eventCategory, "show_detail_comment_ad", eventValue, group.mGroupId, json);
            } catch (Exception e) {
                if (Logger.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
        // A comment without a user gets a null name here.
        ViewUtils.setText(this.userView, userName);
        ViewUtils.setText(this.bodyView, detail.content);
        // A new listener on each bind replaces the previous one; it reaches the context and
        // settings through this holder.
        this.bodyView.setOnLongClickListener(new CommentLongClickListener(this));
        if (!StringUtils.isEmpty(detail.extraText)) {
            this.extraView.setVisibility(View.VISIBLE);
            // extraText is substituted into the format resource before display.
            this.extraView.setText(String.format(this.context.getResources().getString(ResString.extraInfoFormat), detail.extraText));
        } else {
            this.extraView.setVisibility(View.GONE);
        }
        int fontSize = this.settings.getFontSize();
        // Clamped because it indexes spacingNormal at 0 to 3; a stored value of 5 or -1 becomes 0,
        // so body and user name both use the first size.
        if (fontSize < 0 || fontSize > 3) {
            fontSize = 0;
        }
        this.bodyView.setTextSize(ApiUrls.spacingNormal[fontSize]);
        this.userView.setTextSize(ApiUrls.spacingNormal[fontSize]);
        // A null or empty image list hides the whole thumbnail container.
        if (detail.images != null && detail.images.size() > 0) {
            this.thumbContainer.setVisibility(View.VISIBLE);
            List<ImageInfo> images = detail.images;
            int childCount = this.thumbGrid.getChildCount();
            // For example, 5 images give 3 thumbnails and show moreView, while 2 images on a grid
            // with 3 children remove child 2.
            int min = Math.min(3, images.size());
            // Grow or shrink the grid so it holds at most three thumbnails
            if (min > childCount) {
                while (childCount < min) {
                    // The FIT_CENTER set here is replaced by CENTER_CROP in the loop below.
                    ImageView imageView = new ImageView(this.context);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    this.thumbGrid.addView(imageView);
                    childCount++;
                }
            } else if (min < childCount) {
                // Removing from the last index down keeps the lower indices valid while the child
                // count drops.
                for (int i = childCount - 1; i >= min; i--) {
                    this.thumbGrid.removeViewAt(i);
                }
            }
            for (int index = 0; index < min; index++) {
                ImageView thumbView = (ImageView) this.thumbGrid.getChildAt(index);
                // Set on every bind, so a reused thumbnail never keeps the filter from the other
                // mode.
                thumbView.setColorFilter(this.nightMode ? this.colorFilter : null);
                thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                thumbView.setBackgroundResource(ThemeResources.resolveResId(ResDrawable.thumbBackground, this.nightMode));
                this.imageLoader.loadIntoView(thumbView, images.get(index), false);
            }
            // With exactly one image, the grid is told that image's width and height.
            if (min == 1) {
                this.thumbGrid.setSingleImageSize(images.get(0).mWidth, images.get(0).mHeight);
            }
            // moreView shows only when images beyond the first three are left out.
            if (images.size() > 3) {
                this.moreView.setVisibility(View.VISIBLE);
            } else {
                this.moreView.setVisibility(View.GONE);
            }
        } else {
            this.thumbContainer.setVisibility(View.GONE);
        }
        // Unknown styles leave the divider's visibility as the previous bind set it.
        switch (item.dividerStyle) {
            // Style 1 removes the divider and its space, while style 2 hides it but keeps its
            // space; the order of the cases has no effect.
            case 0:
                this.divider.setVisibility(View.VISIBLE);
                return;
            case 1:
                this.divider.setVisibility(View.GONE);
                return;
            default:
                return;
            case 2:
                this.divider.setVisibility(View.INVISIBLE);
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 6929, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 6929, new Class[]{View.class}, Void.TYPE);
        } else if (this.callback != null) {
            if (v == this.itemView) {
                this.callback.onCallback(1, this, v);
            } else if (v == this.bodyView) {
                this.callback.onCallback(2, this, v);
            } else if (v == this.userView) {
                this.callback.onCallback(3, this, v);
            }
        }
    }
}
