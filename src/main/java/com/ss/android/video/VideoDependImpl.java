/*
 * Implementation of IVideoDepend that chooses between two controller classes on each call:
 * TTVideoController when AppData reports the TT player enabled, and VideoController otherwise. The
 * setting is read afresh every time, so a change to it affects only later calls. clearInstance,
 * getInst and both createNew overloads follow this choice. The two Tiktok player factories ignore
 * the setting.
 */
package com.ss.android.video;

import android.content.Context;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.article.common.module.IVideoDepend;
import com.ss.android.video.player.TiktokVideoPlayer;
import com.ss.android.video.ttplayer.TTVideoController;

import java.util.EnumSet;

public class VideoDependImpl implements IVideoDepend {

    public VideoDependImpl() {
    }

    @Override
    public void clearInstance() {
        // When a hot patch is registered for this method, PatchProxy runs it and neither singleton
        // is cleared here.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22839, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22839, new Class[0], Void.TYPE);
        } else if (AppData.getInstance().isTTPlayerEnable()) {
            TTVideoController.clearInstance();
        } else {
            VideoController.clearInstance();
        }
    }

    @Override
    public ITiktokPlayer createAndroidPlayer() {
        // Each call builds a new player with the int argument 0, while createTiktokPlayer uses the
        // no-argument constructor.
        return (ITiktokPlayer) (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22844, new Class[0], ITiktokPlayer.class) ? PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22844, new Class[0], ITiktokPlayer.class) : new TiktokVideoPlayer(0));
    }

    @Override
    public IVideoController createNew(Context context, ViewGroup viewgroup, boolean flag) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, only for the patch check.
        // Without a patch, it is passed unchanged to the chosen controller's constructor.
        return (IVideoController) (PatchProxy.isSupport(new Object[]{context, viewgroup, new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22841, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class) ? PatchProxy.accessDispatch(new Object[]{context, viewgroup, new Byte(flag ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 22841, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class) : AppData.getInstance().isTTPlayerEnable() ? new TTVideoController(context, viewgroup, flag) : new VideoController(context, viewgroup, flag));
    }

    @Override
    public IVideoController createNew(Context context, ViewGroup viewgroup, boolean flag, EnumSet<IMediaViewLayout.CtrlFlag> enumset) {
        // Makes the same class choice as the three-argument overload, and also passes the
        // control-flag set to the constructor.
        return (IVideoController) (PatchProxy.isSupport(new Object[]{context, viewgroup, new Byte(flag ? (byte) 1 : (byte) 0), enumset}, this, patchRedirect, false, 22842, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IVideoController.class) ? PatchProxy.accessDispatch(new Object[]{context, viewgroup, new Byte(flag ? (byte) 1 : (byte) 0), enumset}, this, patchRedirect, false, 22842, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IVideoController.class) : AppData.getInstance().isTTPlayerEnable() ? new TTVideoController(context, viewgroup, flag, enumset) : new VideoController(context, viewgroup, flag, enumset));
    }

    @Override
    public ITiktokPlayer createTiktokPlayer() {
        // Each call returns a new player built with the no-argument constructor.
        return (ITiktokPlayer) (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22843, new Class[0], ITiktokPlayer.class) ? PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22843, new Class[0], ITiktokPlayer.class) : new TiktokVideoPlayer());
    }

    @Override
    public IVideoController getInst() {
        // Returns the singleton of the class the setting selects now, so after the setting
        // changes, this is the other class's instance.
        return (IVideoController) (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 22840, new Class[0], IVideoController.class) ? PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 22840, new Class[0], IVideoController.class) : AppData.getInstance().isTTPlayerEnable() ? TTVideoController.getInstance() : VideoController.getInstance());
    }

    public static ChangeQuickRedirect patchRedirect;
}
