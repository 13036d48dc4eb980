/*
 * Tracks activities by string keys in static state shared by all callers. addActivity stores the
 * Recordable in a list and its key in a set, while removeActivity drops only the key.
 * getRecordedKeys joins the keys still in the set with "|". getFinishingKeys walks the list for
 * entries whose key was removed but which still report isFinishing. getActivityKey builds keys
 * from the class's canonical name and a static counter, and both join methods return an empty
 * string when their collection is empty or the walk throws.
 */
package com.ss.android.common.app;

import android.app.Activity;

import com.bytedance.common.utility.collection.ListenerList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ActivityRecorder {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Keys of added activities that have not been removed. As a HashSet it merges duplicates and
     * gives no fixed order, so the joined string's order is unspecified.
     */
    private static Set<String> recordKeys;
    /**
     * Every added Recordable is kept here, because this class never removes entries from the list.
     * That is how getFinishingKeys still sees an activity after removeActivity.
     */
    private static ListenerList<Recordable> activities;
    private static volatile int activityCounter;

    public interface Recordable {
        String getRecorderKey();

        boolean isFinishing();
    }

    static {
        recordKeys = new HashSet();
        activities = new ListenerList();
    }

    public static String getRecordedKeys() {
        // When a patch is registered in quickRedirect, PatchProxy returns its result and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 14159, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 14159, new Class[0], String.class);
        }
        if (recordKeys == null || recordKeys.isEmpty()) {
            return "";
        }
        String result = "";
        try {
            StringBuilder sbKey = new StringBuilder();
            int recordKeysSize = recordKeys.size();
            int index = 0;
            Iterator<String> iterator = recordKeys.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                // The separator follows every key but the last, so keys a and b give "a|b".
                if (index >= recordKeysSize - 1) {
                    sbKey.append(path);
                } else {
                    sbKey.append(path).append("|");
                }
                index++;
            }
            return sbKey.toString();
        } catch (Throwable th) {
            return result;
        }
    }

    public static String getActivityKey(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 14156, new Class[]{Activity.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 14156, new Class[]{Activity.class}, String.class);
        }
        Class clazz = activity.getClass();
        StringBuilder append = new StringBuilder().append(clazz.getCanonicalName()).append("@");
        // Post-increment means the first call returns counter value 0, giving
        // "pkg.MainActivity@0", and the next call gives "@1".
        int i = activityCounter;
        activityCounter = i + 1;
        return append.append(i).toString();
    }

    public static void addActivity(Recordable activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 14157, new Class[]{Recordable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 14157, new Class[]{Recordable.class}, Void.TYPE);
        } else if (activity != null) {
            try {
                // Both adds share one try block. If getRecorderKey throws, the Throwable is
                // swallowed after the list add, so the activity stays listed with no recorded key.
                activities.add(activity);
                recordKeys.add(activity.getRecorderKey());
            } catch (Throwable th) {
            }
        }
    }

    // Joins the keys of finishing activities whose keys are no longer recorded.
    public static String getFinishingKeys() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, 14160, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, 14160, new Class[0], String.class);
        }
        if (activities == null || activities.isEmpty()) {
            return "";
        }
        String result = "";
        try {
            StringBuilder sbKey = new StringBuilder();
            int index = 0;
            Iterator<Recordable> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Recordable activity = iterator.next();
                // An entry is kept only if it is non-null, its key is absent from recordKeys and
                // it is finishing.
                if (!(activity == null || recordKeys.contains(activity.getRecorderKey()) || !activity.isFinishing())) {
                    // index counts every list entry, matched or not, so the separator is dropped
                    // only when the matched entry is also the last one in the list.
                    if (index >= activities.size() - 1) {
                        sbKey.append(activity.getRecorderKey());
                    } else {
                        sbKey.append(activity.getRecorderKey()).append("|");
                    }
                }
                index++;
            }
            return sbKey.toString();
        } catch (Throwable th) {
            return result;
        }
    }

    public static void removeActivity(Recordable activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, null, quickRedirect, true, 14158, new Class[]{Recordable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, quickRedirect, true, 14158, new Class[]{Recordable.class}, Void.TYPE);
        } else if (activity != null) {
            try {
                // Only the key is removed; the Recordable stays in activities, where
                // getFinishingKeys can find it.
                recordKeys.remove(activity.getRecorderKey());
            } catch (Throwable th) {
            }
        }
    }
}
