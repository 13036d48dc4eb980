/*
 * Keeps a per-layout-id cache of pre-inflated views so that obtainView can hand one out instead of
 * inflating. Only Lollipop or later with hasGroup set uses the cache; a cached view's wrapper
 * context is re-pointed at the requesting activity, and if none is cached it falls back to
 * inflating. Each cached request also schedules a refill: a PrefillRunnable posted two seconds
 * later calls prefillWhenIdle, which adds a PrefillIdleHandler to the main queue that inflates
 * into cachedViews. The cachedViews map is shared with PrefillIdleHandler, which reads and fills
 * it directly. A single lazily built instance is registered for application memory callbacks, and
 * onLowMemory empties the cache.
 */
package com.ss.android.article.common;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.monitor.ExceptionReporter;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.common.app.BaseApplication;
import com.ss.android.notify.NotifyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class EventGroup implements ComponentCallbacks2, NotifyManager.Listener {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile EventGroup instance;
    /**
     * Lists are created by PrefillIdleHandler, and a view is removed from its list when it is
     * handed out.
     */
    final SparseArray<List<View>> cachedViews = new SparseArray<>(); // cached views per layout id
    /**
     * The no-argument Handler binds to the looper of the thread that builds the singleton, and
     * delayed prefills run on that looper.
     */
    private Handler handler;
    private AppData appSettings;
    private boolean recycleEnabled;

    private EventGroup() {
        handler = new Handler();
        appSettings = AppData.getInstance();
        recycleEnabled = appSettings.isDebugMode();
        NotifyManager.registerListener(this);
    }

    @Nullable
    private View pollCachedView(int layoutId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, patchRedirect, false, 13186, new Class[]{Integer.TYPE}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, patchRedirect, false, 13186, new Class[]{Integer.TYPE}, View.class);
        } else {
            List<View> contextViews = cachedViews.get(layoutId);
            View view = null;
            if (!CollectionUtils.isEmpty(contextViews)) {
                for (Iterator<View> iterator = contextViews.iterator(); iterator.hasNext() ; ) {
                    view = iterator.next();
                    iterator.remove();
                    if (view != null) {
                        break;
                    }
                }
            }
            return view;
        }
    }

    /**
     * Passing false for attachToRoot means root only supplies layout params, so the caller must
     * attach the view itself. PrefillIdleHandler also calls this with a wrapper context.
     */
    final View inflateView(@NonNull Context context, ViewGroup root, int layoutId) {
        if (PatchProxy.isSupport(new Object[]{context, root, new Integer(layoutId)}, this, patchRedirect, false, 13185, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class)) {
            return (View)PatchProxy.accessDispatch(new Object[]{context, root, new Integer(layoutId)}, this, patchRedirect, false, 13185, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, View.class);
        } else {
            return LayoutInflater.from(context).inflate(layoutId, root, false);
        }

    }

    /**
     * Follows getBaseContext links and returns the first InflaterContextWrapper found. It returns
     * null when the chain reaches a null or a context that is not a ContextWrapper, or after 500
     * steps.
     */
    private InflaterContextWrapper findRecyclingContext(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, 13187, new Class[]{Context.class}, InflaterContextWrapper.class)) {
            return (InflaterContextWrapper)PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, 13187, new Class[]{Context.class}, InflaterContextWrapper.class);
        } else {
            Context targetContext = context;
            int cnt = 0;
            // The cap keeps a cyclic base-context chain from looping forever.
            while (targetContext != null && cnt < 500) { // bounded walk up the base-context chain
                cnt++;
                if (targetContext instanceof InflaterContextWrapper) {
                    return (InflaterContextWrapper)targetContext;
                } else if (targetContext instanceof ContextWrapper) {
                    targetContext = ((ContextWrapper) targetContext).getBaseContext();
                } else {
                    break;
                }
            }
            return null;
        }

    }

    /**
     * Double-checked locking: the instance is registered with the application's component
     * callbacks inside the lock, so that happens only once.
     */
    public static EventGroup getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 13184, new Class[0], EventGroup.class)) {
            return (EventGroup)PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 13184, new Class[0], EventGroup.class);
        } else {
            if (instance == null) {
                synchronized (EventGroup.class) {
                    if (instance == null) {
                        instance = new EventGroup();
                        BaseApplication.getInstance().registerComponentCallbacks(instance);
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
    }

    /**
     * Drops every cached view but keeps the empty lists, which PrefillIdleHandler then refills in
     * place.
     */
    @Override
    public void onLowMemory() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13193, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13193, new Class[0], Void.TYPE);
        }else{
            clearCache();
        }

    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Does nothing unless called on the main looper's thread; otherwise it queues a
     * PrefillIdleHandler that runs when the main queue has no pending work.
     */
    void prefillWhenIdle(@NonNull WeakReference<Activity> activityRef, WeakReference<ViewGroup> groupRef, boolean hasGroup, int layoutId) {
        if(PatchProxy.isSupport(new Object[]{activityRef, groupRef, new Byte(hasGroup ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, patchRedirect, false, 13189, new Class[]{WeakReference.class, WeakReference.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activityRef, groupRef, new Byte(hasGroup ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, patchRedirect, false, 13189, new Class[]{WeakReference.class, WeakReference.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        }else{
            if (Looper.myLooper() == Looper.getMainLooper()) {
                MessageQueue.IdleHandler idleHandler = new PrefillIdleHandler(this, activityRef, groupRef,
                        hasGroup, layoutId);
                Looper.myQueue().addIdleHandler(idleHandler);
            }
        }

    }

    /**
     * Removes only the null entries from this layout's list and keeps every other view in its
     * current order.
     */
    final void pruneCache(int layoutId) {
        if(PatchProxy.isSupport(new Object[]{new Integer(layoutId)}, this, patchRedirect, false, 13191, new Class[]{Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{new Integer(layoutId)}, this, patchRedirect, false, 13191, new Class[]{Integer.TYPE}, Void.TYPE);
        }else{
            List<View> contextViews = cachedViews.get(layoutId);
            if (!CollectionUtils.isEmpty(contextViews)) {
                Iterator<View> iterator = contextViews.iterator();
                while (iterator.hasNext()) {
                    View view = iterator.next();
                    if (view == null) {
                        iterator.remove();
                    }
                }
            }
        }

    }

    /**
     * Defers the refill by 2000 ms on handler. PrefillRunnable then defers it again until the main
     * queue is idle.
     */
    private void prefillDelayed(@NonNull WeakReference<Activity> activityRef, WeakReference<ViewGroup> groupRef, boolean hasGroup,
                                int layoutId) {
        if(PatchProxy.isSupport(new Object[]{activityRef, groupRef, new Byte(hasGroup ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, patchRedirect, false, 13190, new Class[]{WeakReference.class, WeakReference.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{activityRef, groupRef, new Byte(hasGroup ? (byte) 1 : (byte) 0), new Integer(layoutId)}, this, patchRedirect, false, 13190, new Class[]{WeakReference.class, WeakReference.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
        }else{
            PrefillRunnable prefillRunnable = new PrefillRunnable(this, activityRef, groupRef, hasGroup, layoutId);
            handler.postDelayed(prefillRunnable, 2000);
        }

    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Iterates by index over the SparseArray values, so each key keeps its list, now emptied.
     */
    private void clearCache() {
        if(PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 13192, new Class[0], Void.TYPE)){
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 13192, new Class[0], Void.TYPE);
        }else{
            int n = cachedViews.size();
            for (int i = 0; i < n; i++) {
                List<View> contextViews = cachedViews.valueAt(i);
                if (!CollectionUtils.isEmpty(contextViews)) {
                    contextViews.clear();
                }
            }
        }

    }

    /**
     * Below Lollipop, or when hasGroup is false, this always inflates a fresh view and schedules
     * no refill. Otherwise it tries the cache and then schedules a prefill whose group flag is
     * root != null rather than the caller's hasGroup.
     */
    public View obtainView(@NonNull Activity activity, ViewGroup root, int layoutId, boolean hasGroup) {
        if(PatchProxy.isSupport(new Object[]{activity, root, new Integer(layoutId), new Byte(hasGroup ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13188, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Boolean.TYPE}, View.class)){
            return (View)PatchProxy.accessDispatch(new Object[]{activity, root, new Integer(layoutId), new Byte(hasGroup ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 13188, new Class[]{Activity.class, ViewGroup.class, Integer.TYPE, Boolean.TYPE}, View.class);
        }else{
            View result;
            if (!isLollipopOrLater() || !hasGroup) {
                result = inflateView(activity, root, layoutId);
            } else {
                View view = pollCachedView(layoutId);
                if (view != null) {
                    // A cached view is only reusable if an InflaterContextWrapper can be found in
                    // its context chain and re-based onto this activity. Otherwise the error is
                    // reported and the view is dropped in favour of fresh inflation.
                    InflaterContextWrapper targetContext = findRecyclingContext(view.getContext());
                    if (targetContext != null) {
                        targetContext.setBaseContext(activity);
                        targetContext.unrestrictServices();
                    } else {
                        ExceptionReporter.reportError("target context is not MutableContextWrapper");
                        view = null;
                    }
                }
                if (view == null) {
                    view = inflateView(activity, root, layoutId);
                }
                // after 2s, refill the cache once the UI thread is idle
                prefillDelayed(new WeakReference<Activity>(activity), new WeakReference<ViewGroup>(root), root != null, layoutId);
                result = view;
            }
            return result;
        }

    }

}
