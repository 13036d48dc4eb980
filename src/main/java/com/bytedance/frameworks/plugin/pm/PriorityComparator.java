/*
 * Comparator that orders IntentFilters by priority, highest first.
 */
package com.bytedance.frameworks.plugin.pm;

import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;

public final class PriorityComparator implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so instances can be created only within this package, as IntentResolver
     * does for its shared one.
     */
    PriorityComparator() {
    }

    @Override
    public int compare(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, changeQuickRedirect, false, 2854, new Class[]{Object.class, Object.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{first, second}, this, changeQuickRedirect, false, 2854, new Class[]{Object.class, Object.class}, Integer.TYPE)).intValue();
        } else {
            // Both arguments must be IntentFilters; any other type throws ClassCastException.
            int p1 = ((IntentFilter) first).getPriority();
            int p2 = ((IntentFilter) second).getPriority();
            // Example: priorities 10 and 5 give -1, so the priority-10 filter sorts first, and
            // equal priorities give 0. Comparing instead of subtracting keeps extreme priorities
            // such as Integer.MIN_VALUE from overflowing.
            return p1 > p2 ? -1 : (p1 < p2 ? 1 : 0);
        }
    }
}
