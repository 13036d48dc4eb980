/*
 * Describes a queued request: type, key and creation time are final and define equality and the
 * hash, while url, method, JSON bodies and retryCount can change. Because those mutable fields are
 * left out, a task keeps its place in hash-based collections when its retry count changes.
 */
package com.ss.android.model;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RequestTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final int type;
    public final String key;
    public String url;
    public int requestMethod;
    public String entityJson;
    public String extraJson;
    public final long time;
    public int retryCount;

    /**
     * A null key is only logged. equals and hashCode call methods on key, so such a task throws
     * NullPointerException when compared or hashed.
     */
    public RequestTask(int type, String key, long time) {
        this.type = type;
        this.key = key;
        this.time = time;
        if (this.key == null) {
            Logger.e("key is null");
        }
    }


    @Override
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, 18203, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, 18203, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RequestTask that = (RequestTask) o;

        return type == that.type && time == that.time && key.equals(that.key);
    }

    /**
     * Example: type 2, key "a" (hash 97), time 5 gives 2*31+97 = 159, then 159*31+5 = 4934. The
     * time term folds the high 32 bits into the low ones.
     */
    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18204, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18204, new Class[0], Integer.TYPE)).intValue();
        }
        int result = type;
        result = 31 * result + key.hashCode();
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18202, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18202, new Class[0], String.class);
        }
        // Lists every field, including the mutable ones that equals ignores.
        return "{" + " mType:" + type + "; mKey:" + key + "; mUrl:" + url + "; mRequestMethod:" + requestMethod + "; mEentityJson:" + entityJson + "; mExtraJson:" + extraJson + "; mTime:" + time + "; retry_count:" + retryCount + " }";
    }
}
