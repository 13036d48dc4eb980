/*
 * Holds the inline ad's player views: a surface bound for video, a control layer used as a
 * shadowed cover, and an overlay whose play button reports clicks through ClickCallback. Touches
 * toggle the overlay. While the video plays, a HideOverlayTask posted on the overlay view hides it
 * 2000 ms after the finger lifts. overlayShown carries the overlay state between calls, and both
 * hideOverlay and showOverlay cancel any pending hide first. The views are found in initView, and
 * methods such as setPlayIcon use them without null checks.
 */
package com.ss.android.article.base.feature.embeddedad;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.R;
import com.ss.android.article.base.feature.video.state.PlayerStateSource;
import com.ss.android.article.base.feature.video.view.PlayerViewConfig;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;

public class EmbeddedAdView extends PlayerViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SurfaceView surfaceView;
    /**
     * Created once in the constructor and reused, so removeCallbacks can find the same instance
     * that postDelayed queued.
     */
    private Runnable hideOverlayTask;
    private ImageView playButton;
    private View overlayView;
    private View controlLayer;
    /**
     * Tracks whether the overlay was last shown through showOverlay. setCoverVisible hides the
     * overlay view without changing this flag.
     */
    private boolean overlayShown = false;
    /**
     * Package-private so PlayClickListener can forward clicks through it.
     */
    ClickCallback callback;

    public EmbeddedAdView(PlayerViewConfig config, Context context, ClickCallback callback, PlayerStateSource source) {
        super(config, context, source);
        this.callback = callback;
        hideOverlayTask = new HideOverlayTask(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.embedded_ad_view;
    }

    @Override
    public void initView(View root) {
        if (PatchProxy.isSupport(new Object[]{root}, this, changeQuickRedirect, false, 11974, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{root}, this, changeQuickRedirect, false, 11974, new Class[]{View.class}, Void.TYPE);
            return;
        }
        surfaceView = (SurfaceView) root.findViewById(R.id.video_surface_view);
        bindSurface(surfaceView);
        controlLayer = root.findViewById(R.id.control_layer);
        overlayView = root.findViewById(R.id.overlay_view);
        // The button sits inside the overlay, so hiding the overlay also hides the button.
        playButton = (ImageView) overlayView.findViewById(R.id.play_button);
        playButton.setOnClickListener(new PlayClickListener(this));
    }

    public void setCoverVisible(boolean cover) {
        if (PatchProxy.isSupport(new Object[]{new Byte(cover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11975, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(cover ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11975, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        final Context context = getContext();
        // Nothing changes when no context is available, because the shadow color is read from its
        // resources.
        if (getContext() != null) {
            ViewUtils.setViewVisibility(overlayView, View.GONE);
            if (cover) {
                // true paints the control layer with video_shadow; false clears its background and
                // leaves the layer visible but transparent.
                controlLayer.setBackgroundColor(context.getResources().getColor(R.color.video_shadow));
            } else {
                controlLayer.setBackgroundDrawable(null);
            }
            ViewUtils.setViewVisibility(controlLayer, View.VISIBLE);
        }
    }

    public void hideOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11978, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11978, new Class[0], Void.TYPE);
            return;
        }
        // Cancelling first stops a HideOverlayTask that is already queued from running again after
        // this manual hide.
        cancelHideOverlay();
        ViewUtils.setViewVisibility(overlayView, View.GONE);
        overlayShown = false;
    }

    public void cancelHideOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11980, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11980, new Class[0], Void.TYPE);
            return;
        }
        // These checks cover calls made before initView has found the overlay view.
        if (overlayView != null && hideOverlayTask != null) {
            overlayView.removeCallbacks(hideOverlayTask);
        }
    }

    public void setPlayIcon(@DrawableRes int icon) {
        if (PatchProxy.isSupport(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 11979, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(icon)}, this, changeQuickRedirect, false, 11979, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        playButton.setImageResource(icon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 11981, new Class[]{MotionEvent.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 11981, new Class[]{MotionEvent.class}, Boolean.TYPE);
        }
        // Example: while playing, a tap's ACTION_DOWN shows the overlay with the pause icon, and
        // ACTION_UP queues a hide for 2000 ms. A second tap before then hides the overlay at once
        // and cancels the queued hide.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (overlayShown) {
                    hideOverlay();
                } else {
                    showOverlay();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The auto-hide is queued only while playing, so a paused video keeps its play
                // button on screen.
                if (overlayShown && progressSource.isPlayable()) {
                    overlayView.postDelayed(hideOverlayTask, 2000);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                hideOverlay();
                break;
            default:
                break;
        }
        // Returning true for every action, including ignored ones, keeps the gesture's later
        // events such as ACTION_UP coming to this handler.
        return true;
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void hideControlLayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11976, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11976, new Class[0], Void.TYPE);
            return;
        }
        ViewUtils.setViewVisibility(controlLayer, View.GONE);
    }

    public void showOverlay() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11977, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11977, new Class[0], Void.TYPE);
            return;
        }
        // The overlay is refused while the control layer is visible, which is before onRenderStart
        // hides it or after setCoverVisible shows it again.
        if (ViewUtils.isViewVisible(controlLayer)) {
            return;
        }
        cancelHideOverlay();
        ViewUtils.setViewVisibility(overlayView, View.VISIBLE);
        // The icon shows what a click would do: pause while playing, play otherwise. This matches
        // the branches in EmbeddedAdController.onPlayClicked.
        setPlayIcon(progressSource.isPlayable() ? R.drawable.pause_icon : R.drawable.play_icon);
        overlayShown = true;
    }

    /**
     * Implemented by EmbeddedAdController and called once for each play-button click.
     */
    public interface ClickCallback {
        void onPlayClicked();
    }
}
