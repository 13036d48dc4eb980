/*
 * Holds all lock-screen state behind the LockScreen facade: the host's callback objects, the
 * context and an initialized flag. init wires up the settings layer, registers
 * DaemonStarterCallback so every settings sync reruns startDaemon, and schedules
 * LockScreenInitTask on a background HandlerThread. Writes to settings and daemon starts are gated
 * on initialized, while the callback setters and getters are not. startDaemon spawns
 * DaemonStartTask, which reads canShowLockScreen and calls toggleService. startLockScreenActivity
 * picks one of two lock-screen activities by the stored close-card type.
 */
package com.ss.android.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.activity.lock.LockScreenActivity;
import com.ss.android.lockscreen.activity.lock.NewLockScreenActivity;
import com.ss.android.lockscreen.settings.SettingsFacade;
import com.ss.android.lockscreen.settings.store.SettingsManager;
import com.ss.android.lockscreen.utils.OverlayUtils;

public class LockScreenManager {

    /**
     * Read by each method's PatchProxy check: when PatchProxy.isSupport returns true, the method
     * passes its arguments to PatchProxy.accessDispatch, returns that result and skips its own
     * body.
     */
    public static ChangeQuickRedirect quickRedirect;
    private static LockScreenManager instance;

    /**
     * Set once by init and never cleared here. Before it is set, setMode, setEnabled,
     * setBackgroundMode and startDaemon do nothing, the boolean queries return false and
     * getActivityClassName returns an empty string.
     */
    boolean initialized = false;
    /**
     * Holds the application context when one exists, otherwise the context passed to init. The
     * startup tasks read it directly, and PackageVersionCache reads it through getContext.
     */
    Context context;

    private LockScreen.LockScreenCallbacks callbacks = null;
    private LockScreen.ConditionChecker conditionChecker = null;
    private LockScreen.NetworkAdapter networkAdapter = null;
    private LockScreen.ImageLoader imageLoader = null;
    private LockScreen.ReportListener reportListener = null;
    private LockScreen.ActivityListener activityListener = null;

    /**
     * Optional overrides for the activity to launch. When null, startLockScreenActivity and
     * getActivityClassName fall back to LockScreenActivity or NewLockScreenActivity.
     */
    private Class lockScreenActivityClass = null;
    private Class newLockScreenActivityClass = null;
    boolean enabledFlag = false;
    boolean defaultEnabled = true;

