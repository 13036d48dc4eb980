/*
 * Wraps another Instrumentation so that activity creation, lifecycle callbacks and activity starts
 * pass through plugin-aware code before they reach the wrapped instance. Nearly every override
 * first lets PatchProxy hand the call to a replacement, then calls the empty tryLoadPlugin, then
 * forwards to mBase, or to the superclass when mBase is null. newActivity checks the new
 * activity's class name against PluginRegistry.activityMap and a fixed package prefix, and on a
 * match swaps the activity's resources and base context through injectResources.
 * callActivityOnCreate then retries a failing onCreate, first with plugin resources and last with
 * the original ones. The hidden execStartActivity overloads rewrite the intent with
 * ComponentHelper.tryConvertPlugin2Proxy and call the base's own version by reflection through
 * mBaseRef.
 */
package com.bytedance.common.plugin.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Instrumentation;
import android.app.UiAutomation;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.UserHandle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.bytedance.common.plugin.PluginRegistry;
import com.bytedance.common.plugin.framework.PluginManager;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.reflect.ObjectReflector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;

/**
 * Holds no per-call state: the wrapped object and its reflector are fixed at construction, and the
 * static changeQuickRedirect is shared by every instance.
 */
public class PluginInstrumentation extends Instrumentation {

	/* package */static final String TAG = "Plugin";

	/**
	 * Receives every forwarded call; each method tests it for null on every call and falls back to
	 * the framework's Instrumentation code through super when it is null.
	 */
	private Instrumentation mBase;
	/**
	 * Used only by the execStartActivity overloads, because those framework methods are hidden and
	 * cannot be called on mBase directly.
	 */
	private ObjectReflector mBaseRef;
    /**
     * Static, so one value serves all instances; it is handed to every PatchProxy check, and a
     * non-empty redirect can take over any method that passes it.
     */
    public static com.meituan.robust.ChangeQuickRedirect changeQuickRedirect;
    /**
     * Takes the instrumentation to wrap; neither field is reassigned after this, so a given
     * wrapper delegates to the same object for its whole life.
     */
    public PluginInstrumentation(Instrumentation base) {
		this.mBase = base;
		// Built once here so each execStartActivity call reuses the same reflective handle instead
		// of wrapping mBase again.
		this.mBaseRef = ObjectReflector.on(base);
	}

	/**
	 * Replaces an activity's resources with the plugin set (useOriginal false) or the original set
	 * (useOriginal true), both taken from PluginManager. It writes the mResources field by
	 * reflection and, when the activity already has a base context, wraps that context in
	 * PluginContextImpl carrying the same flag. No failure leaves this method: it is logged, and
	 * the activity keeps whatever fields were already replaced.
	 */
	private void injectResources(Activity activity, boolean useOriginal) {
        // A boolean argument reaches PatchProxy boxed as a Byte of 1 or 0, while the type array
        // still lists Boolean.TYPE; when a replacement is present, the whole body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{activity, new Byte(useOriginal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1015, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, new Byte(useOriginal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1015, new Class[]{Activity.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
		Resources res;
		// false gives the plugin-aware Resources used after newActivity matches a class; true
		// gives the original ones, which callActivityOnCreate installs only as its last fallback.
		if (useOriginal) {
			res = PluginManager.getInstance().getOriginalResources();
		} else {
			res = PluginManager.getInstance().getResources();
		}
		try {
			ObjectReflector ref = ObjectReflector.on(activity);
			// The field is written before the base context swap, so if the swap below fails, the
			// activity still reads the chosen resources through mResources.
			ref.set("mResources", res);
			// hack activity 的 base context
			try {
				// The null check keeps a PluginContextImpl from being built around a missing
				// context; any throwable from the swap is swallowed so the resource write above
				// still counts and the success line is logged.
				if (activity.getBaseContext() != null) {
					ref.set("mBase", new PluginContextImpl(activity.getBaseContext(), useOriginal));
				}
			} catch (Throwable e) {
			}
			// res.toString() throws when PluginManager returned null; that NullPointerException is
			// an Exception, so the outer catch logs the error line instead of this one.
			Log.i(TAG, String.format("Inject successfully.[Activity=%s].[res=%s]", activity.getClass().getName(), res.toString()));
		} catch (Exception e) {
			// Reached when the reflective write throws or res is null; in the null case mResources
			// and mBase may already have been replaced before the throw.
			Log.i(TAG, String.format("Inject ContextThemeWapper error."));
		}
	}

