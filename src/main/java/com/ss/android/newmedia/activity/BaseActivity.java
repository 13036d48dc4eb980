/*
 * Base activity that gives its subclasses shared launch animations, app start-up, custom toasts
 * and theme resolution. onCreate reads the transition type and override flag from the launching
 * intent, plays the enter transition, then asks the app context to initialise. finish plays the
 * back transition with the same type. Custom toasts all go through one ToastDialog that is created
 * on first use and cancelled in onDestroy. On Lollipop and later, setTheme records the first theme
 * id it gets and hands the ThemeDrawables-resolved id to the framework. Most methods first offer
 * the call to PatchProxy, and when a patch accepts it the body here does not run.
 */
package com.ss.android.newmedia.activity;

import android.os.Bundle;

import com.bytedance.common.utility.ToastDisplay;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.app.AppHooks;
import com.ss.android.common.app.HostActivity;
import com.ss.android.newmedia.listener.ActivityTransitions;
import com.ss.android.newmedia.listener.ToastDialog;
import com.ss.android.theme.ThemeAttrs;
import com.ss.android.theme.ThemeDrawables;

/**
 * 基类Activity,能使用公共样式的,如toast
 */
public class BaseActivity extends HostActivity implements ToastDisplay {
    /**
     * Null until a show method calls ensureCustomToast, so onDestroy and dismissCustomToast must
     * check for null before using it.
     */
    private ToastDialog mCustomToast;
    /**
     * Intent extra holding the animation type that ActivityTransitions uses for both enter and
     * back. UrlRouter.applyUriParams writes this same key with the value 3.
     */
    public static final String ACTIVITY_TRANS_TYPE = "activity_trans_type";
    /**
     * Intent extra that, when true, turns off both the enter transition in onCreate and the back
     * transition in finish.
     */
    public static final String OVERRIDE_ACTIVITY_TRANS = "delay_override_activity_trans";
    /**
     * When set, PatchProxy.isSupport can match a method's call, and that method returns whatever
     * accessDispatch gives instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A subclass that sets this to a non-zero value before super.onCreate keeps it; 0 means the
     * type is read from the intent.
     */
    protected int mActivityAnimType = 0;
    protected boolean mIsOverrideAnimation = false;

    /**
     * -1 means setTheme has not yet taken the Lollipop path with a non-negative theme. Only the
     * first such theme is kept, while mCurTheme follows the latest resolved id.
     */
    private int mOriginTheme = -1;
    private int mCurTheme = -1;

