/*
 * Models a subscribable entry whose kind is given by mType; it is filled from JSON, passed between
 * components as a Parcelable, and shared per id through a cache. obtain returns the one cached
 * instance for an id, creating it on first use, optObtain only looks it up, and getFake builds an
 * uncached id-only item. Subscription state is stamped with a global generation counter, so
 * clearAllSubscribeFlag makes every item report unsubscribed at once until setSubscribed is called
 * on it again. Equality and hashing use only mId.
 */
package com.ss.android.article.common.share.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable {
    public static final Parcelable.Creator<EntryItem> CREATOR = new EntryItemCreator();
    /**
     * Possible values of mType, which extractFields reads from the "type" key.
     */
    public static final int TYPE_CATEGORY = 2;
    public static final int TYPE_CITY = 3;
    public static final int TYPE_PGC_MEDIA = 1;
    public static final int TYPE_TOPIC = 4;
    public static final int TYPE_WAP = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Generation counter for subscription flags: each item keeps the value current when it was
     * created or last passed through setSubscribed, and isSubscribed trusts mSubscribed only while
     * the two match.
     */
    private static AtomicInteger sSubTagGlobal = new AtomicInteger();
    /**
     * Id-to-item cache behind obtain and optObtain; both touch it only while holding the
     * EntryItem.class lock.
     */
    private static WeakValueCache<Long, EntryItem> sEntryMapCache = new WeakValueCache<>();
    public String mDescription;
    public long mGroupId;
    /**
     * True only for items built by getFake; it is transient and not parcelled, so a parcelled copy
     * reads false.
     */
    private transient boolean mIdOnly;
    public String mIconUrl;
    /**
     * Sole identity of the item: cache key, and the only field used by equals and hashCode.
     */
    public final long mId;
    public transient boolean mIsLoading;
    public String mLabel;
    public int mLabelStyle;
    public String mName;
    /**
     * -1 means no position; it is the default in every constructor and the value extractFields
     * uses when "index" is missing.
     */
    public int mPosition;
    public String mShareUrl;
    public boolean mShowNewTip;
    public int mSubscribeCount;
    /**
     * Generation this item's mSubscribed belongs to; compared against sSubTagGlobal in
     * isSubscribed.
     */
    private transient int mSubTag;
    private boolean mSubscribed;
    public int mType;
    public String mWapUrl;

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    // bumping the global tag invalidates every item's subscribed flag at once
    public static void clearAllSubscribeFlag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13643, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13643, new Class[0], Void.TYPE);
        } else {
            // Example: with the counter at 3, an item set subscribed at 3 reads true; after this
            // call the counter is 4, and it reads false until setSubscribed stamps it with 4.
            sSubTagGlobal.incrementAndGet();
        }
    }

    /**
     * Builds a new id-only item on every call without caching it, so a later obtain(id) returns a
     * different instance that still equals this one by id.
     */
    public static EntryItem getFake(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13646, new Class[]{Long.TYPE}, EntryItem.class)) {
            return (EntryItem) PatchProxy.accessDispatch(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13646, new Class[]{Long.TYPE}, EntryItem.class);
        }
        return new EntryItem(id, true);
    }

    /**
     * Returns the cached item for id, or creates, caches and returns a new one, so callers asking
     * for the same id share one mutable object. The synchronized modifier and the block both lock
     * EntryItem.class, making the get-then-put step atomic against other obtain and optObtain
     * calls.
     */
    public static synchronized EntryItem obtain(long id) {
        EntryItem entryItem;
        synchronized (EntryItem.class) {
            if (PatchProxy.isSupport(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13644, new Class[]{Long.TYPE}, EntryItem.class)) {
                entryItem = (EntryItem) PatchProxy.accessDispatch(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13644, new Class[]{Long.TYPE}, EntryItem.class);
            } else {
                entryItem = sEntryMapCache.get(Long.valueOf(id));
                if (entryItem == null) {
                    entryItem = new EntryItem(id, false);
                    sEntryMapCache.put(Long.valueOf(id), entryItem);
                }
            }
        }
        return entryItem;
    }

    /**
     * Lookup only: returns null when no item for id is cached and never creates one.
     */
    public static synchronized EntryItem optObtain(long id) {
        EntryItem entryItem;
        synchronized (EntryItem.class) {
            if (PatchProxy.isSupport(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13645, new Class[]{Long.TYPE}, EntryItem.class)) {
                entryItem = (EntryItem) PatchProxy.accessDispatch(new Object[]{new Long(id)}, null, changeQuickRedirect, true, 13645, new Class[]{Long.TYPE}, EntryItem.class);
            } else {
                entryItem = sEntryMapCache.get(Long.valueOf(id));
            }
        }
        return entryItem;
    }

    /**
     * Stamps the new item with the current generation; mSubscribed starts false, so it reads
     * unsubscribed until setSubscribed is called.
     */
    private EntryItem(long id, boolean justId) {
        this.mSubTag = 0;
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mIdOnly = false;
        this.mId = id;
        this.mSubTag = sSubTagGlobal.get();
        this.mIdOnly = justId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. mSubTag stays 0 here, so isSubscribed on such a copy can be
     * true only while the global counter is still 0. The copy is also not added to the cache.
     */
    public EntryItem(Parcel in) {
        this.mSubTag = 0;
        this.mPosition = -1;
        this.mIsLoading = false;
        this.mIdOnly = false;
        this.mId = in.readLong();
        this.mType = in.readInt();
        this.mName = in.readString();
        this.mDescription = in.readString();
        this.mIconUrl = in.readString();
        this.mSubscribeCount = in.readInt();
        this.mSubscribed = in.readByte() != 0;
        this.mShowNewTip = in.readByte() != 0;
        this.mWapUrl = in.readString();
        this.mGroupId = in.readLong();
        this.mPosition = in.readInt();
        this.mShareUrl = in.readString();
        this.mLabelStyle = in.readInt();
        this.mLabel = in.readString();
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13652, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 13652, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // This order is the parcel layout read back by the Parcel constructor, with each boolean
        // stored as one byte. mIdOnly, mIsLoading and mSubTag are not written.
        dest.writeLong(this.mId);
        dest.writeInt(this.mType);
        dest.writeString(this.mName);
        dest.writeString(this.mDescription);
        dest.writeString(this.mIconUrl);
        dest.writeInt(this.mSubscribeCount);
        dest.writeByte((byte) (this.mSubscribed ? 1 : 0));
        dest.writeByte((byte) (this.mShowNewTip ? 1 : 0));
        dest.writeString(this.mWapUrl);
        dest.writeLong(this.mGroupId);
        dest.writeInt(this.mPosition);
        dest.writeString(this.mShareUrl);
        dest.writeInt(this.mLabelStyle);
        dest.writeString(this.mLabel);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Folds the 64-bit id into 32 bits and adds 31; for example mId 5 gives 5 ^ 0 + 31 = 36.
        // Only mId is used, which keeps it consistent with equals.
        return (int) ((this.mId ^ (this.mId >>> 32)) + 31);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13647, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13647, new Class[]{Object.class}, Boolean.TYPE)).booleanValue();
        } else if (this == obj) {
            return true;
        } else {
            // The getClass comparison means an instance of a subclass never equals an EntryItem
            // with the same id.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            EntryItem entryItem = (EntryItem) obj;
            if (this.mId == entryItem.mId) {
                return true;
            }
            return false;
        }
    }

    public boolean isSubscribed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13649, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13649, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // Both parts must hold. Example: with the global counter at 2, an item stamped 2 with
        // mSubscribed true reads true, but one stamped 1 reads false even though its field is
        // true.
        return this.mSubscribed && this.mSubTag == sSubTagGlobal.get();
    }

    public void setSubscribed(boolean subscribed) {
        if (PatchProxy.isSupport(new Object[]{new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13650, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(subscribed ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 13650, new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mSubscribed = subscribed;
        // Re-stamping is what makes the new value count after clearAllSubscribeFlag; without it, a
        // true written after a clear would still read false.
        if (this.mSubTag != sSubTagGlobal.get()) {
            this.mSubTag = sSubTagGlobal.get();
        }
    }

    public void extractFields(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 13648, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 13648, new Class[]{JSONObject.class}, Void.TYPE);
        } else if (obj != null) {
            // Missing keys fall back to optInt's 0 and optString's empty string, so a partial JSON
            // overwrites earlier values with these defaults instead of keeping them; "index" alone
            // falls back to -1.
            this.mType = obj.optInt("type");
            this.mName = obj.optString("name");
            this.mDescription = obj.optString("description");
            this.mIconUrl = obj.optString("icon");
            this.mSubscribeCount = obj.optInt("subscribe_count");
            // Routed through setSubscribed, passing false as the default, so the flag is also
            // re-stamped with the current generation.
            setSubscribed(com.ss.android.common.JsonUtils.optBoolean(obj, "is_subscribed", false));
            this.mShowNewTip = com.ss.android.common.JsonUtils.optBoolean(obj, "tip_new", false);
            this.mGroupId = obj.optLong("group_id");
            this.mWapUrl = obj.optString("url");
            this.mPosition = obj.optInt("index", -1);
            this.mLabel = obj.optString("label");
            this.mLabelStyle = obj.optInt("label_style");
            this.mShareUrl = obj.optString("share_url");
        }
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13651, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13651, new Class[0], String.class);
        }
        // Leaves out mWapUrl, mGroupId and mShareUrl, and prints the raw mSubscribed field rather
        // than the generation-checked isSubscribed.
        return "EntryItem [mId=" + this.mId + ", mType=" + this.mType + ", mName=" + this.mName + ", mDescription=" + this.mDescription + ", mIconUrl=" + this.mIconUrl + ", mSubscribeCount=" + this.mSubscribeCount + ", mSubscribed=" + this.mSubscribed + ", mShowNewTip=" + this.mShowNewTip + ", mPosition=" + this.mPosition + ", mIsLoading=" + this.mIsLoading + ", mLabelStyle=" + this.mLabelStyle + ", mLabel=" + this.mLabel + "]";
    }

    public boolean isIdOnly() {
        return this.mIdOnly;
    }
}
