/*
 * Forwards IVideoDepend calls to the video module class named by ADAPTER_CLASS, which checkInit
 * loads by reflection on the first call that needs it. Each method offers the call to PatchProxy,
 * then runs checkInit and delegates to mVideoDependAdapter. Without an adapter, clearInstance does
 * nothing and every getter or factory returns null, so callers must null-check controllers and
 * players. getInstance exposes one instance, supplied by VideoDependManagerFactory, which prefers
 * what ModuleLoader.getService returns for IVideoDepend.
 */
package com.ss.android.article.common.module;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.video.IMediaViewLayout;
import com.ss.android.article.base.feature.video.ITiktokPlayer;
import com.ss.android.article.base.feature.video.IVideoController;
import com.ss.android.common.util.Singleton;

import java.util.EnumSet;

public class VideoDependManager implements IVideoDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read in getInstance; the factory decides whether the instance comes from ModuleLoader or
     * from a new constructor call.
     */
    private static Singleton<VideoDependManager> sInstance = new VideoDependManagerFactory();

    private static final String ADAPTER_CLASS = "com.ss.android.video.VideoDependImpl";
    private static final String TAG = VideoDependManager.class.getSimpleName();
    /**
     * Stays null until checkInit loads it; when loading fails, each later call repeats the
     * attempt.
     */
    private IVideoDepend mVideoDependAdapter;

    // Loads the video module implementation by reflection on first use.
    private void checkInit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13566, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13566, new Class[0], Void.TYPE);
            return;
        }
        // Both conditions sit in one check, so the reflection runs only while no adapter is held.
        if (mVideoDependAdapter == null && !TextUtils.isEmpty(ADAPTER_CLASS)) {
            try {
                Class<?> clazz = Class.forName(ADAPTER_CLASS);

                // Needs an accessible no-argument constructor; failures from forName, newInstance
                // or the constructor are caught below.
                Object object = clazz.newInstance();
                // A loaded object that is not an IVideoDepend is discarded without logging.
                if (object instanceof IVideoDepend) {
                    mVideoDependAdapter = (IVideoDepend) object;
                }
            } catch (Throwable t) {
                // The failure is logged and swallowed, so callers get the no-adapter fallbacks
                // instead of an exception.
                Logger.log("module", "load " + TAG + " exception: " + t);
            }
        }
    }

    public static VideoDependManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13565, new Class[0], VideoDependManager.class)) {
            return (VideoDependManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13565, new Class[0], VideoDependManager.class);
        }
        return sInstance.get();
    }

    @Override
    public void clearInstance() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13567, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13567, new Class[0], Void.TYPE);
            return;
        }
        // checkInit runs here too, so calling clearInstance first still triggers the reflective
        // load.
        checkInit();
        if (null != mVideoDependAdapter) {
            mVideoDependAdapter.clearInstance();
        }
    }

    @Override
    public IVideoController getInst() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13568, new Class[0], IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13568, new Class[0], IVideoController.class);
        }
        checkInit();
        // Null both when no adapter loaded and when the adapter itself returns null.
        return mVideoDependAdapter == null ? null : mVideoDependAdapter.getInst();
    }

    @Override
    public IVideoController createNew(Context context, ViewGroup viewContainer, boolean halfScreen) {
        // halfScreen goes to PatchProxy as Byte 1 for true or 0 for false, while the type array
        // still names Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{context, viewContainer, new Byte(halfScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13569, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[]{context, viewContainer, new Byte(halfScreen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13569, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE}, IVideoController.class);
        }
        checkInit();
        // context, viewContainer and halfScreen are passed through unchanged.
        return mVideoDependAdapter == null ? null : mVideoDependAdapter.createNew(context, viewContainer, halfScreen);
    }

    @Override
    public IVideoController createNew(Context context, ViewGroup viewContainer, boolean halfScreen, EnumSet<IMediaViewLayout.CtrlFlag> flags) {
        // This overload adds the flags set as a fourth argument and as EnumSet.class in the
        // signature array.
        if (PatchProxy.isSupport(new Object[]{context, viewContainer, new Byte(halfScreen ? (byte) 1 : (byte) 0), flags}, this, changeQuickRedirect, false, 13570, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IVideoController.class)) {
            return (IVideoController) PatchProxy.accessDispatch(new Object[]{context, viewContainer, new Byte(halfScreen ? (byte) 1 : (byte) 0), flags}, this, changeQuickRedirect, false, 13570, new Class[]{Context.class, ViewGroup.class, Boolean.TYPE, EnumSet.class}, IVideoController.class);
        }
        checkInit();
        return mVideoDependAdapter == null ? null : mVideoDependAdapter.createNew(context, viewContainer, halfScreen, flags);
    }

    @Override
    public ITiktokPlayer createTiktokPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13571, new Class[0], ITiktokPlayer.class)) {
            return (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13571, new Class[0], ITiktokPlayer.class);
        }
        checkInit();
        // The two player factories differ only in which adapter method they call, and each returns
        // null without an adapter.
        return mVideoDependAdapter == null ? null : mVideoDependAdapter.createTiktokPlayer();
    }

    @Override
    public ITiktokPlayer createAndroidPlayer() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13572, new Class[0], ITiktokPlayer.class)) {
            return (ITiktokPlayer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13572, new Class[0], ITiktokPlayer.class);
        }
        checkInit();
        return mVideoDependAdapter == null ? null : mVideoDependAdapter.createAndroidPlayer();
    }
}