    @Override
    public void onCreate(Bundle arg0) {
        // If a patch handles onCreate, super.onCreate, the transition and the init hook below are
        // all skipped.
        if (PatchProxy.isSupport(new Object[]{arg0}, this, changeQuickRedirect, false, 18648, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arg0}, this, changeQuickRedirect, false, 18648, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(arg0);
        // This flag has to be read before the enter transition is decided, because finish relies
        // on the same flag later.
        mIsOverrideAnimation = getIntent().getBooleanExtra(OVERRIDE_ACTIVITY_TRANS, false);
        // For example, a subclass that sets 2 before calling super.onCreate keeps 2 even if the
        // intent carries 3.
        if (mActivityAnimType == 0) {
            mActivityAnimType = getIntent().getIntExtra(ACTIVITY_TRANS_TYPE, 0);
        }
        if (!mIsOverrideAnimation) {
            ActivityTransitions.applyEnterTransition(BaseActivity.this, mActivityAnimType);
        }
        // The app's init (AppData.tryInit) runs on the first screen; the splash runs it itself once
        // the welcome is accepted.
        AppHooks.AppContext appContext = AppHooks.getAppContext();
        // Init is skipped when a subclass returns false from enableInitHook, or when no app
        // context has been registered.
        if (enableInitHook() && appContext != null) {
            appContext.tryInit(this);
        }
    }

    /**
     * Subclasses override this to return false when they run the app's init themselves.
     */
    public boolean enableInitHook() {
        return true;
    }

    /** Whether a denied permission is explained by the app's own dialog (the splash asks its own). */
    public boolean showSelfPermissionDialog() {
        return true;
    }

    /**
     * Returns false in this class; subclasses override it to report otherwise.
     */
    public boolean getScreenSwitch() {
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18649, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18649, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18650, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18650, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // The toast exists only if a show method ran, so an activity that never showed one has
        // nothing to cancel.
        if (mCustomToast != null) {
            mCustomToast.cancel();
        }
    }

    /**
     * overridePendingTransition is emptied in this class, so this method is the way to reach the
     * framework's implementation.
     */
    public void superOverridePendingTransition(int enterAnim, int exitAnim) {
        if (PatchProxy.isSupport(new Object[]{enterAnim, exitAnim}, this, changeQuickRedirect, false, 18651, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{enterAnim, exitAnim}, this, changeQuickRedirect, false, 18651, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * Intentionally does nothing; use superOverridePendingTransition to apply a transition.
     */
    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18652, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18652, new Class[0], Void.TYPE);
            return;
        }
        // The back transition is applied after super.finish, using the type chosen in onCreate, so
        // the exit animation pairs with the entry one.
        super.finish();
        if (!mIsOverrideAnimation) {
            ActivityTransitions.applyBackTransition(BaseActivity.this, mActivityAnimType);
        }
    }

    /**
     * Like the other show methods, this does nothing when isViewValid reports false. Otherwise it
     * creates the shared ToastDialog if needed and passes the content to it.
     */
    public void showCustomToast(String content) {
        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, 18653, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, 18653, new Class[]{String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(content);
        }
    }

    /**
     * Same as the plain toast, but the caller chooses how long it is shown.
     */
    @Override
    public void showCustomLongToast(int duration, String content) {
        if (PatchProxy.isSupport(new Object[]{duration, content}, this, changeQuickRedirect, false, 18654, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{duration, content}, this, changeQuickRedirect, false, 18654, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(duration, content);
        }
    }

    /**
     * Passes separate image resources for the day and night looks to the dialog.
     */
    public void showCustomToast(String content, int imgResId, int imgResIdNight) {
        if (PatchProxy.isSupport(new Object[]{content, imgResId, imgResIdNight}, this, changeQuickRedirect, false, 18655, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, imgResId, imgResIdNight}, this, changeQuickRedirect, false, 18655, new Class[]{String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(content, imgResId, imgResIdNight);
        }
    }

    /**
     * Sends the content to the dialog's showError with the given type, not to a plain show.
     */
    public void showCustomToast(int type, String content) {
        if (PatchProxy.isSupport(new Object[]{type, content}, this, changeQuickRedirect, false, 18656, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, content}, this, changeQuickRedirect, false, 18656, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.showError(type, content);
        }
    }

    /**
     * Implements ToastDisplay by passing the type, the text and both image ids straight through to
     * the dialog's four-argument show.
     */
    @Override
    public void showCustomToast(int type, String errorText, int hasErrorImg, int noErrorImg) {
        if (PatchProxy.isSupport(new Object[]{type, errorText, hasErrorImg, noErrorImg}, this, changeQuickRedirect, false, 18657, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, errorText, hasErrorImg, noErrorImg}, this, changeQuickRedirect, false, 18657, new Class[]{Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else if (isViewValid()) {
            ensureCustomToast();
            mCustomToast.show(type, errorText, hasErrorImg, noErrorImg);
        }
    }

    /**
     * All the show methods share the single dialog built here, which is bound to this activity.
     */
    private void ensureCustomToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18658, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18658, new Class[0], Void.TYPE);
        } else if (mCustomToast == null) {
            mCustomToast = new ToastDialog(this);
        }
    }

    /**
     * Hides a toast that is showing but keeps the dialog for reuse, while onDestroy cancels it.
     */
    public void dismissCustomToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18659, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18659, new Class[0], Void.TYPE);
        } else if (mCustomToast != null) {
            mCustomToast.dismiss();
        }
    }

    @Override
    public void setTheme(int theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, 18660, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, 18660, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        // Before Lollipop every theme id, negative ones included, goes unchanged to the framework.
        // From Lollipop on, negative ids are ignored and the rest are resolved first.
        if (!ThemeAttrs.supportsLollipop()) {
            super.setTheme(theme);
        } else if (theme < 0) {
            return;
        } else {
            // For example, setTheme(A) then setTheme(B) leaves mOriginTheme at A and mCurTheme at
            // resolveId(B).
            if (mOriginTheme == -1) {
                mOriginTheme = theme;
            }
            mCurTheme = ThemeDrawables.resolveId(theme);
            super.setTheme(mCurTheme);
        }
    }

    /**
     * Returns the unresolved id of the first theme applied, or -1 if none was applied through the
     * Lollipop path.
     */
    public int getOriginTheme() {
        return mOriginTheme;
    }
}