    public static LockScreenManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 17317, new Class[0], LockScreenManager.class)) {
            return (LockScreenManager) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 17317, new Class[0], LockScreenManager.class);
        }
        if (instance == null) {
            synchronized (LockScreenManager.class) {
                if (instance == null) {
                    instance = new LockScreenManager();
                }
            }
        }
        return instance;
    }

    public LockScreenManager() {
    }

    public LockScreenManager setCallbacks(LockScreen.LockScreenCallbacks callbacks) {
        this.callbacks = callbacks;
        return this;
    }

    public LockScreenManager setActivityListener(LockScreen.ActivityListener listener) {
        this.activityListener = listener;
        return this;
    }

    public LockScreenManager setReportListener(LockScreen.ReportListener reportListener) {
        this.reportListener = reportListener;
        return this;
    }

    public LockScreenManager setNetworkAdapter(LockScreen.NetworkAdapter networkAdapter) {
        this.networkAdapter = networkAdapter;
        return this;
    }

    public LockScreenManager setImageLoader(LockScreen.ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public LockScreenManager setConditionChecker(LockScreen.ConditionChecker checker) {
        this.conditionChecker = checker;
        return this;
    }

    public void setMode(int mode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(mode)}, this, quickRedirect, false, 17328, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(mode)}, this, quickRedirect, false, 17328, new Class[]{Integer.TYPE}, Void.TYPE);
        } else if (initialized) {
            // Stored as the close-card type only after init; a value passed earlier is dropped.
            SettingsFacade.getSettingsStore().setCloseCardType(mode);
        }
    }

    public void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 17318, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 17318, new Class[]{Context.class}, Void.TYPE);
        } else if (!initialized) {
            // Preferring the application context keeps the singleton from holding on to an
            // Activity. The context passed in is used only when getApplicationContext returns
            // null.
            this.context = context.getApplicationContext();
            if (this.context == null) {
                this.context = context;
            }
            SettingsFacade.init(this.context);
            // The flag is set before the listener is registered, so any onSynced call from here on
            // passes startDaemon's initialized check.
            initialized = true;
            SettingsFacade.registerListener(new DaemonStarterCallback(this));
            // The thread must be started before getLooper, which returns a usable looper only for
            // a started thread. The task then runs on that thread 200 ms later, off the caller's
            // thread.
            HandlerThread handlerThread = new HandlerThread("LockScreen.XX");
            handlerThread.start();
            new Handler(handlerThread.getLooper()).postDelayed(new LockScreenInitTask(this), 200L);
        }
    }

    public void setEnabled(boolean enabled) {
        if (PatchProxy.isSupport(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17319, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17319, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (initialized) {
            // The switch is saved before startDaemon, so the DaemonStartTask it spawns sees the
            // new value through canShowLockScreen. For example, if isAppSettingEnabled then
            // reports false, the task stops DaemonService.
            SettingsFacade.getSettingsStore().setAppSettingEnabled(enabled);
            startDaemon();
        }
    }

    public Context getContext() {
        return this.context;
    }

    static void toggleService(Context context, boolean startOrStop, Class serviceClass) {
        if (PatchProxy.isSupport(new Object[]{context, new Byte(startOrStop ? (byte) 1 : (byte) 0), serviceClass}, null, quickRedirect, true, 17322, new Class[]{Context.class, Boolean.TYPE, Class.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(startOrStop ? (byte) 1 : (byte) 0), serviceClass}, null, quickRedirect, true, 17322, new Class[]{Context.class, Boolean.TYPE, Class.class}, Void.TYPE);
            return;
        }
        try {
            // Whichever side of this brand and SDK test is taken, true starts the service and
            // false stops it.
            if (!Build.BRAND.equalsIgnoreCase("oppo") || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (startOrStop) {
                    context.startService(new Intent(context, serviceClass));
                } else {
                    context.stopService(new Intent(context, serviceClass));
                }
            } else if (startOrStop) {
                context.startService(new Intent(context, serviceClass));
            } else {
                context.stopService(new Intent(context, serviceClass));
            }
        } catch (Throwable th) {
        }
    }

    public void startLockScreenActivity(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, 17324, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, 17324, new Class[]{Context.class}, Void.TYPE);
            return;
        }
        try {
            // Unlike most methods here, this does not check initialized. Type 3 launches the
            // new-style activity and any other value the classic one, each replaced by its
            // override class when that is set.
            int mode = SettingsManager.getInstance().getCloseCardType();
            Intent intent = null;
            if (mode == 3) {
                intent = new Intent(context, newLockScreenActivityClass == null ? NewLockScreenActivity.class : newLockScreenActivityClass);
            } else {
                intent = new Intent(context, lockScreenActivityClass == null ? LockScreenActivity.class : lockScreenActivityClass);
            }
            // NEW_TASK is required to start an activity from a non-Activity context such as the
            // application context; NO_ANIMATION suppresses the transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } catch (Throwable th) {
        }
    }

    public void setBackgroundMode(boolean backgroundMode) {
        if (PatchProxy.isSupport(new Object[]{new Byte(backgroundMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17329, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(backgroundMode ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 17329, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (initialized) {
            SettingsFacade.getSettingsStore().setBackgroundMode(backgroundMode);
        }
    }

    public void startDaemon() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17320, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17320, new Class[0], Void.TYPE);
        } else if (initialized) {
            // Each call spawns a new thread, so the settings reads and the service start or stop
            // happen off the caller's thread.
            new Thread(new DaemonStartTask(this)).start();
        }
    }

    public boolean canShowLockScreen() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17321, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17321, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // All five must hold. Example: after init, with the app, local and server settings on, on
        // a device of the checked brand without overlay permission, isOppoRestricted is true, so
        // this returns false; once overlay drawing is granted it returns true.
        return initialized && SettingsFacade.getSettingsStore().isAppSettingEnabled() && SettingsFacade.getSettingsStore().isLocalSettingEnabled() && SettingsFacade.getServerSettings().isEnabled() && !isOppoRestricted();
    }

    public boolean isLockScreenAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17323, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17323, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Because isOppoRestricted also needs the app and local switches on, turning the app
        // switch off makes this return true whenever the server setting is on, even on a
        // restricted device.
        return initialized && SettingsFacade.getServerSettings().isEnabled() && !isOppoRestricted();
    }

    public String getActivityClassName() {
        // Mirrors the choice in startLockScreenActivity: type 3 gives the new-style class name and
        // any other type the classic one, with override classes taking precedence; before init it
        // returns an empty string.
        return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17326, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17326, new Class[0], String.class) : !initialized ? "" : SettingsManager.getInstance().getCloseCardType() == 3 ? newLockScreenActivityClass == null ? NewLockScreenActivity.class.getName() : newLockScreenActivityClass.getName() : lockScreenActivityClass == null ? LockScreenActivity.class.getName() : lockScreenActivityClass.getName();
    }

    public LockScreen.LockScreenCallbacks getCallbacks() {
        return this.callbacks;
    }

    public LockScreen.ConditionChecker getConditionChecker() {
        return this.conditionChecker;
    }

    public LockScreen.NetworkAdapter getNetworkAdapter() {
        return this.networkAdapter;
    }

    public LockScreen.ImageLoader getImageLoader() {
        return this.imageLoader;
    }

    public LockScreen.ReportListener getReportListener() {
        return this.reportListener;
    }

    public LockScreen.ActivityListener getActivityListener() {
        return this.activityListener;
    }

    public boolean isEnabledFlag() {
        return this.enabledFlag;
    }

    public boolean isDefaultEnabled() {
        return this.defaultEnabled;
    }

    // on OPPO devices the lock screen is blocked while the overlay check fails
    public boolean isOppoRestricted() {
        boolean oppoBlock = false;
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 17331, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 17331, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The brand check runs only after init, on API 16 or higher, with the server, app and
        // local settings all on; otherwise the method returns false.
        if (initialized && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && SettingsFacade.getServerSettings().isEnabled() && SettingsFacade.getSettingsStore().isAppSettingEnabled()) {
            if (SettingsFacade.getSettingsStore().isLocalSettingEnabled()) {
                // The brand test lowercases Build.BRAND and looks for a substring, so any brand
                // value containing the checked string matches; granting overlay drawing lifts the
                // block.
                oppoBlock = Build.BRAND.toLowerCase().contains("oppo") && !OverlayUtils.canDrawOverlays(this.context);
            }
        }
        return oppoBlock;
    }
}
