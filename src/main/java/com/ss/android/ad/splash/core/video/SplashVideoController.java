/*
 * Binds the child views of the splash video layout and fills them with configured or bundled text
 * and images. It then switches their visibility through the playback stages: loading, thumbnail
 * and controls, and reset. It registers itself as the surface's listener and passes surface
 * creation, change and destruction for its own holder to an optional PlaybackCallback. Root-view
 * presses (through VideoTouchListener) and replay clicks (through RotateClickListener) go to the
 * same callback. It also sizes the root view: setLayoutSize derives a height from a width and the
 * size given to setVideoSize, clamps it between dimension resources, and applyLayoutSize writes it
 * into the root's layout params.
 */
package com.ss.android.ad.splash.core.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.splash.res.Dimens;
import com.ss.android.ad.splash.res.Drawables;
import com.ss.android.ad.splash.res.Strings;
import com.ss.android.ad.splash.res.ViewIds;
import com.ss.android.ad.splash.core.SplashSettings;
import com.ss.android.ad.splash.utils.ViewUtils;

/**
 * 视频播放控制器:
 * - 控制视频surface、logo、playControl等视图的显隐
 * - 转发触摸事件
 * - 设置重播事件
 */
public class SplashVideoController implements SurfaceListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView actionText;
    private Context context;
    private ImageView logoView;
    private FrameLayout controlLayout;
    /**
     * Package-private so RotateClickListener can show and spin it; reset makes it invisible again.
     */
    ImageView replayImage;
    private ImageView thumbnailView;

    private View rootView;
    private int visibilityMode;

    /**
     * Created with the field initialisers, before the constructor body runs, so it exists when the
     * constructor installs it on rootView.
     */
    private View.OnTouchListener touchListener = new VideoTouchListener(this);

    /**
     * Optional; every forward checks hasCallback first, so while this is null, surface, touch and
     * replay events are dropped.
     */
    PlaybackCallback callback;
    private VideoSurface surfaceView;

    /**
     * True from onSurfaceCreated until onSurfaceDestroyed for this controller's own surface
     * holder; read through isSurfaceReady.
     */
    private boolean surfaceReady;
    private View loadingView;
    /**
     * Source video size from setVideoSize; while either value is zero or negative, calculateHeight
     * returns 0.
     */
    private int videoWidth;
    private int videoHeight;

    /**
     * 播放回调
     */
    interface PlaybackCallback {
        /**
         * Called only for the holder of this controller's own surface, after surfaceReady has been
         * set to true.
         */
        void onSurfaceCreated(SplashVideoController controller, SurfaceHolder holder);

        void onSurfaceChanged(SplashVideoController view, SurfaceHolder holder, int format, int width, int height);

        void onSurfaceDestroyed(SplashVideoController controller, SurfaceHolder holder);

        /**
         * Receives only ACTION_DOWN events on the root view, through VideoTouchListener and
         * dispatchTouch.
         */
        void onTouch(SplashVideoController controller, View v, MotionEvent event);

        /**
         * Called after the action text has been hidden and the replay image has started spinning.
         */
        void onReplayClick();
    }

    /**
     * The last positive width given to setLayoutSize, and the height calculateHeight derived from
     * it.
     */
    private int layoutWidth;
    private int layoutHeight;

    /**
     * context has to be stored before bindViews, because bindViews loads drawables through it; a
     * null layout leaves the views unbound and no touch listener installed.
     */
    public SplashVideoController(Context hostActivity, View frameLayout) {
        setVisibilityMode(View.GONE);
        this.context = hostActivity;
        bindViews(frameLayout);
        rootView = frameLayout;
        if (rootView != null) {
            rootView.setOnTouchListener(touchListener);
        }

    }

    /**
     * Looks up each child by id and fills it. A non-zero id from SplashSettings wins; a 0 id falls
     * back to the bundled string or drawable. The thumbnail has no bundled fallback, so it keeps
     * whatever image the layout gives it. A null layout returns early with every view field left
     * null, so the methods that touch those views need a non-null layout.
     */
    private void bindViews(View frameLayout) {

        // As in every method guarded this way, a replacement reported by PatchProxy runs through
        // accessDispatch instead of the body below.
        if (PatchProxy.isSupport(new Object[]{frameLayout}, this, changeQuickRedirect, false, 5774, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{frameLayout}, this, changeQuickRedirect, false, 5774, new Class[]{View.class}, Void.TYPE);
            return;
        }

        if (frameLayout == null) {
            return;
        }

        actionText = frameLayout.findViewById(ViewIds.splash_video_action);
        if (SplashSettings.getVideoActionTextId() != 0) {
            actionText.setText(SplashSettings.getVideoActionTextId());
        } else {
            actionText.setText(Strings.splash_video_action);
        }
        controlLayout = frameLayout.findViewById(ViewIds.splash_video_controls_container);
        logoView = frameLayout.findViewById(ViewIds.splash_logo);
        if (SplashSettings.getLogoDrawableId() != 0) {
            logoView.setImageDrawable(context.getResources().getDrawable(SplashSettings.getLogoDrawableId()));
        } else {
            logoView.setImageDrawable(context.getResources().getDrawable(Drawables.splash_logo));
        }
        thumbnailView = frameLayout.findViewById(ViewIds.splash_thumbnail);
        if (SplashSettings.getThumbnailImageId() != 0) {
            thumbnailView.setImageResource(SplashSettings.getThumbnailImageId());
        }
        replayImage = frameLayout.findViewById(ViewIds.splash_replay);
        if (SplashSettings.getReplayImageId() != 0) {
            replayImage.setImageResource(SplashSettings.getReplayImageId());
        } else {
            replayImage.setImageResource(Drawables.splash_replay);
        }
        surfaceView = frameLayout.findViewById(ViewIds.splash_surface_view);
        // Registering this controller as the SurfaceListener is what makes onSurfaceCreated,
        // onSurfaceChanged and onSurfaceDestroyed get called.
        surfaceView.setSurfaceListener(this);
        loadingView = frameLayout.findViewById(ViewIds.splash_loading);

        // ViewGroups skip their own drawing by default; clearing this flag lets the controls
        // container draw itself.
        controlLayout.setWillNotDraw(false);

        // A click on the action text hides it, spins the replay image and reports onReplayClick.
        actionText.setOnClickListener(new RotateClickListener(this));
    }

    /**
     * Called by VideoTouchListener; without a callback the touch is dropped.
     */
    void dispatchTouch(View v, MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, 5791, new Class[]{View.class, MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, 5791, new Class[]{View.class, MotionEvent.class}, Void.TYPE);
            return;
        }

        if (hasCallback()) {
            callback.onTouch(this, v, event);
        }
    }

    /**
     * Keeps the video's aspect ratio for a given layout width. An unknown video size gives 0,
     * which applyLayoutSize ignores, so the root's height then stays as it was.
     */
    private int calculateHeight(int newLayoutWidth) {

        if (PatchProxy.isSupport(new Object[]{new Integer(newLayoutWidth)}, this, changeQuickRedirect, false, 5779, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(newLayoutWidth)}, this, changeQuickRedirect, false, 5779, new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }

        if (videoWidth <= 0 || videoHeight <= 0) {
            return 0;
        }

        final int maxHeight = context.getResources().getDimensionPixelSize(Dimens.splash_video_max_height);
        final int minHeight = context.getResources().getDimensionPixelSize(Dimens.splash_video_min_height);

        // 按视频宽高比计算高度，并限制在最小和最大高度之间
        int result = (int) (1.0f * newLayoutWidth / videoWidth * videoHeight);
        // A result above maxHeight drops to maxHeight; a result below minHeight rises to
        // minHeight.
        if (result <= maxHeight) {
            if (result < minHeight) {
                result = minHeight;
            }
        } else {
            result = maxHeight;
        }
        return result;
    }

    /**
     * Returns rootView's params only when they are FrameLayout params; null params or params of
     * another ViewGroup type give null.
     */
    public FrameLayout.LayoutParams getLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5776, new Class[0], FrameLayout.LayoutParams.class)) {
            return (FrameLayout.LayoutParams) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5776, new Class[0], FrameLayout.LayoutParams.class);
        }
        if (rootView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            return (FrameLayout.LayoutParams) rootView.getLayoutParams();
        }
        return null;
    }

    /**
     * 显示rootView，并设置surface的可见性
     *
     * @param visibility
     */
    public void setSurfaceVisibility(int visibility) {
        // The root view is made visible whatever the argument is. Only the surface gets the given
        // visibility, and that step is skipped when no surface was bound.
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5784, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5784, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        if (surfaceView != null) {
            surfaceView.setVisibility(visibility);
        }
    }

    /**
     * 视频源尺寸
     *
     * @param videoWidth  width
     * @param videoHeight height
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        // No checks are made here; the values only affect the next setLayoutSize call, so set them
        // first if the height should follow the video.
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 5787, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 5787, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }

        // The identity check ignores events for any other holder, so surfaceReady and the callback
        // follow only this controller's surface.
        if (holder == surfaceView.getHolder()) {
            surfaceReady = true;
            if (hasCallback()) {
                callback.onSurfaceCreated(this, holder);
            }
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5788, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(format), new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5788, new Class[]{SurfaceHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Same holder filter as onSurfaceCreated; surfaceReady is not changed by a size or format
        // change.
        if (holder == surfaceView.getHolder()) {
            if (hasCallback()) {
                callback.onSurfaceChanged(this, holder, format, width, height);
            }
        }
    }

    /**
     * 把rootView放到指定ViewGroup上
     *
     * @param parentView 父视图
     */
    public void attachTo(ViewGroup parentView) {
        if (PatchProxy.isSupport(new Object[]{parentView}, this, changeQuickRedirect, false, 5775, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parentView}, this, changeQuickRedirect, false, 5775, new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }

        // A View can have only one parent, so rootView is detached from its current one before
        // addView; attaching to the same parent again places it last among that parent's children.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        parentView.addView(rootView);

        // The root becomes visible only after it is attached, through the same method reset uses
        // to hide it.
        setVisibilityMode(View.VISIBLE);
    }

    /**
     * 设置rootView的布局参数
     *
     * @param layoutParams 布局参数对象
     */
    public void setLayoutParams(FrameLayout.LayoutParams layoutParams) {
        if (PatchProxy.isSupport(new Object[]{layoutParams}, this, changeQuickRedirect, false, 5783, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{layoutParams}, this, changeQuickRedirect, false, 5783, new Class[]{FrameLayout.LayoutParams.class}, Void.TYPE);
            return;
        }

        // Replaces the params wholesale, whereas applyLayoutSize edits the existing params in
        // place.
        rootView.setLayoutParams(layoutParams);
    }

    public void setCallback(final PlaybackCallback callback) {
        // Replaces any earlier callback; passing null stops all forwarding.
        this.callback = callback;
    }

    /**
     * 展示 缩略图 和 页面控件
     *
     * @param showThumbnail 是否显示视频的缩略图
     * @param showControls  是否显示页面控件
     */
    public void showViews(boolean showThumbnail, boolean showControls) {
        if (PatchProxy.isSupport(new Object[]{new Byte(showThumbnail ? (byte) 1 : (byte) 0), new Byte(showControls ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5780, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(showThumbnail ? (byte) 1 : (byte) 0), new Byte(showControls ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5780, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }

        // Loading is always hidden first. The flags can only turn views on, so anything shown
        // earlier stays visible until reset.
        loadingView.setVisibility(View.GONE);
        if (showThumbnail) {
            thumbnailView.setVisibility(View.VISIBLE);
            // The logo appears only together with the thumbnail, and only when SplashSettings
            // allows it.
            if (SplashSettings.shouldShowLogo()) {
                logoView.setVisibility(View.VISIBLE);
            }
        }
        if (showControls) {
            controlLayout.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 展示Loading
     */
    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5781, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5781, new Class[0], Void.TYPE);
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置可见性
     *
     * @param visibility 可见性：
     *                   {@link View#VISIBLE} {@link View#INVISIBLE}{@link View#GONE}
     */
    public void setVisibilityMode(int visibility) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5785, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 5785, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }

        this.visibilityMode = visibility;
        ViewUtils.setVisibility(rootView, visibility);
    }

    /**
     * 设置rootView尺寸
     *
     * @param width  宽度
     * @param height 高度
     */
    public void setLayoutSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5777, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 5777, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // A width of -1 (MATCH_PARENT) becomes the display width in pixels, so a height can be
        // computed from it. A width of 0, WRAP_CONTENT (-2) or any other negative value changes
        // nothing. For example, -1 on a 1080-pixel-wide display stores 1080 and applies 1080 by
        // the computed height.
        if (width == -1) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        if (width > 0) {
            this.layoutWidth = width;
            layoutHeight = calculateHeight(layoutWidth);
            applyLayoutSize(layoutWidth, layoutHeight);
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, 5789, new Class[]{SurfaceHolder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, 5789, new Class[]{SurfaceHolder.class}, Void.TYPE);
            return;
        }

        // surfaceReady is cleared before the callback runs, so isSurfaceReady already reports
        // false inside onSurfaceDestroyed; onSurfaceCreated sets it to true before its callback in
        // the same way.
        if (holder == surfaceView.getHolder()) {
            surfaceReady = false;
            if (hasCallback()) {
                callback.onSurfaceDestroyed(this, holder);
            }
        }
    }

    /**
     * 隐藏Loading View
     */
    public void hideLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5782, new Class[0], Void.TYPE);
            return;
        }

        loadingView.setVisibility(View.GONE);
    }

    /**
     * 设置 rootView 布局参数
     *
     * @param w 宽度
     * @param h 高度
     */
    public void applyLayoutSize(int w, int h) {
        if (PatchProxy.isSupport(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 5778, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(w), new Integer(h)}, this, changeQuickRedirect, false, 5778, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }

        // Edits rootView's existing params in place, so rootView must already have params (the
        // addView in attachTo supplies them). setLayoutParams then makes the edit take effect.
        final ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        // Each dimension is written only for MATCH_PARENT, WRAP_CONTENT or a positive size; 0 or
        // any other negative value keeps the current one. For example, a height of 0 from
        // calculateHeight leaves the height unchanged.
        if (w == ViewGroup.LayoutParams.MATCH_PARENT || w == ViewGroup.LayoutParams.WRAP_CONTENT || w > 0) {
            lp.width = w;
        }
        if (h == ViewGroup.LayoutParams.MATCH_PARENT || h == ViewGroup.LayoutParams.WRAP_CONTENT || h > 0) {
            lp.height = h;
        }
        rootView.setLayoutParams(lp);
    }

    public boolean hasCallback() {
        return callback != null;
    }

    public boolean isSurfaceReady() {
        return surfaceReady;
    }

    /**
     * 重置
     */
    public void reset() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5790, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5790, new Class[0], Void.TYPE);
            return;
        }

        // Returns the views to their hidden state. The root is gone, the action text and replay
        // image are invisible but keep their space, and the controls, logo and thumbnail are gone.
        // The loading view, surfaceReady and the callback are left as they are.
        setVisibilityMode(View.GONE);

        actionText.setVisibility(View.INVISIBLE);
        controlLayout.setVisibility(View.GONE);

        logoView.setVisibility(View.GONE);
        thumbnailView.setVisibility(View.GONE);
        replayImage.setVisibility(View.INVISIBLE);
    }

}
