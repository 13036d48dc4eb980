/*
 * Binds one detail page's views to the item DetailState currently provides: a TextureView for
 * playback, a cover AsyncImageView and an info view. onBind resets the playback flag, re-attaches
 * and re-shows the texture view, and sends a DetailEvent through the listener. It then sizes the
 * views: fitVideoToView centres each view at the video's aspect on screen and sets a scale matrix
 * on the texture view, and the cover is requested at a size divided by a density factor. The
 * Surface field is handed out by getSurface and released by releaseSurface, and a
 * DetailSurfaceListener is attached to the texture view at construction.
 */
package com.ss.android.ugc.detail.detail.surface;

import android.content.Context;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.cache.model.VideoSize;
import com.ss.android.article.base.utils.UgcVideoUtils;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.image.AsyncImageView;
import com.ss.android.ugc.detail.R;
import com.ss.android.ugc.detail.analytics.ImageHelper;
import com.ss.android.ugc.detail.detail.DetailItemCache;
import com.ss.android.ugc.detail.detail.event.DetailEvent;
import com.ss.android.ugc.detail.detail.event.DetailEventListener;
import com.ss.android.ugc.detail.detail.model.DetailItem;
import com.ss.android.ugc.detail.detail.model.VideoInfo2;
import com.ss.android.ugc.detail.detail.ui.DetailState;

import java.util.HashSet;

public class TikTokDetailViewHolder {
    /**
     * Static hook read by the PatchProxy.isSupport guard at the top of most methods; when a
     * redirect is reported, the dispatched result is used instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of the current item, group id and display config. It is read again on each bind, so
     * the holder shows whatever item it reports at that moment.
     */
    final DetailState detailProvider;

    /**
     * bindVideoData sizes this view to screen width by getScreenHeight, whatever the video's
     * aspect.
     */
    View infoView;
    //视频封面图
    AsyncImageView coverImage;
    //播放器渲染的容器
    TextureView textureView;
    //播放器渲染的surface
    Surface surface;

    //播放是否开始
    boolean playbackStarted;

    //计算屏幕的宽度
    private int screenWidth = UIUtils.getScreenWidth(BaseApplication.getInstance());

    /**
     * bindVideoData adds the first cover URL of each bound item here; being a HashSet, it keeps
     * each Uri once.
     */
    private HashSet<Uri> preloadedUris = new HashSet<>();
    /**
     * Singleton captured once when the holder is built.
     */
    private AppData appConfig = AppData.getInstance();

    private View itemView;
    private Context context;

    private DetailEventListener eventListener;

    public TikTokDetailViewHolder(View view, DetailEventListener listener, DetailState detailState) {
        itemView = view;
        context = view.getContext();
        detailProvider = detailState;
        textureView = (TextureView) view.findViewById(R.id.video_texture_view);
        infoView = view.findViewById(R.id.video_info_view);
        coverImage = (AsyncImageView) view.findViewById(R.id.video_cover_image);
        // The listener gets a reference to this holder. The layout must contain the three ids
        // looked up above, or construction fails on the null texture view.
        textureView.setSurfaceTextureListener(new DetailSurfaceListener(this));
        this.eventListener = listener;
    }

