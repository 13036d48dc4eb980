/*
 * Base class for a player's view layer. Subclasses supply a layout id and initView; the holder
 * inflates that layout into a hidden container and routes the container's touches to onTouchEvent.
 * bindSurface attaches a SurfaceStateCallback that flips surfaceReady. runWhenSurfaceReady either
 * runs an action at once or parks it until surfaceCreated runs it. The context is held weakly, so
 * inflation does nothing once the context is gone, and release drops the context, the surface and
 * any parked action.
 */
package com.ss.android.article.base.feature.video.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.state.PlayerStateSource;

import java.lang.ref.WeakReference;

/**
 * 有关播放视图层的接口类
 * <p>
 * 要实现一个自己的视图，需要继承自该类
 */
public abstract class PlayerViewHolder {
    /**
     * Weak, so the holder does not keep the Context alive. Once it is cleared or collected,
     * getContext returns null.
     */
    private WeakReference<Context> contextRef;
    private SurfaceHolder surfaceHolder;
    private SurfaceHolder.Callback surfaceCallback;
    protected View containerView;
    /**
     * Package-private so SurfaceStateCallback can write it. It is true only between surfaceCreated
     * and surfaceDestroyed or release.
     */
    boolean surfaceReady = false;
    /**
     * Holds at most one action. A second runWhenSurfaceReady call before the surface exists
     * replaces the first, which then never runs.
     */
    Runnable pendingAction = null;
    protected PlayerViewConfig config;
    protected PlayerStateSource progressSource;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PlayerViewHolder(PlayerViewConfig config, Context context,PlayerStateSource progressSource) {
        this.config = config;
        this.progressSource = progressSource;
        contextRef = new WeakReference<>(context);
        // Because inflation runs inside this constructor, getLayoutId and initView execute before
        // the subclass's own field initializers and constructor body.
        inflateView();
    }

    private void inflateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12128, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12128, new Class[0], Void.TYPE);
            return;
        }
        Context context = getContext();
        // With no context, containerView stays null and getView tries inflation again later.
        if (context != null) {
            // Inflating with a null parent leaves the root without LayoutParams, which is why
            // updateSize builds new params when none exist.
            containerView = LayoutInflater.from(context).inflate(getLayoutId(), null);
            // The container starts hidden.
            ViewUtils.setViewVisibility(containerView, View.GONE);
            initView(containerView);
            // Installed after initView, so touches reach onTouchEvent only once the subclass has
            // set up its views.
            containerView.setOnTouchListener(new ContainerTouchListener(this));
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    public void updateSize(int width, int height) {
        if (PatchProxy.isSupport(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 12130, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 12130, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // A zero width or height leaves the size untouched; updateSize(0, 720) returns without
        // change. containerView must already be inflated, since it is used without a null check.
        if (width == 0 || height == 0)
            return;
        ViewGroup.LayoutParams layoutParams;
        if (containerView.getLayoutParams() != null) {
            layoutParams = containerView.getLayoutParams();
        } else {
            // The constructor values are overwritten on the next two lines anyway; for example,
            // updateSize(1280, 720) ends with params of 1280 by 720 either way.
            layoutParams = new ViewGroup.LayoutParams(width, height);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        // Setting the params again is needed even when the existing object was edited in place, so
        // the view requests a new layout.
        containerView.setLayoutParams(layoutParams);
    }

    public void bindSurface(SurfaceView surfaceView) {
        if (PatchProxy.isSupport(new Object[]{surfaceView}, this, changeQuickRedirect, false, 12126, new Class[]{SurfaceView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{surfaceView}, this, changeQuickRedirect, false, 12126, new Class[]{SurfaceView.class}, Void.TYPE);
            return;
        }
        SurfaceHolder holder = surfaceView.getHolder();
        // When getHolder returns null nothing is bound, and surfaceReady stays false, so parked
        // actions keep waiting.
        if (holder != null) {
            this.surfaceHolder = holder;
            // Requests a pixel format with an alpha channel for the surface.
            surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
            if (config.usePushSurface) {
                // Applied only when the config asks for it; otherwise the holder's default type is
                // kept.
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            surfaceCallback = new SurfaceStateCallback(this);
            surfaceHolder.addCallback(surfaceCallback);
        }
    }

    public abstract void initView(View containerView);

    public void runWhenSurfaceReady(Runnable runWhenReady) {
        if (PatchProxy.isSupport(new Object[]{runWhenReady}, this, changeQuickRedirect, false, 12127, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runWhenReady}, this, changeQuickRedirect, false, 12127, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
        // When the surface already exists, the action runs synchronously on the caller's thread;
        // otherwise it waits for surfaceCreated.
        if (surfaceReady) {
            runWhenReady.run();
        } else {
            pendingAction = runWhenReady;
        }
    }


    /**
     * Default ignores every touch. Subclasses override it to consume events, because
     * ContainerTouchListener returns this result.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceHolder;
    }

    public View getView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12129, new Class[0], View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12129, new Class[0], View.class);
        }
        // If constructor-time inflation found no context, a later call inflates once one is
        // available.
        if (containerView == null) {
            inflateView();
        }
        return containerView;
    }


    public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12132, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12132, new Class[0], Context.class);
        }
        if (!hasContext()) {
            return null;
        } else {
            return contextRef.get();
        }

    }

    /**
     * Drops the context, surface and pending action so a late surfaceCreated runs nothing. The
     * last registered surface callback is removed, and getView after this returns the old view but
     * cannot re-inflate.
     */
    public void release() {
        contextRef = null;
        surfaceReady = false;
        pendingAction = null;
        if (surfaceHolder != null && surfaceCallback != null) {
            surfaceHolder.removeCallback(surfaceCallback);
        }
        surfaceCallback = null;
        surfaceHolder = null;
    }

    private boolean hasContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 12131, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 12131, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            // Both a reference cleared by release and a Context that has been garbage-collected
            // count as no context.
            return !(contextRef == null || contextRef.get() == null);
        }
    }

}