	/**
	 * Decides whether a newly created activity gets plugin resources. A non-empty class name
	 * qualifies when it starts with the fixed package prefix or is a key of
	 * PluginRegistry.activityMap; for example, a name present in the map leads to
	 * injectResources(activity, false), while a null or empty name, or one found in neither place,
	 * is only logged and the activity keeps its own resources.
	 */
	private void hookInjectResource(String fullClsName, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{fullClsName, activity}, this, changeQuickRedirect, false, 1016, new Class[]{String.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{fullClsName, activity}, this, changeQuickRedirect, false, 1016, new Class[]{String.class, Activity.class}, Void.TYPE);
            return;
        }
		if (!(TextUtils.isEmpty(fullClsName))
				&& (fullClsName.startsWith("com.ss.android.plugin") || PluginRegistry.activityMap.containsKey(fullClsName))) {
			injectResources(activity, false);
		} else {
			Log.i(TAG, String.format("The Actvity[%s] is no in HookMangager", fullClsName));
		}
	}

	@Override
	public Activity newActivity(Class<?> clazz, Context context, IBinder token,
			Application application, Intent intent, ActivityInfo info,
			CharSequence title, Activity parent, String id,
			Object lastNonConfigurationInstance)
			throws InstantiationException, IllegalAccessException {
        // Like every PatchProxy check in this class, a replacement returns its own Activity here
        // and none of the injection below runs.
        if (PatchProxy.isSupport(new Object[]{clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance}, this, changeQuickRedirect, false, 1013, new Class[]{Class.class, Context.class, IBinder.class, Application.class, Intent.class, ActivityInfo.class, CharSequence.class, Activity.class, String.class, Object.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{clazz, context, token, application, intent, info, title, parent, id, lastNonConfigurationInstance}, this, changeQuickRedirect, false, 1013, new Class[]{Class.class, Context.class, IBinder.class, Application.class, Intent.class, ActivityInfo.class, CharSequence.class, Activity.class, String.class, Object.class}, Activity.class);
        }
		tryLoadPlugin();
		Activity res = null;
		// The class name is checked only after the instance has been built, so the resource swap
		// lands on the very object returned to the caller.
		if (mBase != null) {
			res = mBase.newActivity(clazz, context, token, application, intent,
					info, title, parent, id, lastNonConfigurationInstance);
			// getCanonicalName returns null for anonymous and local classes and the dotted
			// Outer.Inner form for nested ones; such activities match only if the registry holds
			// that exact form, and null is treated as unregistered.
			hookInjectResource(clazz.getCanonicalName(), res);
		} else {
			res = super.newActivity(clazz, context, token, application, intent,
					info, title, parent, id, lastNonConfigurationInstance);

			hookInjectResource(clazz.getCanonicalName(), res);
		}
		// The instance may carry swapped resources and context; callActivityOnCreate later runs on
		// this same object, so its first attempt already uses them.
		return res;
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
        if (PatchProxy.isSupport(new Object[]{activity, icicle}, this, changeQuickRedirect, false, 988, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, icicle}, this, changeQuickRedirect, false, 988, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		try {
			// Any Throwable from this first call, Errors included, sends the flow to the
			// plugin-resource retry below.
			if (mBase != null) {
				mBase.callActivityOnCreate(activity, icicle);
			} else {
				super.callActivityOnCreate(activity, icicle);
			}
			Logger.d(TAG, activity.getLocalClassName() + " callActivityOnCreate success");
		} catch (Throwable thr) {
			Logger.d(TAG, activity.getLocalClassName() + " callActivityOnCreate fail");
			try {
				// Injecting here also covers activities that newActivity did not match, such as
				// ones whose class name is missing from PluginRegistry.activityMap and lacks the
				// prefix.
				injectResources(activity, false);
				if (mBase != null) {
					mBase.callActivityOnCreate(activity, icicle);
				} else {
					super.callActivityOnCreate(activity, icicle);
				}
				Logger.d(TAG, activity.getLocalClassName() + " hack plugin resources callActivityOnCreate success");
			} catch (Throwable t) {
				Logger.d(TAG, activity.getLocalClassName() + " hack plugin resources callActivityOnCreate fail");
				// Last fallback: the original resources replace the plugin ones, and the current
				// base context, possibly already a PluginContextImpl from the previous step, is
				// wrapped again with useOriginal true.
				injectResources(activity, true);
				if (mBase != null) {
					mBase.callActivityOnCreate(activity, icicle);
				} else {
					super.callActivityOnCreate(activity, icicle);
				}
				// Written only when the final attempt returns normally; if it throws, the
				// throwable leaves this method and only the earlier failure lines are in the log.
				Logger.d(TAG, activity.getLocalClassName() + " hack origin resources callActivityOnCreate success");
			}
		}
	}

	/**
	 * Has an empty body, so the calls to it at the top of the forwarding methods have no effect;
	 * anything added here would run before each of those forwarded calls, including on the main
	 * thread during activity creation.
	 */
	private void tryLoadPlugin() {
	}

	@Override
	public ActivityMonitor addMonitor(IntentFilter filter,
			ActivityResult result, boolean block) {
        // The boolean block travels as a Byte of 1 or 0, the same boxing injectResources uses.
        if (PatchProxy.isSupport(new Object[]{filter, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 986, new Class[]{IntentFilter.class, ActivityResult.class, Boolean.TYPE}, ActivityMonitor.class)) {
            return (ActivityMonitor) PatchProxy.accessDispatch(new Object[]{filter, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 986, new Class[]{IntentFilter.class, ActivityResult.class, Boolean.TYPE}, ActivityMonitor.class);
        }
		tryLoadPlugin();
		// The monitor is created and stored by whichever object handles the call; checkMonitorHit,
		// waitForMonitor and removeMonitor take the same mBase-or-super route, and since mBase
		// never changes, a monitor is looked up where it was registered.
		return mBase != null ? mBase.addMonitor(filter, result, block)
				: super.addMonitor(filter, result, block);
	}

	@Override
	public ActivityMonitor addMonitor(String cls, ActivityResult result,
			boolean block) {
        if (PatchProxy.isSupport(new Object[]{cls, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 987, new Class[]{String.class, ActivityResult.class, Boolean.TYPE}, ActivityMonitor.class)) {
            return (ActivityMonitor) PatchProxy.accessDispatch(new Object[]{cls, result, new Byte(block ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 987, new Class[]{String.class, ActivityResult.class, Boolean.TYPE}, ActivityMonitor.class);
        }
		tryLoadPlugin();
		// Same routing as the IntentFilter form; the class name is passed unchanged, so it is
		// matched as given by the handling object.
		return mBase != null ? mBase.addMonitor(cls, result, block) : super
				.addMonitor(cls, result, block);
	}

	@Override
	public void addMonitor(ActivityMonitor monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 985, new Class[]{ActivityMonitor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 985, new Class[]{ActivityMonitor.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// A caller-built monitor is registered on the same target as the other addMonitor forms,
		// so removeMonitor can find it later.
		if (mBase != null) {
			mBase.addMonitor(monitor);
		} else {
			super.addMonitor(monitor);
		}
	}

	/**
	 * Destruction does no resource work; nothing in this class reverts a swap, so resources
	 * injected at creation stay on the activity until it is gone.
	 */
	@Override
	public void callActivityOnDestroy(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 989, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 989, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnDestroy(activity);
		} else {
			super.callActivityOnDestroy(activity);
		}
	}

	/**
	 * The new intent is delivered as received, with no ComponentHelper conversion, unlike the
	 * intents passed to execStartActivity.
	 */
	@Override
	public void callActivityOnNewIntent(Activity activity, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{activity, intent}, this, changeQuickRedirect, false, 990, new Class[]{Activity.class, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, intent}, this, changeQuickRedirect, false, 990, new Class[]{Activity.class, Intent.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnNewIntent(activity, intent);
		} else {
			super.callActivityOnNewIntent(activity, intent);
		}
	}

	/**
	 * Pause, like the other lifecycle callbacks from here on, only forwards; no fallback or retry
	 * wraps it, so a throwable from the activity reaches the caller directly.
	 */
	@Override
	public void callActivityOnPause(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 991, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 991, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnPause(activity);
		} else {
			super.callActivityOnPause(activity);
		}
	}

	/**
	 * No retry with other resources is done for post-create; only callActivityOnCreate has that
	 * fallback chain.
	 */
	@Override
	public void callActivityOnPostCreate(Activity activity, Bundle icicle) {
        if (PatchProxy.isSupport(new Object[]{activity, icicle}, this, changeQuickRedirect, false, 992, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, icicle}, this, changeQuickRedirect, false, 992, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnPostCreate(activity, icicle);
		} else {
			super.callActivityOnPostCreate(activity, icicle);
		}
	}

	/**
	 * Restart is forwarded as is; an activity restarted here keeps the resources chosen when it
	 * was created.
	 */
	@Override
	public void callActivityOnRestart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 993, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 993, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnRestart(activity);
		} else {
			super.callActivityOnRestart(activity);
		}
	}

	/**
	 * The saved Bundle reaches the wrapped instance untouched; the state is read by an activity
	 * that may already hold swapped resources.
	 */
	@Override
	public void callActivityOnRestoreInstanceState(Activity activity,
			Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 994, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, savedInstanceState}, this, changeQuickRedirect, false, 994, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnRestoreInstanceState(activity,
					savedInstanceState);
		} else {
			super.callActivityOnRestoreInstanceState(activity,
					savedInstanceState);
		}
	}

	@Override
	public void callActivityOnResume(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 995, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 995, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnResume(activity);
		} else {
			super.callActivityOnResume(activity);
		}
	}

	/**
	 * outState is filled by the activity through the handling object; nothing is added to or
	 * removed from it here.
	 */
	@Override
	public void callActivityOnSaveInstanceState(Activity activity,
			Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{activity, outState}, this, changeQuickRedirect, false, 996, new Class[]{Activity.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity, outState}, this, changeQuickRedirect, false, 996, new Class[]{Activity.class, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnSaveInstanceState(activity, outState);
		} else {
			super.callActivityOnSaveInstanceState(activity, outState);
		}
	}

	/**
	 * Start, stop and user-leaving follow the same forward-only pattern as pause, with no resource
	 * checks.
	 */
	@Override
	public void callActivityOnStart(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 997, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 997, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnStart(activity);
		} else {
			super.callActivityOnStart(activity);
		}
	}

	@Override
	public void callActivityOnStop(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 998, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 998, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnStop(activity);
		} else {
			super.callActivityOnStop(activity);
		}
	}

	@Override
	public void callActivityOnUserLeaving(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, 999, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, 999, new Class[]{Activity.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callActivityOnUserLeaving(activity);
		} else {
			super.callActivityOnUserLeaving(activity);
		}
	}

	/**
	 * Application creation gets no resource injection; only activities built through the two
	 * newActivity forms are checked against the registry.
	 */
	@Override
	public void callApplicationOnCreate(Application app) {
        if (PatchProxy.isSupport(new Object[]{app}, this, changeQuickRedirect, false, 1000, new Class[]{Application.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{app}, this, changeQuickRedirect, false, 1000, new Class[]{Application.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.callApplicationOnCreate(app);
		} else {
			super.callApplicationOnCreate(app);
		}
	}

	/**
	 * The hit count is read from the object that stored the monitor, and minHits is compared
	 * there, not in this wrapper.
	 */
	@Override
	public boolean checkMonitorHit(ActivityMonitor monitor, int minHits) {
        if (PatchProxy.isSupport(new Object[]{monitor, new Integer(minHits)}, this, changeQuickRedirect, false, 1001, new Class[]{ActivityMonitor.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{monitor, new Integer(minHits)}, this, changeQuickRedirect, false, 1001, new Class[]{ActivityMonitor.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
		tryLoadPlugin();
		return mBase != null ? mBase.checkMonitorHit(monitor, minHits)
				: super.checkMonitorHit(monitor, minHits);
	}

	/**
	 * Performance snapshot calls go to the handling object, so start and end must both reach the
	 * same one, which holds while mBase stays fixed.
	 */
	@Override
	public void endPerformanceSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1002, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.endPerformanceSnapshot();
		} else {
			super.endPerformanceSnapshot();
		}
	}

	/**
	 * Starts an activity through the wrapped instrumentation's hidden execStartActivity, called by
	 * reflection because the method is not public API. Any throwable is passed on to the caller.
	 * A null result is returned when the call gives back something that is not an
	 * ActivityResult.
	 */
	public ActivityResult execStartActivity(Context who, IBinder contextThread,
			IBinder token, Activity target, Intent intent, int requestCode) {
        // A replacement installed through PatchProxy also bypasses the intent conversion below,
        // because the whole body is skipped.
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 980, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE}, ActivityResult.class)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 980, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE}, ActivityResult.class);
        }
        ActivityResult res = null;
        try {
            // With a reflector on the base, the intent is converted first; without one, the call
            // goes to this object's own method and the intent is not converted.
            if (mBaseRef != null) {
                Intent finalIntent = intent;
                // The helper may return several intents; only the first is started, and a null or
                // empty array keeps the caller's intent unchanged.
                Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(who, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
                if (intents != null && intents.length > 0) {
                    finalIntent = intents[0];
                }
                // The parameter types must match the hidden method's signature exactly, or the
                // reflective lookup fails.
                Object resObj = mBaseRef.call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class},
                        new Object[]{who, contextThread, token, target, finalIntent, requestCode}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            } else {
                // The caller's intent is passed unconverted on this path, and the lookup uses the
                // same six-parameter signature as above.
                Object resObj = ObjectReflector.on(this).call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class},
                        new Object[]{who, contextThread, token, target, intent, requestCode}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            }
        } catch (Throwable thr) {
            // startFailure throws Errors itself and returns every other throwable as a
            // RuntimeException, which this throw statement raises.
            throw startFailure(thr);
        }
        return res;
	}

	/**
	 * The start's own failure (e.g. ActivityNotFoundException), taken out of the reflective call's
	 * wrapping, so the caller gets what the wrapped instrumentation threw.
	 */
	private static RuntimeException startFailure(Throwable thr) {
		// Unwraps one level only: when thr's cause is an InvocationTargetException with its own
		// cause X, X replaces thr. For example, a RuntimeException caused by an
		// InvocationTargetException caused by ActivityNotFoundException yields the
		// ActivityNotFoundException; a bare InvocationTargetException is not unwrapped and ends up
		// inside a new RuntimeException.
		if (thr.getCause() instanceof InvocationTargetException && thr.getCause().getCause() != null) {
			thr = thr.getCause().getCause();
		}
		// An Error is thrown from here instead of returned, since the return type is
		// RuntimeException and an Error cannot be returned as one.
		if (thr instanceof Error) {
			throw (Error) thr;
		}
		// A checked exception is wrapped in a new RuntimeException, so callers can throw the
		// result without declaring it.
		return thr instanceof RuntimeException ? (RuntimeException) thr : new RuntimeException(thr);
	}

	/**
	 * Same flow as the six-argument form; options is passed to the hidden method unchanged, and
	 * only the intent is converted.
	 */
	public ActivityResult execStartActivity(Context who, IBinder contextThread,
			IBinder token, Activity target, Intent intent, int requestCode,
			Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 981, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class}, ActivityResult.class)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 981, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class}, ActivityResult.class);
        }
        ActivityResult res = null;
        try {
            if (mBaseRef != null) {
                Intent finalIntent = intent;
                Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(who, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
                if (intents != null && intents.length > 0) {
                    finalIntent = intents[0];
                }
                // The lookup signature ends with Bundle.class, and the argument array carries
                // options in the matching last position.
                Object resObj = mBaseRef.call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class},
                        new Object[]{who, contextThread, token, target, finalIntent, requestCode, options}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            } else {
                // Without a reflector, both the intent and options go through unconverted.
                Object resObj = ObjectReflector.on(this).call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class},
                        new Object[]{who, contextThread, token, target, intent, requestCode, options}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            }
        } catch (Throwable thr) {
            throw startFailure(thr);
        }
        return res;
	}

	/**
	 * Adds a UserHandle and is marked for API 17; the user is forwarded as given, and only the
	 * intent is rewritten by the helper.
	 */
	@TargetApi(17)
	public ActivityResult execStartActivity(Context who, IBinder contextThread,
			IBinder token, Activity target, Intent intent, int requestCode,
			Bundle options, UserHandle user) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, 984, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class, UserHandle.class}, ActivityResult.class)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options, user}, this, changeQuickRedirect, false, 984, new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, Integer.TYPE, Bundle.class, UserHandle.class}, ActivityResult.class);
        }
        ActivityResult res = null;
        try {
            if (mBaseRef != null) {
                Intent finalIntent = intent;
                Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(who, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
                if (intents != null && intents.length > 0) {
                    finalIntent = intents[0];
                }
                // UserHandle.class closes the signature; swapping it with Bundle.class in order
                // would make the reflective lookup miss the hidden method.
                Object resObj = mBaseRef.call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class, UserHandle.class},
                        new Object[]{who, contextThread, token, target, finalIntent, requestCode, options, user}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            } else {
                Object resObj = ObjectReflector.on(this).call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, Activity.class, Intent.class, int.class, Bundle.class, UserHandle.class},
                        new Object[]{who, contextThread, token, target, intent, requestCode, options, user}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            }
        } catch (Throwable thr) {
            throw startFailure(thr);
        }
        return res;
	}
	
	/**
	 * Fragment-target form marked for API 11; the conversion still uses COMPONENT_TYPE.ACTIVITY
	 * because the intent starts an activity even when a Fragment issues it.
	 */
	@TargetApi(11)
	public ActivityResult execStartActivity(Context who, IBinder contextThread,
			IBinder token, android.app.Fragment target, Intent intent,
			int requestCode) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 982, new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, Integer.TYPE}, ActivityResult.class)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode)}, this, changeQuickRedirect, false, 982, new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, Integer.TYPE}, ActivityResult.class);
        }
        ActivityResult res = null;
        try {
            if (mBaseRef != null) {
                Intent finalIntent = intent;
                Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(who, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
                if (intents != null && intents.length > 0) {
                    finalIntent = intents[0];
                }
                // The signature uses android.app.Fragment, so a support-library fragment class
                // would not match this lookup.
                Object resObj = mBaseRef.call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class},
                        new Object[]{who, contextThread, token, target, finalIntent, requestCode}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            } else {
                Object resObj = ObjectReflector.on(this).call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class},
                        new Object[]{who, contextThread, token, target, intent, requestCode}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            }
        } catch (Throwable thr) {
            throw startFailure(thr);
        }
        return res;
	}
	
	/**
	 * Fragment form with options; it shares the conversion, null-result rule and failure handling
	 * of the other overloads and differs only in the reflective signature.
	 */
	@TargetApi(11)
	public ActivityResult execStartActivity(Context who, IBinder contextThread,
			IBinder token, android.app.Fragment target, Intent intent,
			int requestCode, Bundle options) {
        if (PatchProxy.isSupport(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 983, new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, ActivityResult.class)) {
            return (ActivityResult) PatchProxy.accessDispatch(new Object[]{who, contextThread, token, target, intent, new Integer(requestCode), options}, this, changeQuickRedirect, false, 983, new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, Integer.TYPE, Bundle.class}, ActivityResult.class);
        }
        ActivityResult res = null;
        try {
            if (mBaseRef != null) {
                Intent finalIntent = intent;
                Intent[] intents = ComponentHelper.tryConvertPlugin2Proxy(who, ComponentHelper.COMPONENT_TYPE.ACTIVITY, intent);
                if (intents != null && intents.length > 0) {
                    finalIntent = intents[0];
                }
                Object resObj = mBaseRef.call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class, Bundle.class},
                        new Object[]{who, contextThread, token, target, finalIntent, requestCode, options}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            } else {
                Object resObj = ObjectReflector.on(this).call("execStartActivity", new Class[]{Context.class, IBinder.class, IBinder.class, android.app.Fragment.class, Intent.class, int.class, Bundle.class},
                        new Object[]{who, contextThread, token, target, intent, requestCode, options}).get();
                if (resObj instanceof ActivityResult) {
                    res = (ActivityResult) resObj;
                }
            }
        } catch (Throwable thr) {
            throw startFailure(thr);
        }
        return res;
	}

	@Override
	public void finish(int resultCode, Bundle results) {
        // resultCode and results reach the handling object unchanged; nothing here records or
        // changes them.
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, 1003, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, 1003, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.finish(resultCode, results);
		} else {
			super.finish(resultCode, results);
		}
	}

	/**
	 * Counts come from the handling object, so they reflect counting begun through
	 * startAllocCounting, which takes the same route.
	 */
	@Override
	public Bundle getAllocCounts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0], Bundle.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getAllocCounts() : super.getAllocCounts();
	}

	@Override
	public Bundle getBinderCounts() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], Bundle.class)) {
            return (Bundle) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1005, new Class[0], Bundle.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getBinderCounts() : super.getBinderCounts();
	}

	/**
	 * With mBase set, callers receive the wrapped instance's component name rather than anything
	 * tied to this wrapper.
	 */
	@Override
	public ComponentName getComponentName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], ComponentName.class)) {
            return (ComponentName) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1006, new Class[0], ComponentName.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getComponentName() : super
				.getComponentName();
	}

	/**
	 * With mBase set, the context is the wrapped instance's own, so this wrapper's inherited state
	 * plays no part.
	 */
	@Override
	public Context getContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1007, new Class[0], Context.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getContext() : super.getContext();
	}

	/**
	 * Same routing as getContext; the target context is the one the handling object holds.
	 */
	@Override
	public Context getTargetContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Context.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getTargetContext() : super
				.getTargetContext();
	}

	/**
	 * Marked for API 18 (JELLY_BEAN_MR2); the annotation only quiets lint and adds no runtime
	 * version check.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
	public UiAutomation getUiAutomation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], UiAutomation.class)) {
            return (UiAutomation) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1009, new Class[0], UiAutomation.class);
        }
		tryLoadPlugin();
		return mBase != null ? mBase.getUiAutomation() : super
				.getUiAutomation();
	}

	@Override
	public boolean invokeContextMenuAction(Activity targetActivity, int id,
			int flag) {
        if (PatchProxy.isSupport(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, 1010, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, 1010, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
		tryLoadPlugin();
		// The menu id and flag pass untouched, and the boolean answer is the handling object's.
		return mBase != null ? mBase.invokeContextMenuAction(targetActivity,
				id, flag) : super.invokeContextMenuAction(targetActivity, id,
				flag);
	}

	@Override
	public boolean invokeMenuActionSync(Activity targetActivity, int id,
			int flag) {
        if (PatchProxy.isSupport(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, 1011, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{targetActivity, new Integer(id), new Integer(flag)}, this, changeQuickRedirect, false, 1011, new Class[]{Activity.class, Integer.TYPE, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
		tryLoadPlugin();
		// Runs the menu action through the handling object and returns its result unchanged.
		return mBase != null ? mBase.invokeMenuActionSync(targetActivity, id,
				flag) : super.invokeMenuActionSync(targetActivity, id, flag);
	}

	@Override
	public boolean isProfiling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1012, new Class[0], Boolean.TYPE)).booleanValue();
        }
		tryLoadPlugin();
		// Reports the profiling state of the handling object, which startProfiling and
		// stopProfiling also reach.
		return mBase != null ? mBase.isProfiling() : super.isProfiling();
	}

	/**
	 * This form receives the class name directly, so the registry check uses className exactly as
	 * passed, unlike the Class-based form, which checks getCanonicalName.
	 */
	@Override
	public Activity newActivity(ClassLoader cl, String className, Intent intent)
			throws InstantiationException, IllegalAccessException,
			ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[]{cl, className, intent}, this, changeQuickRedirect, false, 1014, new Class[]{ClassLoader.class, String.class, Intent.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{cl, className, intent}, this, changeQuickRedirect, false, 1014, new Class[]{ClassLoader.class, String.class, Intent.class}, Activity.class);
        }
		tryLoadPlugin();
		Activity res = null;
		if (mBase != null) {
			res = mBase.newActivity(cl, className, intent);
			hookInjectResource(className, res);
		} else {
			res = super.newActivity(cl, className, intent);
			hookInjectResource(className, res);
		}
		return res;
	}

	@Override
	public Application newApplication(ClassLoader cl, String className,
			Context context) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {
        if (PatchProxy.isSupport(new Object[]{cl, className, context}, this, changeQuickRedirect, false, 1017, new Class[]{ClassLoader.class, String.class, Context.class}, Application.class)) {
            return (Application) PatchProxy.accessDispatch(new Object[]{cl, className, context}, this, changeQuickRedirect, false, 1017, new Class[]{ClassLoader.class, String.class, Context.class}, Application.class);
        }
		tryLoadPlugin();
		// No resource injection here; the class loader and name go to the handling object
		// unchanged.
		return mBase != null ? mBase.newApplication(cl, className, context)
				: super.newApplication(cl, className, context);
	}

	@Override
	public void onCreate(Bundle arguments) {
        if (PatchProxy.isSupport(new Object[]{arguments}, this, changeQuickRedirect, false, 1018, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{arguments}, this, changeQuickRedirect, false, 1018, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
		// The instrumentation's own arguments are forwarded; no plugin setup happens first,
		// because tryLoadPlugin is empty.
		tryLoadPlugin();
		if (mBase != null) {
			mBase.onCreate(arguments);
		} else {
			super.onCreate(arguments);
		}
	}

	@Override
	public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1019, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.onDestroy();
		} else {
			super.onDestroy();
		}
	}

	@Override
	public boolean onException(Object obj, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{obj, e}, this, changeQuickRedirect, false, 1020, new Class[]{Object.class, Throwable.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj, e}, this, changeQuickRedirect, false, 1020, new Class[]{Object.class, Throwable.class}, Boolean.TYPE)).booleanValue();
        }
		tryLoadPlugin();
		// The returned boolean, which tells the framework whether the exception was handled, comes
		// straight from the handling object.
		return mBase != null ? mBase.onException(obj, e) : super.onException(
				obj, e);
	}

	@Override
	public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1021, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.onStart();
		} else {
			super.onStart();
		}
	}

	@Override
	public void removeMonitor(ActivityMonitor monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 1022, new Class[]{ActivityMonitor.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 1022, new Class[]{ActivityMonitor.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			// Removes the monitor from the object addMonitor stored it on, because both follow the
			// same mBase-or-super choice.
			mBase.removeMonitor(monitor);
		} else {
			super.removeMonitor(monitor);
		}
	}

	@Override
	public void runOnMainSync(Runnable runner) {
        if (PatchProxy.isSupport(new Object[]{runner}, this, changeQuickRedirect, false, 1023, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{runner}, this, changeQuickRedirect, false, 1023, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
		// The runner is executed through the handling object, which blocks until it has run on the
		// main thread.
		tryLoadPlugin();
		if (mBase != null) {
			mBase.runOnMainSync(runner);
		} else {
			super.runOnMainSync(runner);
		}
	}

	@Override
	public void sendCharacterSync(int keyCode) {
        if (PatchProxy.isSupport(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 1024, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(keyCode)}, this, changeQuickRedirect, false, 1024, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// The send methods from here on inject input synchronously through the handling object;
		// key codes, strings and events pass untouched.
		if (mBase != null) {
			mBase.sendCharacterSync(keyCode);
		} else {
			super.sendCharacterSync(keyCode);
		}
	}

	@Override
	public void sendKeyDownUpSync(int key) {
        if (PatchProxy.isSupport(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 1025, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(key)}, this, changeQuickRedirect, false, 1025, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendKeyDownUpSync(key);
		} else {
			super.sendKeyDownUpSync(key);
		}
	}

	@Override
	public void sendKeySync(KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1026, new Class[]{KeyEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1026, new Class[]{KeyEvent.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendKeySync(event);
		} else {
			super.sendKeySync(event);
		}
	}

	@Override
	public void sendPointerSync(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1027, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1027, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendPointerSync(event);
		} else {
			super.sendPointerSync(event);
		}
	}

	@Override
	public void sendStatus(int resultCode, Bundle results) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, 1028, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resultCode), results}, this, changeQuickRedirect, false, 1028, new Class[]{Integer.TYPE, Bundle.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendStatus(resultCode, results);
		} else {
			super.sendStatus(resultCode, results);
		}
	}

	@Override
	public void sendStringSync(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, 1029, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, 1029, new Class[]{String.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendStringSync(text);
		} else {
			super.sendStringSync(text);
		}
	}

	@Override
	public void sendTrackballEventSync(MotionEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, 1030, new Class[]{MotionEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, 1030, new Class[]{MotionEvent.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.sendTrackballEventSync(event);
		} else {
			super.sendTrackballEventSync(event);
		}
	}

	@Override
	public void setAutomaticPerformanceSnapshots() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1031, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// Like the other snapshot and profiling switches, this only flips state on the handling
		// object.
		if (mBase != null) {
			mBase.setAutomaticPerformanceSnapshots();
		} else {
			super.setAutomaticPerformanceSnapshots();
		}
	}

	@Override
	public void setInTouchMode(boolean inTouch) {
        if (PatchProxy.isSupport(new Object[]{new Byte(inTouch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1032, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(inTouch ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1032, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.setInTouchMode(inTouch);
		} else {
			super.setInTouchMode(inTouch);
		}
	}

	@Override
	public void start() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1033, new Class[0], Void.TYPE);
            return;
        }
		// The instrumentation's own thread is started by the handling object, not by this wrapper.
		tryLoadPlugin();
		if (mBase != null) {
			mBase.start();
		} else {
			super.start();
		}
	}

	@Override
	public Activity startActivitySync(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 1034, new Class[]{Intent.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 1034, new Class[]{Intent.class}, Activity.class);
        }
		tryLoadPlugin();
		// Unlike execStartActivity, this intent is not converted through ComponentHelper; it
		// reaches the handling object as given.
		return mBase != null ? mBase.startActivitySync(intent) : super
				.startActivitySync(intent);
	}

	@Override
	public void startAllocCounting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1035, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1035, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// Pairs with stopAllocCounting and getAllocCounts, which all reach the same object while
		// mBase stays fixed.
		if (mBase != null) {
			mBase.startAllocCounting();
		} else {
			super.startAllocCounting();
		}
	}

	@Override
	public void startPerformanceSnapshot() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1036, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1036, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.startPerformanceSnapshot();
		} else {
			super.startPerformanceSnapshot();
		}
	}

	@Override
	public void startProfiling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1037, new Class[0], Void.TYPE);
            return;
        }
		// Starts profiling on the handling object; isProfiling and stopProfiling read and end that
		// same state.
		tryLoadPlugin();
		if (mBase != null) {
			mBase.startProfiling();
		} else {
			super.startProfiling();
		}
	}

	@Override
	public void stopAllocCounting() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1038, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.stopAllocCounting();
		} else {
			super.stopAllocCounting();
		}
	}

	@Override
	public void stopProfiling() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1039, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1039, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		if (mBase != null) {
			mBase.stopProfiling();
		} else {
			super.stopProfiling();
		}
	}

	@Override
	public void waitForIdle(Runnable recipient) {
        if (PatchProxy.isSupport(new Object[]{recipient}, this, changeQuickRedirect, false, 1040, new Class[]{Runnable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{recipient}, this, changeQuickRedirect, false, 1040, new Class[]{Runnable.class}, Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// The recipient runs once the handling object sees the main thread idle; nothing is added
		// around it here.
		if (mBase != null) {
			mBase.waitForIdle(recipient);
		} else {
			super.waitForIdle(recipient);
		}
	}

	@Override
	public void waitForIdleSync() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1041, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1041, new Class[0], Void.TYPE);
            return;
        }
		tryLoadPlugin();
		// Blocks the caller until the main thread is idle, as judged by the handling object.
		if (mBase != null) {
			mBase.waitForIdleSync();
		} else {
			super.waitForIdleSync();
		}
	}

	@Override
	public Activity waitForMonitor(ActivityMonitor monitor) {
        if (PatchProxy.isSupport(new Object[]{monitor}, this, changeQuickRedirect, false, 1042, new Class[]{ActivityMonitor.class}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{monitor}, this, changeQuickRedirect, false, 1042, new Class[]{ActivityMonitor.class}, Activity.class);
        }
		tryLoadPlugin();
		// Blocks until the monitor records a hit on the object where addMonitor stored it.
		return mBase != null ? mBase.waitForMonitor(monitor) : super
				.waitForMonitor(monitor);
	}

	@Override
	public Activity waitForMonitorWithTimeout(ActivityMonitor monitor,
			long timeOut) {
        if (PatchProxy.isSupport(new Object[]{monitor, new Long(timeOut)}, this, changeQuickRedirect, false, 1043, new Class[]{ActivityMonitor.class, Long.TYPE}, Activity.class)) {
            return (Activity) PatchProxy.accessDispatch(new Object[]{monitor, new Long(timeOut)}, this, changeQuickRedirect, false, 1043, new Class[]{ActivityMonitor.class, Long.TYPE}, Activity.class);
        }
		tryLoadPlugin();
		// The platform contract gives timeOut in milliseconds and returns null when no matching
		// activity appears before it runs out.
		return mBase != null ? mBase.waitForMonitorWithTimeout(monitor,
				timeOut) : super.waitForMonitorWithTimeout(monitor, timeOut);
	}
}
