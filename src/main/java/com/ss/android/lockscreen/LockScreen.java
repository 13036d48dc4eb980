/*
 * Serves as the host app's entry point: it declares the interfaces the host implements and
 * forwards each of its other methods to the LockScreenManager singleton, where all state lives.
 * The setters store their argument at once, even before init, and return this so calls can be
 * chained. init must run first for setMode, setEnabled, setBackgroundMode and startDaemon to have
 * any effect, because the manager drops those calls until it is initialized; the status queries
 * report false until then. Each method first checks PatchProxy through quickRedirect, and when
 * PatchProxy.isSupport is true it returns PatchProxy.accessDispatch's result instead of running
 * its own body.
 */
package com.ss.android.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONObject;

public class LockScreen {

    public static ChangeQuickRedirect quickRedirect;
    /**
     * Host-supplied identity strings and hooks, stored by setCallbacks and handed back by
     * LockScreenManager.getCallbacks; nothing in LockScreen itself invokes them.
     */
    public interface LockScreenCallbacks {
        String getAppId();
        String getVersionName();
        String getChannel();
        String getDeviceId();
        String getUserId();
        String getToken();
        void onActivityReady(Activity activity);
        void onUrlOpened(Context context, String url);
    }

    public interface ConditionChecker {
        boolean check();
    }

    /**
     * Host-supplied network access: request receives a url, a header map, a byte-array body and a
     * method string and returns a String; stored through setNetworkAdapter.
     */
    public interface NetworkAdapter {
        String resolveUrl(String url);
        String request(String url, Map<String, String> header, byte[] params, String method);
    }

    /**
     * The host loads the image at url into the given ImageView; stored through setImageLoader and
     * returned by LockScreenManager.getImageLoader.
     */
    public interface ImageLoader {
        void loadImage(Context context, ImageView imageView, String url);
    }

    public interface ReportListener {
        void reportEvent(String event, JSONObject jsonObject);
    }

    public interface ActivityListener {
        void onActivityShown(Activity activity);
    }

    /**
     * Created lazily by getInstance. The public constructor can still make other instances, and
     * they behave the same, since every method delegates to the LockScreenManager singleton.
     */
    private static LockScreen instance = null;

    /**
     * Creates the instance on first call under the class lock; the second null check inside the
     * lock stops a thread that waited there from creating another one after the first has
     * finished.
     */
    public static LockScreen getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17335, new Class[0], LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17335, new Class[0], LockScreen.class);
        }
        if (instance == null) {
            synchronized (LockScreen.class) {
                if (instance == null) {
                    instance = new LockScreen();
                }
            }
        }
        return instance;
    }

    public LockScreen() {
    }

    /**
     * Like the other setters, this stores the value on the manager with no init check and returns
     * this; passing null clears the stored callbacks.
     */
    public LockScreen setCallbacks(LockScreenCallbacks callbacks) {
        if (PatchProxy.isSupport(new Object[]{callbacks}, this, quickRedirect, false, 17347, new Class[]{LockScreenCallbacks.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{callbacks}, this, quickRedirect, false, 17347, new Class[]{LockScreenCallbacks.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setCallbacks(callbacks);
        return this;
    }

    public LockScreen setActivityListener(ActivityListener activityListener) {
        if (PatchProxy.isSupport(new Object[]{activityListener}, this, quickRedirect, false, 17352, new Class[]{ActivityListener.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{activityListener}, this, quickRedirect, false, 17352, new Class[]{ActivityListener.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setActivityListener(activityListener);
        return this;
    }

    public LockScreen setReportListener(ReportListener reportListener) {
        if (PatchProxy.isSupport(new Object[]{reportListener}, this, quickRedirect, false, 17351, new Class[]{ReportListener.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{reportListener}, this, quickRedirect, false, 17351, new Class[]{ReportListener.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setReportListener(reportListener);
        return this;
    }

    public LockScreen setNetworkAdapter(NetworkAdapter networkAdapter) {
        if (PatchProxy.isSupport(new Object[]{networkAdapter}, this, quickRedirect, false, 17349, new Class[]{NetworkAdapter.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{networkAdapter}, this, quickRedirect, false, 17349, new Class[]{NetworkAdapter.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setNetworkAdapter(networkAdapter);
        return this;
    }

    public LockScreen setImageLoader(ImageLoader imageLoader) {
        if (PatchProxy.isSupport(new Object[]{imageLoader}, this, quickRedirect, false, 17350, new Class[]{ImageLoader.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{imageLoader}, this, quickRedirect, false, 17350, new Class[]{ImageLoader.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setImageLoader(imageLoader);
        return this;
    }

    public LockScreen setConditionChecker(ConditionChecker checker) {
        if (PatchProxy.isSupport(new Object[]{checker}, this, quickRedirect, false, 17348, new Class[]{ConditionChecker.class}, LockScreen.class)) {
            return (LockScreen) PatchProxy.accessDispatch(new Object[]{checker}, this, quickRedirect, false, 17348, new Class[]{ConditionChecker.class}, LockScreen.class);
        }
        LockScreenManager.getInstance().setConditionChecker(checker);
        return this;
    }

    /**
     * The manager keeps the value only after init, so a call made earlier is lost. Close-card type
     * 3 makes startLockScreenActivity and getActivityClassName pick the new-style activity; any
     * other value picks the classic one.
     */
    public void setMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, quickRedirect, false, 17341, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, quickRedirect, false, 17341, new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            LockScreenManager.getInstance().setMode(mode);
        }
    }

    /**
     * Once the manager is initialized, later calls are ignored, so the context from the first call
     * is the one kept.
     */
    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 17336, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 17336, new Class[]{Context.class}, Void.TYPE);
        } else {
            LockScreenManager.getInstance().init(context);
        }
    }

    /**
     * Persists the app-level switch, then starts the daemon task, which starts or stops
     * DaemonService according to canShowLockScreen; ignored before init.
     */
    public void setEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17337, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17337, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            LockScreenManager.getInstance().setEnabled(enabled);
        }
    }

    public void setBackgroundMode(boolean backgroundMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(backgroundMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17342, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(backgroundMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17342, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            LockScreenManager.getInstance().setBackgroundMode(backgroundMode);
        }
    }

    /**
     * True only after init when the app, local and server settings all allow it and
     * isOppoRestricted is false.
     */
    public boolean canShowLockScreen() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17338, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17338, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return LockScreenManager.getInstance().canShowLockScreen();
    }

    /**
     * Unlike canShowLockScreen, this ignores the app and local switches: it is true after init
     * when the server setting is on and isOppoRestricted is false.
     */
    public boolean isLockScreenAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17339, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17339, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return LockScreenManager.getInstance().isLockScreenAvailable();
    }

    /**
     * True only after init, on API 16 or higher, with the server, app and local settings on, when
     * the lowercase brand contains the checked string and overlay drawing is not granted.
     */
    public boolean isOppoRestricted() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17345, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17345, new Class[0], Boolean.TYPE)).booleanValue();
        }
        return LockScreenManager.getInstance().isOppoRestricted();
    }

    /**
     * Starts a new thread that starts or stops DaemonService to match canShowLockScreen; ignored
     * before init.
     */
    public void startDaemon() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17346, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17346, new Class[0], Void.TYPE);
        } else {
            LockScreenManager.getInstance().startDaemon();
        }
    }
}
