/*
 * Binds a BasePlayer engine to a view holder that subclasses build in createContent, and manages
 * that holder's view inside a parent layout. The constructor reads the engine as a
 * PlayerStateSource and passes it, with a fresh PlayerViewConfig, to createContent, so the holder
 * exists before any other method runs. updateSize resets the player before resizing and showing
 * the view, and pauseAndStop releases the holder after stopping the engine. attachView and
 * detachView move the view in and out of a ViewGroup, while isHostDestroyed and resolveContext
 * both read the holder's context.
 */
package com.ss.android.article.base.feature.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.state.PlayerStateProxy;
import com.ss.android.article.base.feature.video.state.PlayerStateSource;
import com.ss.android.article.base.feature.video.view.PlayerViewConfig;
import com.ss.android.article.base.feature.video.view.PlayerViewHolder;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.player.control.BasePlayer;

public abstract class BaseVideoContainer<A extends PlayerViewHolder, B extends PlayerStateProxy> extends BasePlayer<B> {
    /**
     * PatchProxy checks this redirect at the top of each method below; when it reports support,
     * the call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect changeRedirect;
    /**
     * Field initializers run after the BasePlayer constructor, so this cast sees the engine that
     * constructor left, and it throws ClassCastException if that engine is not a
     * PlayerStateSource.
     */
    protected PlayerStateSource controller = (PlayerStateSource) engine;
    protected A content;

    /**
     * Called from the constructor, so subclass field initializers have not run yet; an
     * implementation should work only from its arguments.
     */
    public abstract A createContent(PlayerViewConfig playerViewConfig, Context context, PlayerStateSource playerStateSource);

    public BaseVideoContainer(Context context) {
        this.content = createContent(createModel(), context, this.controller);
    }

    public PlayerViewConfig createModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12091, new Class[0], PlayerViewConfig.class)) {
            return (PlayerViewConfig) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12091, new Class[0], PlayerViewConfig.class);
        }
        // The default is a new config instance; a subclass can override this to hand createContent
        // a different one.
        return new PlayerViewConfig();
    }

    public void updateSize(int viewWidth, int viewHeight) {
        if (PatchProxy.isSupport(new Object[]{new Integer(viewWidth), new Integer(viewHeight)}, this, changeRedirect, false, 12095, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(viewWidth), new Integer(viewHeight)}, this, changeRedirect, false, 12095, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reset comes first, so old playback state (and in BaseVideoPlayer any pending url request
        // and retry) is cleared before the view takes the new size and is forced visible.
        reset();
        this.content.updateSize(viewWidth, viewHeight);
        ViewUtils.setViewVisibility(this.content.getView(), View.VISIBLE);
    }

    @Override
    public void notifyError(int errorCode, Exception exception) {
        if (PatchProxy.isSupport(new Object[]{new Integer(errorCode), exception}, this, changeRedirect, false, 12098, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(errorCode), exception}, this, changeRedirect, false, 12098, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE);
        } else {
            super.notifyError(errorCode, exception);
        }
    }

    public void attachView(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeRedirect, false, 12092, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeRedirect, false, 12092, new Class[]{ViewGroup.class}, Void.TYPE);
        } else if (viewGroup != null) {
            View view = this.content.getView();
            // addView throws if the child already has a parent, so a view that is still attached
            // anywhere is left in place; a null group or view is ignored.
            if (view != null && view.getParent() == null) {
                viewGroup.addView(view);
            }
        }
    }

    @Override
    public boolean canHandle(int errorCode, int retryCount) {
        // Accepts every error code and retry count.
        return true;
    }

    @Override
    public void pauseAndStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12094, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12094, new Class[0], Void.TYPE);
            return;
        }
        // The engine is stopped before the holder is released.
        super.pauseAndStop();
        this.content.release();
    }

    public void detachView() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12093, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12093, new Class[0], Void.TYPE);
            return;
        }
        View view = this.content.getView();
        // Only a ViewGroup parent can remove a child, so any other parent type leaves the view
        // where it is.
        if (view != null && view.getParent() != null && (view.getParent() instanceof ViewGroup)) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public boolean isHostDestroyed() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12096, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12096, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // With no holder the host counts as destroyed; handlePlayUrlMessage relies on this to drop
        // late results.
        if (this.content == null) {
            return true;
        }
        Context context = this.content.getContext();
        return context == null || ActivityUtils.isDestroyed(context);
    }

    public Context resolveContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 12097, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 12097, new Class[0], Context.class);
        } else if (this.content == null) {
            return null;
        } else {
            return this.content.getContext();
        }
    }
}