    /**
     * 获取屏幕高度
     */
    private int getScreenHeight(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, 21033, new Class[]{Context.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, 21033, new Class[]{Context.class}, Integer.TYPE)).intValue();
        } else if (context == null) {
            return 0;
        } else {
            // getRealMetrics is unavailable below API 17, so there the usable height from UIUtils
            // is used. The same applies with no display config, or when the config asks for
            // visible height. Otherwise the real display height is used, which includes areas such
            // as system bars.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || this.detailProvider == null || this.detailProvider.getDisplayConfig() == null || this.detailProvider.getDisplayConfig().useVisibleHeight()) {
                return UIUtils.getScreenHeight(context);
            }
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRealMetrics(dm);
            return dm.heightPixels;
        }
    }

    private int fitVideoToView(View view, int videoWidth, int videoHeight) {

        if (PatchProxy.isSupport(new Object[]{view, new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 21034, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view, new Integer(videoWidth), new Integer(videoHeight)}, this, changeQuickRedirect, false, 21034, new Class[]{View.class, Integer.TYPE, Integer.TYPE}, Integer.TYPE)).intValue();
        } else if (view == null || videoWidth <= 0) {
            return 0;
        } else {
            // A null view or non-positive width returns 0; the view's layout params must be
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int newViewHeight = getScreenHeight(view.getContext());
            int newViewWidth = UIUtils.getScreenWidth(view.getContext());
            // The video's height at full screen width, capped at screen height. Example: on a
            // 1080x2160 screen a 720x1280 video gives 1080 * 1280 / 720 = 1920. Top and bottom
            // margins are then (2160 - 1920) >> 1 = 120, because subtraction binds before the
            // shift, giving half the gap.
            int realityHeight = (newViewWidth * videoHeight) / videoWidth;
            if (realityHeight >= newViewHeight) {
                realityHeight = newViewHeight;
            }
            layoutParams.height = realityHeight;
            layoutParams.width = newViewWidth;
            layoutParams.topMargin = newViewHeight - realityHeight >> 1;
            layoutParams.bottomMargin = newViewHeight - realityHeight >> 1;
            view.setLayoutParams(layoutParams);
            // Both ratios are height over width rounded to two places, so 16:9 content gives 1.78
            // and compares equal to the 1.78f thresholds below.
            float ratioSrc = ((float) Math.round((((float) newViewHeight) / ((float) newViewWidth)) * 100.0f)) / 100.0f;
            float ratioVideo = ((float) Math.round((((float) videoHeight) / ((float) videoWidth)) * 100.0f)) / 100.0f;
            if (Logger.debug()) {
                Logger.e("TikTokDetailViewHolder", "ratioSrc = " + ratioSrc + ", ratioVideo = " + ratioVideo);
            }
            // Resets the texture transform to identity first, since the view may still carry a
            // scale from an earlier item. The scale always targets textureView, whichever view was
            // passed, so the later call in bindVideoData sets the final matrix.
            scaleTextureView(newViewWidth / 2, newViewHeight / 2, 1.0f, 1.0f);
            // Screen relatively taller than the video. On tall screens (above 1.78) with video
            // above 1.6, the margins are dropped, the view fills the screen and it is widened by
            // ratioSrc / ratioVideo about the centre, cropping the sides. Continuing the example,
            // 2.0 and 1.78 give a full 1080x2160 view and an x scale of about 1.12. A square video
            // stays letterboxed, since 1.0 is not above 1.6.
            if (ratioSrc > ratioVideo) {
                if (ratioSrc > 1.78f) {
                    if (ratioVideo > 1.6f) {
                        layoutParams.height = newViewHeight;
                        layoutParams.width = newViewWidth;
                        layoutParams.topMargin = 0;
                        layoutParams.bottomMargin = 0;
                        view.setLayoutParams(layoutParams);
                        scaleTextureView(newViewWidth / 2, newViewHeight / 2, ratioSrc / ratioVideo, 1.0f);
                    }
                } else if (ratioSrc < 1.78f && 1.6f < ratioVideo && ratioVideo < 1.78f) {
                    // Screens below 1.78 get the same fill only when the video ratio lies strictly
                    // between 1.6 and 1.78; a screen ratio of exactly 1.78 matches neither branch.
                    layoutParams.height = newViewHeight;
                    layoutParams.width = newViewWidth;
                    layoutParams.topMargin = 0;
                    layoutParams.bottomMargin = 0;
                    view.setLayoutParams(layoutParams);
                    scaleTextureView(newViewWidth / 2, newViewHeight / 2, ratioSrc / ratioVideo, 1.0f);
                }
            } else if (ratioSrc < ratioVideo) {
                // Video relatively taller than the screen: its height was already capped to the
                // screen, and y is scaled by ratioVideo / ratioSrc about the centre, cropping top
                // and bottom. Example: a 1.78 screen and a 720x1600 video (2.22) give a y scale of
                // about 1.25.
                scaleTextureView(newViewWidth / 2, newViewHeight / 2, 1.0f, ratioVideo / ratioSrc);
            }
            // Returns the capped height computed before the branches, even when a branch made the
            // view full screen; bindVideoData uses it to size the cover request.
            return realityHeight;
        }
    }

    private void sendEvent(int typeEvent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(typeEvent)}, this, changeQuickRedirect, false, 21037, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(typeEvent)}, this, changeQuickRedirect, false, 21037, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (this.eventListener != null) {
            // No event is sent without a listener; the event carries the item current at send
            // time.
            this.eventListener.onComment(new DetailEvent(typeEvent, this.detailProvider.getDetailData()));
        }
    }

    /**
     * 视频缩放
     */
    private void scaleTextureView(int xPivotPoint, int yPivotPoint, float xScale, float yScale) {
        if (PatchProxy.isSupport(new Object[]{new Integer(xPivotPoint), new Integer(yPivotPoint), new Float(xScale), new Float(yScale)}, this, changeQuickRedirect, false, 21035, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(xPivotPoint), new Integer(yPivotPoint), new Float(xScale), new Float(yScale)}, this, changeQuickRedirect, false, 21035, new Class[]{Integer.TYPE, Integer.TYPE, Float.TYPE, Float.TYPE}, Void.TYPE);
            return;
        }
        // setTransform replaces the previous matrix rather than composing with it; callers pass
        // the view centre as the pivot, so scaling keeps the picture centred.
        Matrix matrix = new Matrix();
        matrix.postScale(xScale, yScale, (float) xPivotPoint, (float) yPivotPoint);
        if (this.textureView != null) {
            this.textureView.setTransform(matrix);
            this.textureView.postInvalidate();
        }
    }

    /**
     * 刷新播放器
     */
    private void refreshTextureView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21031, new Class[0], Void.TYPE);
            return;
        }
        // Removing and re-adding at the same child index keeps the texture view's place among its
        // siblings; the GONE then VISIBLE pair leaves it visible whatever its earlier state.
        ViewParent parent = this.textureView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int index = viewGroup.indexOfChild(this.textureView);
            viewGroup.removeView(this.textureView);
            viewGroup.addView(this.textureView, index);
        }
        this.textureView.setVisibility(View.GONE);
        this.textureView.setVisibility(View.VISIBLE);
    }

    private void bindVideoData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21032, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21032, new Class[0], Void.TYPE);
            return;
        }
        // Nothing happens without a current item or its extra info.
        DetailItem detailItem = this.detailProvider.getDetailData();
        if (detailItem != null) {
            VideoInfo2 videoInfo = detailItem.getExtraInfo();
            VideoSize videoSize = DetailItemCache.getInstance().getCachedEntry(this.detailProvider.getCurrentGroupId());
            if (videoInfo != null) {
                // The cached VideoSize for the current group wins over VideoInfo2 dimensions, but
                // width and height each fall back separately when the cached value is missing or
                // not positive.
                int realityHeight = fitVideoToView(this.coverImage, (videoSize == null || videoSize.width <= 0) ? videoInfo.getWidth() : videoSize.width, (videoSize == null || videoSize.height <= 0) ? videoInfo.getHeight() : videoSize.height);
                // Density is truncated to an int. Up to 2, the cover is requested at full size;
                // above that, the divisor comes from app settings, with non-positive values
                // treated as 1. Example: density 3.0 and a setting of 2 request screenWidth / 2 by
                // realityHeight / 2.
                int dpi = 1;
                if (this.context != null) {
                    dpi = (int) this.context.getResources().getDisplayMetrics().density;
                }
                if (dpi <= 2) {
                    dpi = 1;
                } else {
                    dpi = AppData.getInstance().getAppSettings().getShortVideoDensityControl();
                    if (dpi <= 0) {
                        dpi = 1;
                    }
                }
                ImageHelper.setImageWithSize(this.coverImage, videoInfo.getCover(), this.screenWidth / dpi, realityHeight / dpi);
                // Runs after the cover call, so its scaleTextureView calls leave the texture
                // view's final matrix.
                fitVideoToView(this.textureView, (videoSize == null || videoSize.width <= 0) ? videoInfo.getWidth() : videoSize.width, (videoSize == null || videoSize.height <= 0) ? videoInfo.getHeight() : videoSize.height);
                UgcVideoUtils.setViewSize(this.infoView, this.screenWidth, getScreenHeight(this.context));
                // Only the first cover URL is recorded, and only when the list is non-empty.
                if (!(videoInfo.getCover() == null || videoInfo.getCover().getUrlList() == null || videoInfo.getCover().getUrlList().size() <= 0)) {
                    Uri uri = Uri.parse(videoInfo.getCover().getUrlList().get(0));
                    this.preloadedUris.add(uri);
                }
            }
        }
    }

    public void onBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21030, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21030, new Class[0], Void.TYPE);
        } else if (this.detailProvider.getDetailData() != null) {
            // The flag and texture view are reset before the event goes out, and sizing runs last
            // against the item detailProvider reports now; with no current item, nothing is reset.
            this.playbackStarted = false;
            refreshTextureView();
            sendEvent(18);
            bindVideoData();
        }
    }

    /**
     * 释放播放器渲染的surface
     */
    public void releaseSurface(boolean unBindView) {
        if (PatchProxy.isSupport(new Object[]{new Byte(unBindView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21040, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(unBindView ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21040, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The field is nulled after release, so a second call does not release again and
        // getSurface then returns null.
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.detailProvider.getDetailData() != null && this.appConfig != null && !this.appConfig.getAppSettings().getHuoshanDetailControl()) {
        }
    }

    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21036, new Class[0], Void.TYPE);
        } else {
            // Re-runs sizing and cover loading without resetting the playback flag, touching the
            // texture view or sending an event, unlike onBind.
            bindVideoData();
        }
    }

    public DetailItem getDetailModel() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21038, new Class[0], DetailItem.class) ? (DetailItem) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21038, new Class[0], DetailItem.class) : this.detailProvider.getDetailData();
    }

    public Surface getSurface() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21039, new Class[0], Surface.class)) {
            return (Surface) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21039, new Class[0], Surface.class);
        }
        if (Logger.debug()) {
            Logger.e("TikTokDetailViewHolder", "getSurface = " + (this.surface == null) + " " + this.textureView.getVisibility());
        }
        // Fetching the surface also makes the texture view visible; the returned surface may be
        // null.
        if (this.textureView.getVisibility() != View.VISIBLE) {
            UIUtils.setViewVisibility(this.textureView, View.VISIBLE);
        }
        return this.surface;
    }

    public boolean isPlaybackStarted() {
        return this.playbackStarted;
    }

    public void hideVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 21041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 21041, new Class[0], Void.TYPE);
        } else {
            // INVISIBLE keeps the view's layout space, unlike the GONE used by
            // setVideoViewVisible(false).
            this.textureView.setVisibility(View.INVISIBLE);
        }
    }

    public void setVideoViewVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21042, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 21042, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        if (Logger.debug()) {
            Logger.e("TikTokDetailViewHolder", "setVideoViewVisible");
        }
        // A null texture view is tolerated here, unlike in hideVideoView and getSurface.
        if (this.textureView == null) {
            return;
        }
        if (visible) {
            UIUtils.setViewVisibility(this.textureView, View.VISIBLE);
        } else {
            UIUtils.setViewVisibility(this.textureView, View.GONE);
        }
    }
}
