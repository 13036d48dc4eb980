/*
 * Shows a guide screen for turning on the floating-window permission for the lock screen, and
 * reports each stage to the lock screen manager's stats logger. onCreate loads the layout,
 * resolves the app label, fills in OPPO-specific steps through setupOppoViews, then logs that the
 * step was shown. A back press logs a cancel and a failure. In onResume, once waitingForSettings
 * is set and the manager no longer requires the permission, the screen tells the manager the
 * permission was granted, finishes and logs completion. Each method first lets a Robust patch
 * redirect take over the call.
 */
package com.ss.android.lockscreen.permission2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.lockscreen.GuideResources;
import com.ss.android.lockscreen.LockscreenManager;
import com.ss.android.lockscreen.LockscreenStats;

import org.json.JSONObject;

/**
 *
 * 开启悬浮窗引导页入口
 */

public class PermissionGuideActivity extends Activity {
    /**
     * Robust patch hook: when a patch installs a redirect here that supports a method, PatchProxy
     * routes that call to it and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Label used in the OPPO step-two text; onCreate replaces a null from getAppLabel with an
     * empty string so the text never shows "null".
     */
    String appLabel = "";
    /**
     * Gates the completion check in onResume: only while this is true does a resume ask the
     * manager whether the permission is still required.
     */
    boolean waitingForSettings = false;

    /**
     * Reads labelRes from this package's ApplicationInfo and resolves it through the context's
     * resources; if the package manager cannot find the package, it prints the stack trace and
     * returns null.
     */
    public static String getAppLabel(Context context) {
        int stringId;
        String appName = null;
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 16341, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 16341, new Class[]{Context.class}, String.class);
        }
        try {
            stringId = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            appName = context.getResources().getString(stringId);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * Logs lockscreen_permission_step_show with an empty JSON payload, and does nothing when the
     * manager has no stats logger.
     */
    private void reportStepShown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16337, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16337, new Class[0], Void.TYPE);
            return;
        }
        LockscreenStats.StatsLogger logger = LockscreenManager.getInstance().getStatsLogger();
        if (logger != null) {
            logger.onEvent("lockscreen_permission_step_show", new JSONObject());
        }
    }

    /**
     * Same pattern for the confirm event; being package-visible, it can also be reported from code
     * outside this class in the same package.
     */
    final void reportStepConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16338, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16338, new Class[0], Void.TYPE);
            return;
        }
        LockscreenStats.StatsLogger logger = LockscreenManager.getInstance().getStatsLogger();
        if (logger != null) {
            logger.onEvent("lockscreen_permission_step_confirm", new JSONObject());
        }
    }

    /**
     * Finds views by id in the permissionGuide layout, so it must run after setContentView. The
     * step-two text embeds appLabel; for example, the label "News" gives 2.找到“News”并打开开关.
     */
    void setupOppoViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16336, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16336, new Class[0], Void.TYPE);
            return;
        }
        ImageView closeView = (ImageView) findViewById(GuideResources.ViewIds.closeView);
        TextView stepOneText = (TextView) findViewById(GuideResources.ViewIds.stepOneText);
        ImageView stepOneImage = (ImageView) findViewById(GuideResources.ViewIds.stepOneImage);
        TextView stepTwoText = (TextView) findViewById(GuideResources.ViewIds.stepTwoText);
        ImageView stepTwoImage = (ImageView) findViewById(GuideResources.ViewIds.stepTwoImage);
        Button confirmButton = (Button) findViewById(GuideResources.ViewIds.confirmButton);

        stepOneText.setText("1.点击“悬浮窗管理”");
        stepOneImage.setImageResource(GuideResources.DrawableIds.stepOneGuide);
        stepTwoText.setText("2.找到“" + this.appLabel + "”并打开开关");
        stepTwoImage.setImageResource(GuideResources.DrawableIds.stepTwoGuide);

        // Both listeners receive this activity, so they act on this screen's instance.
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        closeView.setOnClickListener(new CloseClickListener(this));
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16340, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16340, new Class[0], Void.TYPE);
            return;
        }
        super.onBackPressed();
        finish();
        // Logs two events in order, step_cancel and then permission_fail, fetching the logger anew
        // for each and skipping either one if no logger is set.
        LockscreenStats.StatsLogger logger = LockscreenManager.getInstance().getStatsLogger();
        if (logger != null) {
            logger.onEvent("lockscreen_permission_step_cancel", new JSONObject());
        }
        LockscreenStats.StatsLogger logger2 = LockscreenManager.getInstance().getStatsLogger();
        if (logger2 != null) {
            logger2.onEvent("lockscreen_permission_fail", new JSONObject());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16335, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 16335, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before setupOppoViews, which looks up its views by id.
        setContentView(GuideResources.LayoutIds.permissionGuide);

        this.appLabel = getAppLabel(this);
        if (this.appLabel == null) {
            this.appLabel = "";
        }

        // OPPO devices get their own step-by-step instructions
        if (Build.BRAND.toLowerCase().contains("oppo")) {
            // The brand match is case-insensitive and by substring; for example, BRAND "OPPO"
            // lowercases to "oppo" and matches. Other brands skip this setup, so their step texts,
            // images and click handling stay as the layout defines them.
            setupOppoViews();
        }

        // Runs on every creation, including a recreation after a configuration change, so the
        // shown event can be logged more than once.
        reportStepShown();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16339, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16339, new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // onPermissionGranted is called before finish, and the done event is logged last, only
        // when both conditions hold.
        if (this.waitingForSettings && !LockscreenManager.getInstance().isPermissionRequired()) {
            LockscreenManager.getInstance().onPermissionGranted();
            finish();
            LockscreenStats.StatsLogger logger = LockscreenManager.getInstance().getStatsLogger();
            if (logger != null) {
                logger.onEvent("lockscreen_permission_done", new JSONObject());
            }
        }
    }

}
