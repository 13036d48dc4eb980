/*
 * Keeps, for each Type, a list of weak references to open activities and finishes the oldest ones
 * once the list grows past that Type's limit. The lists live in one static SparseArrayCompat keyed
 * by Type.ordinal(), oldest first. addActivity appends an activity and then calls
 * checkAndFinishActivity to trim the list. removeActivity drops an entry, and deletes the key once
 * its list is empty. Because the references are weak, entries whose activity has been collected
 * stay in the list and count toward its size until they are trimmed.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.app.Activity;
import android.support.v4.util.SparseArrayCompat;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityStackManager {
    /**
     * Every method of the outer class first asks PatchProxy with this field and its own numeric
     * id; when a replacement is supported, the call is handed to it and the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Lists are created on demand by addActivity and hold insertion order, so index 0 is always
     * the oldest entry. Only removeActivity deletes a key, once its list becomes empty.
     */
    private static SparseArrayCompat<List<WeakReference<Activity>>> activityRefs = new SparseArrayCompat<>();

    /**
     * Each constant carries its list's cap: 4 for DETAIL_ACTIVITY, 5 for WENDA_ACTIVITY and 3 for
     * CONCERN_ACTIVITY. The map key is the ordinal, so reordering the constants changes which list
     * each type uses.
     */
    public enum Type {
        DETAIL_ACTIVITY(4), WENDA_ACTIVITY(5), CONCERN_ACTIVITY(3);

        public static ChangeQuickRedirect changeQuickRedirect;
        int maxActivityNum;

        Type(int i) {
            this.maxActivityNum = i;
        }

        public int getMaxActivityNum() {
            return this.maxActivityNum;
        }
    }

    /**
     * A null type or activity is ignored. If the activity is already present it is not added
     * again, but the trim still runs. Example: DETAIL_ACTIVITY holds 4 entries and a fifth is
     * added, so the size becomes 5 and checkAndFinishActivity finishes and removes the first one.
     */
    public static void addActivity(Type type, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{type, activity}, null, quickRedirect, true, 6898, new Class[]{Type.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, activity}, null, quickRedirect, true, 6898, new Class[]{Type.class, Activity.class}, Void.TYPE);
        } else if (!(type == null || activity == null)) {
            Logger.debug("ActivityStackManager", "addActivity, activity.hashCode() = " + activity.hashCode());
            int key = type.ordinal();
            List<WeakReference<Activity>> activityList = activityRefs.get(key);
            if (activityList == null) {
                activityList = new ArrayList<>();
                activityRefs.put(key, activityList);
            }
            // Presence is tested by identity, and a cleared reference never matches, so an
            // activity is never listed twice.
            if (!containsActivity(activityList, activity)) {
                activityList.add(new WeakReference(activity));
            }
            checkAndFinishActivity(type);
            Logger.debug("ActivityStackManager", "afetr checkAndFinishActivity, activity List for type " + type + " is as follows: ");
            logActivityList(type);
        }
    }

    /**
     * Compares with ==, not equals. It returns false for a null list or a null activity, and also
     * when the only matches are references that have already been cleared.
     */
    private static boolean containsActivity(List<WeakReference<Activity>> activityRefList, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activityRefList, activity}, null, quickRedirect, true, 6900, new Class[]{List.class, Activity.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{activityRefList, activity}, null, quickRedirect, true, 6900, new Class[]{List.class, Activity.class}, Boolean.TYPE)).booleanValue();
        } else if (activityRefList == null || activity == null) {
            return false;
        } else {
            Logger.debug("ActivityStackManager", "containsActivity, activity.hashCode() = " + activity.hashCode());
            for (WeakReference<Activity> activityRef : activityRefList) {
                if (activity == activityRef.get()) {
                    Logger.debug("ActivityStackManager", "containsActivity, activityRefList contains Activity " + activity);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Removes only the first reference that points at this activity. It does nothing when the type
     * has no list or the list is empty. Cleared references are left in place.
     */
    public static void removeActivity(Type type, Activity activity) {
        if (PatchProxy.isSupport(new Object[]{type, activity}, null, quickRedirect, true, 6899, new Class[]{Type.class, Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type, activity}, null, quickRedirect, true, 6899, new Class[]{Type.class, Activity.class}, Void.TYPE);
        } else if (type != null && activity != null) {
            int key = type.ordinal();
            List<WeakReference<Activity>> activityRefList = activityRefs.get(key);
            if (activityRefList != null && activityRefList.size() != 0) {
                Logger.debug("ActivityStackManager", "removeActivity, activity.hashCode() = " + activity.hashCode());
                Iterator it = activityRefList.iterator();
                while (it.hasNext()) {
                    if (activity == ((WeakReference) it.next()).get()) {
                        Logger.debug("ActivityStackManager", "removeActivity, activityRefList contains Activity " + activity);
                        it.remove();
                        break;
                    }
                }
                // Deleting the empty list means the next addActivity for this type starts a fresh
                // one.
                if (activityRefList.size() == 0) {
                    activityRefs.remove(key);
                }
                logActivityList(type);
            }
        }
    }

    /**
     * Runs only while debug logging is enabled. The counter also advances past cleared references,
     * so each logged number is the entry's 1-based position in the list.
     */
    private static void logActivityList(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, quickRedirect, true, 6902, new Class[]{Type.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, quickRedirect, true, 6902, new Class[]{Type.class}, Void.TYPE);
        } else if (Logger.isDebugEnabled() && type != null) {
            int key = type.ordinal();
            List<WeakReference<Activity>> activityRefList = activityRefs.get(key);
            if (activityRefList != null) {
                int i = 0;
                for (WeakReference<Activity> activityRef : activityRefList) {
                    i++;
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        Logger.debug("ActivityStackManager", "i = " + i + ", activity.hashCode() = " + activity.hashCode());
                    }
                }
            }
        }
    }

    /**
     * Removes entries from the front until the size equals the cap. A cleared entry counts toward
     * the removal but has nothing to finish. Example: CONCERN_ACTIVITY (cap 3) holds 5 entries and
     * the first is cleared; finishNum is 2, so the first is dropped, the second is finished and
     * dropped, and 3 remain.
     */
    public static void checkAndFinishActivity(Type type) {
        if (PatchProxy.isSupport(new Object[]{type}, null, quickRedirect, true, 6901, new Class[]{Type.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{type}, null, quickRedirect, true, 6901, new Class[]{Type.class}, Void.TYPE);
        } else if (type != null) {
            int key = type.ordinal();
            List<WeakReference<Activity>> activityList = activityRefs.get(key);
            int maxActivityNum = type.getMaxActivityNum();
            Logger.debug("ActivityStackManager", "checkAndFinishActivity, activityRefList.size() = " + (activityList != null ? activityList.size() : 0));
            if (activityList != null && activityList.size() > maxActivityNum) {
                int finishNum = activityList.size() - maxActivityNum;
                Iterator it = activityList.iterator();
                int finishCount = 0;
                while (it.hasNext() && finishCount < finishNum) {
                    Activity ac = (Activity) ((WeakReference) it.next()).get();
                    if (ac != null) {
                        ac.finish();
                    }
                    it.remove();
                    finishCount++;
                }
            }
        }
    }
}
