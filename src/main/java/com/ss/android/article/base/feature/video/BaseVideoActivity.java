/*
 * Base activity for screens that show a video area at the top. init() looks up top_video_holder in
 * mRootView and keeps it only if it is a FrameLayout. getVideoController() then creates the
 * controller lazily inside that holder through VideoDependManager and caches it. onPause()
 * releases media on the controller, but only if one was ever created. Because creation needs the
 * holder, calling getVideoController() before init() has found one returns null.
 */
package com.ss.android.article.base.feature.video;

import android.view.View;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.module.VideoDependManager;
import com.ss.android.newmedia.activity.SwipeBackActivity;

public abstract class BaseVideoActivity extends SwipeBackActivity
        implements IVideoControllerContext {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by init(), and only when the found view is a FrameLayout; otherwise it stays null.
     */
    protected FrameLayout mTopVideoHolder;
    protected IVideoController mVideoController;

    @Override
    public IVideoController getVideoController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11823, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11823, new Class[0], IVideoController.class);
        }
        // An existing controller is reused. With no holder, null is returned without caching, so a
        // later call after init() can still create the controller.
        if (this.mVideoController == null && this.mTopVideoHolder != null) {
            this.mVideoController = VideoDependManager.getInstance().createNew(this, this.mTopVideoHolder, true);
        }
        return this.mVideoController;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11822, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11822, new Class[0], Void.TYPE);
            return;
        }
        // super.init() runs before the lookup, which reads mRootView.
        super.init();
        View child = null;
        if (this.mRootView != null) {
            child = this.mRootView.findViewById(AppResources.Id.top_video_holder);
        }
        // The instanceof check also rejects a null result, for example when mRootView is null or
        // has no such view.
        if (child instanceof FrameLayout) {
            this.mTopVideoHolder = (FrameLayout) child;
        }
    }

    @Override
    public void initVideoView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11824, new Class[0], Void.TYPE);
            return;
        }
        // Sets up the media view in the holder found by init(), which is null if init() found
        // none, and passes null as the last argument.
        VideoDependManager.getInstance().getInst().initMediaView(this, this.mTopVideoHolder, true, null);
    }

    @Override
    public boolean isStreamTab() {
        // Always false for this activity and for subclasses that do not override it.
        return false;
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11825, new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Only a controller already made by getVideoController() is released, so pausing never
        // creates one.
        if (this.mVideoController != null) {
            this.mVideoController.releaseMedia();
        }
    }
}
