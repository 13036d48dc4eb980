/*
 * Builds an explicit Intent for a target Activity class and launches it from whichever host the
 * builder holds, trying an activity first, then a fragment, then a plain context. Hosts are held
 * through weak references. A host whose referent has been collected is skipped, or in
 * resolveContext yields null, and then start logs a line and gives up. A nonzero request code asks
 * for a result, and an animated value of 1 applies the account enter and exit transition after
 * launch. of, resolveContext and start each first hand the call to PatchProxy when a patch is
 * registered.
 */
package com.ss.android.account.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.ss.android.account.AccountResources;

import java.lang.ref.WeakReference;

public final class ActivityStarter {

    /**
     * Fluent builder: of() wraps the starting context, setTargetActivity chooses the class, and
     * start() resolves a host and launches.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * When set, takes precedence over both fragmentRef and contextRef for resolving the
         * context, for launching and for the transition.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Only the value 1 triggers overridePendingTransition after launch; any other value skips
         * it.
         */
        private int animated;
        private WeakReference<Context> contextRef;
        /**
         * Starts empty; its entries are copied into the intent only when at least one has been
         * put.
         */
        private Bundle extras = new Bundle();
        private WeakReference<Fragment> fragmentRef;
        /**
         * 0 selects a plain startActivity; any other value selects startActivityForResult on an
         * activity or fragment host.
         */
        private int requestCode;
        private Class<? extends Activity> targetActivity;

        private Builder(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        /**
         * Static entry point; the given context is held weakly as the last-resort host.
         */
        public static Builder of(Context context) {
            return PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 5057, new Class[]{Context.class}, Builder.class) ? (Builder) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 5057, new Class[]{Context.class}, Builder.class) : new Builder(context);
        }

        /**
         * Returns the activity whenever activityRef is set, even if its referent is gone, in which
         * case the result is null. Otherwise it returns the fragment's activity if the fragment is
         * still alive, otherwise the plain context, else null.
         */
        private Context resolveContext() {
            Context context = null;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5063, new Class[0], Context.class)) {
                return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5063, new Class[0], Context.class);
            }
            if (this.activityRef != null) {
                return (Context) this.activityRef.get();
            }
            if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                if (this.contextRef != null) {
                    return this.contextRef.get();
                }
            } else {
                return this.fragmentRef.get().getActivity();
            }
            return context;
        }

        /**
         * Required: start() logs and returns without launching while this is null.
         */
        public Builder setTargetActivity(Class<? extends Activity> targetActivity) {
            this.targetActivity = targetActivity;
            return this;
        }

        public void start() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 5062, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 5062, new Class[0], Void.TYPE);
                return;
            }
            // Used only to build the intent's component; the launch itself goes through the host
            // references below.
            Context ctx = resolveContext();
            if (ctx == null) {
                Logger.d("Starter", "Context is null, could not start");
            } else {
                boolean hasTarget = false;
                Intent intent = new Intent();
                if (this.targetActivity != null) {
                    intent.setClass(ctx, this.targetActivity);
                    hasTarget = true;
                }
                // Without a target class the intent has no component, so nothing is launched.
                if (!hasTarget) {
                    Logger.d("Starter", "lack parameter, could not construct intent");
                    return;
                }
                if (!this.extras.isEmpty()) {
                    intent.putExtras(this.extras);
                }
                // Same host priority as resolveContext, but each reference is checked for a live
                // referent before use; if none is alive nothing is started.
                if (this.requestCode == 0) {
                    if (this.activityRef == null || this.activityRef.get() == null) {
                        if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                            if (this.contextRef != null && this.contextRef.get() != null) {
                                // A plain context needs FLAG_ACTIVITY_NEW_TASK
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                this.contextRef.get().startActivity(intent);
                            }
                        } else {
                            this.fragmentRef.get().startActivity(intent);
                        }
                    } else {
                        this.activityRef.get().startActivity(intent);
                    }
                } else if (this.activityRef == null || this.activityRef.get() == null) {
                    if (this.fragmentRef == null || this.fragmentRef.get() == null) {
                        if (this.contextRef != null && this.contextRef.get() != null) {
                            Logger.d("Starter", "Context does not support startActivityForResult");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.contextRef.get().startActivity(intent);
                        }
                    } else {
                        this.fragmentRef.get().startActivityForResult(intent, this.requestCode);
                    }
                } else {
                    this.activityRef.get().startActivityForResult(intent, this.requestCode);
                }
                // overridePendingTransition is an Activity method and applies to the launch just
                // made, so it must run after the start call. A context-only host gets no
                // transition, only a log line.
                if (this.animated == 1) {
                    if (this.activityRef == null || this.activityRef.get() == null) {
                        if (this.fragmentRef == null || this.fragmentRef.get() == null || this.fragmentRef.get().getActivity() == null) {
                            Logger.d("Starter", "Do not support transition animation.");
                        } else {
                            this.fragmentRef.get().getActivity().overridePendingTransition(AccountResources.TransitionAnimRes.enterAnim, AccountResources.TransitionAnimRes.exitAnim);
                        }
                    } else {
                        this.activityRef.get().overridePendingTransition(AccountResources.TransitionAnimRes.enterAnim, AccountResources.TransitionAnimRes.exitAnim);
                    }
                }
            }
        }
    }
}
