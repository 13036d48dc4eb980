/*
 * Orders ResolveInfo entries best first: higher priority, then higher preferredOrder, then default
 * entries, then higher match value, with 0 when all four are equal.
 */
package com.bytedance.frameworks.plugin.refactor;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

public final class ResolveInfoComparator implements Comparator<ResolveInfo> {
    ResolveInfoComparator() {
    }

    /**
     * Example: priority 5 against 1 gives -1, so lhs sorts first; with equal priority and
     * preferredOrder, a default lhs against a non-default rhs gives -1.
     */
    public int compareResolveInfo(ResolveInfo lhs, ResolveInfo rhs) {
        if (lhs.priority != rhs.priority)
            return lhs.priority > rhs.priority ? -1 : 1;
        if (lhs.preferredOrder != rhs.preferredOrder)
            return lhs.preferredOrder > rhs.preferredOrder ? -1 : 1;
        if (lhs.isDefault != rhs.isDefault)
            return lhs.isDefault ? -1 : 1;
        if (lhs.match != rhs.match)
            return lhs.match > rhs.match ? -1 : 1;
        return 0;
    }

    @Override
    public int compare(ResolveInfo resolveInfo, ResolveInfo resolveInfo1) {
        return compareResolveInfo(resolveInfo, resolveInfo1);
    }
}
