/*
 * Maps a small integer transition type to a pair of enter and exit animation resources and applies
 * that pair to an activity, with one method for forward navigation and one for going back. The
 * resource ids are copied from AppResources.anim once, when the class initializes, into public
 * static fields that both methods read. Type 1 selects no animation, 2 a slide pair, 3 a fade
 * pair, and 0 or any other value the default pair.
 */
package com.ss.android.newmedia.listener;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppResources;
import com.ss.android.newmedia.activity.BaseActivity;

public class ActivityTransitions {
    public static ChangeQuickRedirect quickRedirect;
    public static int backEnterFade;
    public static int backEnterSlide;
    public static int backExitFade;
    public static int backExitSlide;
    public static int defaultBackEnter;
    public static int defaultBackExit;
    public static int defaultEnter;
    public static int defaultExit;
    public static int enterFade;
    public static int enterSlide;
    public static int exitFade;
    public static int exitSlide;
    public static int noAnim;

    static {
        // These are int copies taken at class load, so a later change to the AppResources values
        // is not seen here.
        defaultBackEnter = AppResources.anim.defaultBackEnter;
        defaultBackExit = AppResources.anim.defaultBackExit;
        defaultEnter = AppResources.anim.defaultEnter;
        defaultExit = AppResources.anim.defaultExit;
        backEnterSlide = AppResources.anim.backEnterSlide;
        backExitSlide = AppResources.anim.backExitSlide;
        enterSlide = AppResources.anim.enterSlide;
        exitSlide = AppResources.anim.exitSlide;
        enterFade = AppResources.anim.enterFade;
        backExitFade = AppResources.anim.backExitFade;
        backEnterFade = AppResources.anim.backEnterFade;
        exitFade = AppResources.anim.exitFade;
        // Zero is the value overridePendingTransition takes to mean no animation; type 1 uses it
        // for both the enter and the exit side.
        noAnim = 0;
    }

    public static void applyBackTransition(Activity activity, int type) {
        // When PatchProxy reports a patch for this method, the call goes to accessDispatch and the
        // body below does not run.
        if (PatchProxy.isSupport(new Object[]{activity, type}, null, quickRedirect, true, 18706, new Class[]{Activity.class, Integer.TYPE}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, type}, null, quickRedirect, true, 18706, new Class[]{Activity.class, Integer.TYPE}, (Class)Void.TYPE);
            return;
        }
        // A null activity is ignored rather than causing a failure.
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (type) {
            // Unknown types, for example 7 or -1, fall back to the same default pair as type 0.
            default: {
                enterAnim = defaultBackEnter;
                exitAnim = defaultBackExit;
                break;
            }
            case 1: {
                enterAnim = noAnim;
                exitAnim = noAnim;
                break;
            }
            case 0: {
                enterAnim = defaultBackEnter;
                exitAnim = defaultBackExit;
                break;
            }
            case 2: {
                enterAnim = backEnterSlide;
                exitAnim = backExitSlide;
                break;
            }
            // Type 3 is the last case, so the missing break cannot fall into another branch.
            case 3: {
                enterAnim = backEnterFade;
                exitAnim = backExitFade;
            }
        }
        // A BaseActivity receives the pair through its superOverridePendingTransition method
        // instead of the plain Activity call.
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).superOverridePendingTransition(enterAnim, exitAnim);
            return;
        }
        activity.overridePendingTransition(enterAnim, exitAnim);
    }

    /**
     * Same shape as applyBackTransition but with the forward enter and exit resources; the fade
     * and slide cases appear in a different order, which does not change the mapping from type to
     * pair.
     */
    public static void applyEnterTransition(Activity activity, int type) {
        if (PatchProxy.isSupport(new Object[]{activity, type}, null, quickRedirect, true, 18705, new Class[]{Activity.class, Integer.TYPE}, (Class)Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, type}, null, quickRedirect, true, 18705, new Class[]{Activity.class, Integer.TYPE}, (Class)Void.TYPE);
            return;
        }
        if (activity == null) {
            return;
        }
        int enterAnim;
        int exitAnim;
        switch (type) {
            default: {
                enterAnim = defaultEnter;
                exitAnim = defaultExit;
                break;
            }
            case 1: {
                enterAnim = noAnim;
                exitAnim = noAnim;
                break;
            }
            case 3: {
                enterAnim = enterFade;
                exitAnim = exitFade;
                break;
            }
            case 2: {
                enterAnim = enterSlide;
                exitAnim = exitSlide;
            }
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity)activity).superOverridePendingTransition(enterAnim, exitAnim);
            return;
        }
        activity.overridePendingTransition(enterAnim, exitAnim);
    }
}
