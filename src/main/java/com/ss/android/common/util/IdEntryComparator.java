/*
 * Gives BoundedIdCache's TreeMap its ordering, which fixes the order in which serialize writes
 * entries and which entry addId evicts as firstKey.
 */
package com.ss.android.common.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.BoundedIdCache.IdEntry;

import java.util.Comparator;

/**
 * Orders entries by time, ascending. Equal times between different ids are ordered by id, so
 * distinct ids never compare as equal.
 */
public class IdEntryComparator implements Comparator {
    public static ChangeQuickRedirect quickRedirect;
    final BoundedIdCache owner;

    IdEntryComparator(BoundedIdCache cache) {
        owner = cache;
    }

    /**
     * Null arguments sort after non-null ones. Entries with the same id give 0 whatever their
     * times. For example, id 5 at time 100 against id 3 at time 100 falls to 5.compareTo(3), so id
     * 3 comes first.
     */
    public int compareEntries(IdEntry o1, IdEntry o2) {
        if (PatchProxy.isSupport(new Object[]{o1, o2}, this, quickRedirect, false, 15153, new Class[]{IdEntry.class, IdEntry.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{o1, o2}, this, quickRedirect, false, 15153, new Class[]{IdEntry.class, IdEntry.class}, Integer.TYPE)).intValue();
        } else if (o1 == null) {
            return 1;
        } else if (o2 == null) {
            return -1;
        } else {
            return !o1.equals(o2) ? (o1.time > o2.time ? 1 : (o1.time < o2.time ? -1 : o1.id.compareTo(o2.id))) : 0;
        }
    }

    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator: an argument that is not an IdEntry fails the cast with
        // ClassCastException.
        return this.compareEntries((IdEntry) o1, (IdEntry) o2);
    }
}
