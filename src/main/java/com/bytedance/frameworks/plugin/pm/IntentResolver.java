/*
 * Indexes IntentFilters into lookup tables keyed by scheme, MIME type and action, so that lookups
 * can narrow the candidates by key. addFilter records a filter in the filters set and files it
 * under each of its schemes and types. Its actions go to actionFilters only when it has neither,
 * and to typedActionFilters whenever it has types. removeFilter undoes the same steps in the same
 * order. Each table maps a key to a bucket array made by the subclass through newFilterArray, with
 * used slots packed at the front and nulls after them.
 */
package com.bytedance.frameworks.plugin.pm;

import android.content.IntentFilter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public abstract class IntentResolver<F extends IntentFilter, R> {
    /**
     * Orders filters from highest to lowest priority; the comparator holds no state, so one
     * instance is shared.
     */
    private static final Comparator priorityComparator = new PriorityComparator();
    private final HashSet<F> filters = new HashSet();
    private final HashMap<String, F[]> typeFilters = new HashMap();
    /**
     * Filters whose type contains a slash after its first character, keyed by the part before the
     * slash, so "image/png" goes under "image".
     */
    private final HashMap<String, F[]> baseTypeFilters = new HashMap();
    /**
     * Filters whose type has no slash, or starts with one, keyed by the whole type string.
     */
    private final HashMap<String, F[]> simpleTypeFilters = new HashMap();
    private final HashMap<String, F[]> schemeFilters = new HashMap();
    /**
     * Actions of filters that declare neither schemes nor types.
     */
    private final HashMap<String, F[]> actionFilters = new HashMap();
    /**
     * Actions of filters that declare at least one type, whether or not they also declare schemes.
     */
    private final HashMap<String, F[]> typedActionFilters = new HashMap();
    public static ChangeQuickRedirect changeQuickRedirect;

    public IntentResolver() {
    }

    public void addFilter(F f) {
        if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, false, 2838, new Class[]{IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, false, 2838, new Class[]{IntentFilter.class}, Void.TYPE);
        } else {
            // filters is a set, so adding the same filter twice leaves one entry here. Every
            // bucket below gains a second copy, which removeFilterFromBucket later clears together
            // with the first.
            this.filters.add(f);
            int numS = this.addFilterKeys(f, f.schemesIterator(), this.schemeFilters);
            int numT = this.addTypeFilter(f);
            // Example: a filter with action VIEW and scheme "http" but no type gives numS 1 and
            // numT 0. VIEW is then filed neither here nor in typedActionFilters, so the filter is
            // reachable only through schemeFilters.
            if (numS == 0 && numT == 0) {
                this.addFilterKeys(f, f.actionsIterator(), this.actionFilters);
            }

            if (numT != 0) {
                this.addFilterKeys(f, f.actionsIterator(), this.typedActionFilters);
            }

        }
    }

    /**
     * Must return a new array of the subclass's filter type with the given length; every bucket is
     * created through it.
     */
    public abstract F[] newFilterArray(int size);

    public void removeFilter(F f) {
        if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, false, 2839, new Class[]{IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, false, 2839, new Class[]{IntentFilter.class}, Void.TYPE);
        } else {
            // The filter's schemes, types and actions must still match what they were when it was
            // added, because removal recomputes the keys from them.
            this.removeFilterInternal(f);
            this.filters.remove(f);
        }
    }

    /**
     * Clears only the bucket entries and leaves the filters set as it is. It repeats addFilter's
     * choice of tables, so a filter leaves exactly the tables it entered.
     */
    void removeFilterInternal(F f) {
        if (PatchProxy.isSupport(new Object[]{f}, this, changeQuickRedirect, false, 2840, new Class[]{IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{f}, this, changeQuickRedirect, false, 2840, new Class[]{IntentFilter.class}, Void.TYPE);
        } else {
            int numS = this.removeFilterKeys(f, f.schemesIterator(), this.schemeFilters);
            int numT = this.removeTypeFilter(f);
            if (numS == 0 && numT == 0) {
                this.removeFilterKeys(f, f.actionsIterator(), this.actionFilters);
            }

            if (numT != 0) {
                this.removeFilterKeys(f, f.actionsIterator(), this.typedActionFilters);
            }

        }
    }

    private final int addFilterKeys(F filter, Iterator<String> keys, HashMap<String, F[]> dest) {
        if (PatchProxy.isSupport(new Object[]{filter, keys, dest}, this, changeQuickRedirect, false, 2849, new Class[]{IntentFilter.class, Iterator.class, HashMap.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{filter, keys, dest}, this, changeQuickRedirect, false, 2849, new Class[]{IntentFilter.class, Iterator.class, HashMap.class}, Integer.TYPE)).intValue();
        } else if (keys == null) {
            return 0;
        } else {
            int numKeys = 0;

            while (keys.hasNext()) {
                String key = keys.next();
                ++numKeys;
                this.addFilterToBucket(dest, key, filter);
            }

            // Repeated keys are counted each time; callers only test whether the count is zero.
            return numKeys;
        }
    }

    private final void addFilterToBucket(HashMap<String, F[]> map, String name, F filter) {
        if (PatchProxy.isSupport(new Object[]{map, name, filter}, this, changeQuickRedirect, false, 2846, new Class[]{HashMap.class, String.class, IntentFilter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, name, filter}, this, changeQuickRedirect, false, 2846, new Class[]{HashMap.class, String.class, IntentFilter.class}, Void.TYPE);
        } else {
            IntentFilter[] array = (IntentFilter[]) map.get(name);
            if (array == null) {
                // A new bucket starts with two slots, and the second is left null.
                IntentFilter[] newAry = this.newFilterArray(2);
                map.put(name, (F[]) newAry);
                newAry[0] = filter;
            } else {
                // N ends as the number of used slots, found by walking back past the trailing
                // nulls.
                int N;
                // skip the unused slots at the end of the bucket
                for (N = array.length; N > 0 && array[N - 1] == null; --N) {
                }

                // A free slot remains, so the filter goes right after the last used one without
                // reallocating.
                if (N < array.length) {
                    array[N] = filter;
                } else {
                    // A full bucket grows by half: 2 slots become 3 (2*3/2), and 4 become 6.
                    // Buckets are never made shorter than 2 slots, so N is at least 2 here and
                    // newSize is always greater than N.
                    int newSize = N * 3 / 2;
                    IntentFilter[] newAry = this.newFilterArray(newSize);
                    System.arraycopy(array, 0, newAry, 0, N);
                    newAry[N] = filter;
                    map.put(name, (F[]) newAry);
                }
            }

        }
    }

    private final void removeFilterFromBucket(HashMap<String, F[]> map, String name, Object filter) {
        if (PatchProxy.isSupport(new Object[]{map, name, filter}, this, changeQuickRedirect, false, 2851, new Class[]{HashMap.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{map, name, filter}, this, changeQuickRedirect, false, 2851, new Class[]{HashMap.class, String.class, Object.class}, Void.TYPE);
        } else {
            IntentFilter[] array = (IntentFilter[]) map.get(name);
            if (array != null) {
                // N is -1 when every slot is null.
                int N;
                // find the last used slot of the bucket
                for (N = array.length - 1; N >= 0 && array[N] == null; --N) {
                }

                int i;
                int e;
                // Scanning from the end lets each match be removed by shifting the later slots
                // left without rechecking entries that moved. Every copy of the filter is removed,
                // compared by identity.
                for (i = N; i >= 0; --i) {
                    if (array[i] == filter) {
                        // e is the number of used slots after i. Example: with N 3 and a match at
                        // i 1, slots 2 and 3 move to 1 and 2, slot 3 is cleared, and N becomes 2.
                        e = N - i;
                        if (e > 0) {
                            System.arraycopy(array, i + 1, array, i, e);
                        }

                        array[N] = null;
                        --N;
                    }
                }

                // No used slot is left, so the key is dropped from the table entirely.
                if (N < 0) {
                    map.remove(name);
                } else if (N < array.length / 2) {
                    i = N + 2;
                    IntentFilter[] newAry = this.newFilterArray(i);
                    e = N + 1;
                    System.arraycopy(array, 0, newAry, 0, e);
                    map.put(name, (F[]) newAry);
                }

            }
        }
    }

    private final int removeFilterKeys(F filter, Iterator<String> keys, HashMap<String, F[]> dest) {
        if (PatchProxy.isSupport(new Object[]{filter, keys, dest}, this, changeQuickRedirect, false, 2850, new Class[]{IntentFilter.class, Iterator.class, HashMap.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{filter, keys, dest}, this, changeQuickRedirect, false, 2850, new Class[]{IntentFilter.class, Iterator.class, HashMap.class}, Integer.TYPE)).intValue();
        } else if (keys == null) {
            return 0;
        } else {
            int numKeys = 0;

            while (keys.hasNext()) {
                String key = keys.next();
                ++numKeys;
                this.removeFilterFromBucket(dest, key, filter);
            }

            return numKeys;
        }
    }

    private final int addTypeFilter(F filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, 2847, new Class[]{IntentFilter.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, 2847, new Class[]{IntentFilter.class}, Integer.TYPE)).intValue();
        } else {
            Iterator<String> types = filter.typesIterator();
            HashMap<String, F[]> dest = this.typeFilters;
            if (types == null) {
                return 0;
            } else {
                int numTypes = 0;
                while (types.hasNext()) {
                    String baseName;
                    String type = types.next();
                    ++numTypes;
                    // Only a slash after the first character splits the type; a type starting with
                    // '/' is treated as having no slash.
                    int slashpos = type.indexOf('/');
                    if (slashpos > 0) {
                        baseName = type.substring(0, slashpos).intern();
                    } else {
                        baseName = type;
                        type = type + "/*";
                    }

                    this.addFilterToBucket(dest, type, filter);
                    if (slashpos > 0) {
                        this.addFilterToBucket(this.baseTypeFilters, baseName, filter);
                    } else {
                        this.addFilterToBucket(this.simpleTypeFilters, baseName, filter);
                    }
                }

                return numTypes;
            }
        }
    }

    /**
     * Derives the same keys as addTypeFilter, so each type is removed from the very buckets it was
     * added to.
     */
    private final int removeTypeFilter(F filter) {
        if (PatchProxy.isSupport(new Object[]{filter}, this, changeQuickRedirect, false, 2848, new Class[]{IntentFilter.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{filter}, this, changeQuickRedirect, false, 2848, new Class[]{IntentFilter.class}, Integer.TYPE)).intValue();
        } else {
            Iterator<String> types = filter.typesIterator();
            HashMap<String, F[]> dest = this.typeFilters;
            if (types == null) {
                return 0;
            } else {
                int nTypes = 0;
                while (types.hasNext()) {
                    String baseName;
                    String type = types.next();
                    ++nTypes;
                    int slashpos = type.indexOf('/');
                    if (slashpos > 0) {
                        baseName = type.substring(0, slashpos).intern();
                    } else {
                        baseName = type;
                        type = type + "/*";
                    }

                    this.removeFilterFromBucket(dest, type, filter);
                    if (slashpos > 0) {
                        this.removeFilterFromBucket(this.baseTypeFilters, baseName, filter);
                    } else {
                        this.removeFilterFromBucket(this.simpleTypeFilters, baseName, filter);
                    }
                }

                return nTypes;
            }
        }
    }
}
