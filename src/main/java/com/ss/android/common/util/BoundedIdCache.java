/*
 * Keeps a capacity-limited set of id entries, each an id with a time, ordered by IdEntryComparator
 * so iteration runs from the smallest time upward, and turns it to and from text. addId evicts the
 * first entry in that order when the map is full and the id is new, and it replaces a stored entry
 * that compares equal. loadIds clears the map and rebuilds it through addId, so the same limit and
 * eviction apply to loaded data. serialize writes entries as id|time joined by @, the format that
 * loadIds and IdEntry.parse read back. Every operation on the map is synchronized on the cache,
 * and load, contains, get and put forward to those synchronized methods.
 */
package com.ss.android.common.util;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BoundedIdCache {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * The limit is checked only when a new id is inserted; replacing an id already present never
     * evicts another entry.
     */
    private final int capacity;
    // 这里TreeMap的时间复杂度 添加, 删除, 查找 是log(n)，n为集合中元素个数
    private final TreeMap<IdEntry, IdEntry> entries = new TreeMap<>(new IdEntryComparator(this));

    /**
     * Stored as both key and value in entries. Equality and hash use only id, while the map's
     * ordering also looks at time.
     */
    public static class IdEntry {
        public static ChangeQuickRedirect quickRedirect;
        /**
         * Boxed, and left null when parse gets input it does not accept.
         */
        public Long id;
        public long time;

        public IdEntry() {
        }

        /**
         * For example, "42|1000" gives id 42 and time 1000. Input that does not split into exactly
         * two parts leaves both fields unchanged, and a part that is not a number throws
         * NumberFormatException to the caller.
         */
        public void parse(String idParam) {
            // When PatchProxy.isSupport accepts the call for quickRedirect, accessDispatch
            // produces the result and the body below is skipped; the same guard opens the other
            // methods that have it.
            if (PatchProxy.isSupport(new Object[]{idParam}, this, quickRedirect, false, 15157, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{idParam}, this, quickRedirect, false, 15157, new Class[]{String.class}, Void.TYPE);
            } else if (idParam != null) {
                String[] ids = idParam.split("\\|");
                if (ids != null && ids.length == 2) {
                    this.id = Long.valueOf(ids[0]);
                    this.time = Long.valueOf(ids[1]);
                }
            }

        }

        @Override
        public boolean equals(Object o) {
            // Two entries with the same id are equal even when their times differ. An argument
            // that is not an IdEntry falls back to identity comparison.
            return PatchProxy.isSupport(new Object[]{o}, this, quickRedirect, false, 15154, new Class[]{Object.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, quickRedirect, false, 15154, new Class[]{Object.class}, Boolean.TYPE)).booleanValue() : o instanceof IdEntry && o != null ? this.id.equals(((IdEntry) o).id) : super.equals(o);
        }

        @Override
        public int hashCode() {
            // Uses only id, matching equals.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15155, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15155, new Class[0], Integer.TYPE)).intValue() : this.id.hashCode();
        }

        @Override
        public String toString() {
            // Produces the id|time text, for example "42|1000", that parse reads and serialize
            // joins.
            return PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15156, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15156, new Class[0], String.class) : this.id + "" + "|" + this.time;
        }
    }

    /**
     * The value is stored as given, with no range check.
     */
    public BoundedIdCache(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Returns "" when the map is empty or when any Throwable is caught. For example, entries (42,
     * 1000) and (43, 1005) give "42|1000@43|1005".
     */
    public synchronized String serialize() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 15151, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 15151, new Class[0], String.class);
        } else {
            String idStr = "";

            try {
                StringBuilder builder = new StringBuilder();
                Set<Map.Entry<IdEntry, IdEntry>> set = this.entries.entrySet();
                Iterator<Map.Entry<IdEntry, IdEntry>> iterator = set.iterator();
                int index = 0;

                while (true) {
                    while (iterator.hasNext()) {
                        Map.Entry<IdEntry, IdEntry> entry = iterator.next();
                        IdEntry idEntry = entry.getValue();
                        if (idEntry != null) {
                            // Compares the running index with size minus one, so only the final
                            // entry is written without a trailing "@".
                            if (index != set.size() - 1) {
                                builder.append(idEntry.toString()).append("@");
                            } else {
                                builder.append(idEntry.toString());
                            }
                            ++index;
                        }
                    }

                    idStr = builder.toString();
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("IdCache", "saveIds : " + idStr);
                    }
                    break;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return idStr;
        }
    }

    /**
     * Null or empty data leaves the current entries untouched. Otherwise the map is cleared first,
     * and if parsing throws partway through, only the entries added before that point remain.
     */
    public synchronized void loadIds(String data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, quickRedirect, false, 15152, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, quickRedirect, false, 15152, new Class[]{String.class}, Void.TYPE);
        } else if (!StringUtils.isEmpty(data)) {
            if (Logger.isDebugEnabled()) {
                Logger.debug("IdCache", "loadIds : " + data);
            }

            try {
                this.entries.clear();
                // For example, "42|1000@43|1005" yields two pieces, and each is parsed on its own.
                String[] ids = data.split("@");
                if (ids != null) {
                    String[] idArray = ids;
                    int count = ids.length;

                    for (int i = 0; i < count; ++i) {
                        String idStr = idArray[i];
                        IdEntry id = new IdEntry();
                        id.parse(idStr);
                        // Going through addId applies the capacity and eviction rules, and it
                        // places each entry by its time rather than by its position in the string.
                        this.addId(id);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The lookup runs through the map's comparator. A null argument is reported as absent without
     * touching the map.
     */
    public synchronized boolean containsId(IdEntry id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, quickRedirect, false, 15148, new Class[]{IdEntry.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{id}, this, quickRedirect, false, 15148, new Class[]{IdEntry.class}, Boolean.TYPE)).booleanValue();
        } else if (id == null) {
            return false;
        } else {
            boolean result = this.entries.containsKey(id);
            if (Logger.isDebugEnabled()) {
                Logger.debug("IdCache", "isidExist : " + result);
            }

            return result;
        }
    }

    /**
     * Returns the instance held in the map, not the argument. The result is null for a null
     * argument or when no stored key compares equal.
     */
    public synchronized IdEntry getId(IdEntry id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, quickRedirect, false, 15149, new Class[]{IdEntry.class}, IdEntry.class)) {
            return (IdEntry) PatchProxy.accessDispatch(new Object[]{id}, this, quickRedirect, false, 15149, new Class[]{IdEntry.class}, IdEntry.class);
        } else {
            IdEntry result = null;
            if (id == null) {
                return null;
            } else {
                try {
                    result = this.entries.get(id);
                    if (Logger.isDebugEnabled() && result != null) {
                        Logger.debug("IdCache", "getId : " + result.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return result;
            }
        }
    }

    public synchronized void addId(IdEntry id) {
        if (PatchProxy.isSupport(new Object[]{id}, this, quickRedirect, false, 15150, new Class[]{IdEntry.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{id}, this, quickRedirect, false, 15150, new Class[]{IdEntry.class}, Void.TYPE);
        } else if (id != null) {
            try {
                if (Logger.isDebugEnabled()) {
                    Logger.debug("IdCache", "addId : " + id.toString());
                }

                // serialize is called here only for the debug log it writes, so the contents are
                // logged before and after the change. Its return value is not used.
                if (Logger.isDebugEnabled()) {
                    Logger.debug("IdCache", "before removeIds");
                    this.serialize();
                }

                // 容量已满且是新id时，删除排序最靠前的一项
                if (this.entries.size() >= this.capacity && !this.containsId(id)) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("IdCache", "removeId : " + this.entries.get(this.entries.firstKey()).toString());
                    }

                    this.entries.remove(this.entries.firstKey());
                }
                // 如果已经存在相同的id，则先删除旧的
                if (this.containsId(id)) {
                    if (Logger.isDebugEnabled()) {
                        Logger.debug("IdCache", "removeId : " + this.getId(id).toString());
                    }

                    this.entries.remove(id);
                }

                this.entries.put(id, id);
                if (Logger.isDebugEnabled()) {
                    Logger.debug("IdCache", "after removeIds");
                    this.serialize();
                }

                if (Logger.isDebugEnabled()) {
                    Logger.debug("IdCache", "Ids size : " + this.entries.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Not synchronized itself; the lock is taken inside loadIds. The same holds for contains, get
     * and put.
     */
    public void load(String data) {
        loadIds(data);
    }

    public boolean contains(IdEntry id) {
        return containsId(id);
    }

    public IdEntry get(IdEntry id) {
        return getId(id);
    }

    public void put(IdEntry id) {
        addId(id);
    }
}
