/*
 * Models one subscribable entry, keeps one shared instance per id in a static cache, and tracks
 * subscription with a global generation counter so every item's flag can be voided at once. obtain
 * returns the shared instance for an id, optObtain only looks one up, and getFake makes an
 * uncached instance marked id-only. Fields are filled from a JSON object by extractFields or from
 * a Parcel written by writeToParcel, and both paths stamp the subscription flag with the current
 * generation. isSubscribed compares an item's stamp with the counter, clearAllSubscribeFlag bumps
 * the counter, and setSubscribed re-stamps. Equality and hashing use only the id.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.collection.WeakValueCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.share.info.ShareChannel2;
import com.ss.android.common.JsonUtils;
import com.ss.android.newmedia.BaseAppData;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class EntryItem implements Parcelable, ShareChannel2 {

	public static final int TYPE_PGC_MEDIA = 1;
	public static final int TYPE_CATEGORY = 2;
	public static final int TYPE_CITY = 3;
	public static final int TYPE_TOPIC = 4;
	public static final int TYPE_WAP = 5;

	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * The id is fixed at construction; equals, hashCode and the cache key all rely on it, and
	 * extractFields never changes it.
	 */
	public final long mId;
	public int mType;
	public String mName;
	public String mDescription;
	public String mIconUrl;

	public int mSubscribeCount;

	private boolean mSubscribed;

	public boolean mShowNewTip; // have new

	public String mWapUrl;

	public long mGroupId;
	public int mPosition = -1;

	public String mShareUrl;

	public int mLabelStyle;
	public String mLabel;
	public long mUserId;

	// data ui state
	public transient boolean mIsLoading = false;
	/**
	 * Generation stamp taken from sSubTagGlobal when the item is built or its flag is set; it is
	 * not written to the parcel.
	 */
	private transient int mSubTag = 0;
	private transient boolean mIdOnly = false;

	/**
	 * Shared generation counter; every increment makes all items stamped before it report not
	 * subscribed. Example: counter 3, item set subscribed (stamp 3); clearAllSubscribeFlag moves
	 * the counter to 4, so isSubscribed returns false until setSubscribed stamps 4 again.
	 */
	private static AtomicInteger sSubTagGlobal = new AtomicInteger();

	private EntryItem(long id, boolean onlyId) {
		mId = id;
		mSubTag = sSubTagGlobal.get();
		mIdOnly = onlyId;
	}

	public static void clearAllSubscribeFlag() {
		if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 11165, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 11165, new Class[0], Void.TYPE);
		} else {
			// Only the counter moves; no item is visited, and each item's mSubscribed field keeps
			// its old value.
			sSubTagGlobal.incrementAndGet();
		}
	}

	public static EntryItem getFake(long id) {
		if (PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11168, new Class[]{Long.TYPE}, EntryItem.class)) {
			return (EntryItem) PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11168, new Class[]{Long.TYPE}, EntryItem.class);
		}
		// Not put into the cache, so obtain(id) later returns a different instance that is still
		// equal to this one by id.
		return new EntryItem(id, true);
	}

	private static WeakValueCache<Long, EntryItem> sEntryMapCache = new WeakValueCache<Long, EntryItem>();

	/**
	 * Synchronized on the class so two threads asking for a new id cannot each create and store a
	 * separate instance. A fresh item has only its id set; callers fill the rest, e.g. through
	 * extractFields.
	 */
	public static synchronized EntryItem obtain(long id) {
		if (PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11166, new Class[]{Long.TYPE}, EntryItem.class)) {
			return (EntryItem) PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11166, new Class[]{Long.TYPE}, EntryItem.class);
		}
		EntryItem item = sEntryMapCache.get(id);
		if (item == null) {
			item = new EntryItem(id, false);
			sEntryMapCache.put(id, item);
		}
		return item;
	}

	public static synchronized EntryItem optObtain(long id) {
		if (PatchProxy.isSupport(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11167, new Class[]{Long.TYPE}, EntryItem.class)) {
			return (EntryItem) PatchProxy.accessDispatch(new Object[]{Long.valueOf(id)}, null, changeQuickRedirect, true, 11167, new Class[]{Long.TYPE}, EntryItem.class);
		}
		// Never creates an item; returns whatever the cache holds for the id, which is null when
		// nothing is stored.
		return sEntryMapCache.get(id);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; reordering either side shifts
	 * every later value. The result is not put into the cache, is not id-only, and mIsLoading
	 * starts false.
	 */
	public EntryItem(Parcel in) {
		mId = in.readLong();
		mType = in.readInt();
		mName = in.readString();
		mDescription = in.readString();
		mIconUrl = in.readString();
		mSubscribeCount = in.readInt();
		mSubscribed = in.readByte() != 0;
		// The restored flag is stamped with the current generation, so a value read as true counts
		// as subscribed here.
		mSubTag = sSubTagGlobal.get();
		mShowNewTip = in.readByte() != 0;
		mWapUrl = in.readString();
		mGroupId = in.readLong();
		mPosition = in.readInt();
		mShareUrl = in.readString();
		mLabelStyle = in.readInt();
		mLabel = in.readString();
		mUserId = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 11174, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 11174, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
			return;
		}
		// The flag travels through isSubscribed(), so one cleared by generation travels as false;
		// the restored item takes the current generation.
		dest.writeLong(mId);
		dest.writeInt(mType);
		dest.writeString(mName);
		dest.writeString(mDescription);
		dest.writeString(mIconUrl);
		dest.writeInt(mSubscribeCount);
		dest.writeByte((byte) (isSubscribed() ? 1 : 0));
		dest.writeByte((byte) (mShowNewTip ? 1 : 0));
		dest.writeString(mWapUrl);
		dest.writeLong(mGroupId);
		dest.writeInt(mPosition);
		dest.writeString(mShareUrl);
		dest.writeInt(mLabelStyle);
		dest.writeString(mLabel);
		dest.writeLong(mUserId);
	}

	public void extractFields(JSONObject jsonObj) {
		if (PatchProxy.isSupport(new Object[]{jsonObj}, this, changeQuickRedirect, false, 11170, new Class[]{JSONObject.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{jsonObj}, this, changeQuickRedirect, false, 11170, new Class[]{JSONObject.class}, Void.TYPE);
			return;
		}

		// A null object leaves every field unchanged. Missing keys fall back to the opt defaults:
		// 0 for numbers, an empty string for strings, and -1 for index, matching mPosition's
		// initial value.
		if (null != jsonObj) {
			mType = jsonObj.optInt("type");
			mName = jsonObj.optString("name");
			mDescription = jsonObj.optString("description");
			mIconUrl = jsonObj.optString("icon");
			mSubscribeCount = jsonObj.optInt("subscribe_count");
			// Going through setSubscribed re-stamps the item with the current generation, so data
			// loaded after a clearAllSubscribeFlag counts again.
			setSubscribed(JsonUtils.optBoolean(jsonObj, "is_subscribed", false));
			mShowNewTip = JsonUtils.optBoolean(jsonObj, "tip_new", false);
			mGroupId = jsonObj.optLong("group_id");
			mWapUrl = jsonObj.optString("url");
			mPosition = jsonObj.optInt("index", -1);
			mLabel = jsonObj.optString("label");
			mLabelStyle = jsonObj.optInt("label_style");
			mShareUrl = jsonObj.optString("share_url");
			mUserId = jsonObj.optLong("user_id");
		}
	}

	@Override
	public String getDescription() {
		return mDescription;
	}

	@Override
	public String getIconUrl() {
		return mIconUrl;
	}

	@Override
	public long getId() {
		return mId;
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public int getUseImage4QQShare() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11175, new Class[0], Integer.TYPE)) {
			return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11175, new Class[0], Integer.TYPE);
		}
		return BaseAppData.getInstance3().getLayoutId();
	}

	@Override
	public String getShareUrl() {
		return mShareUrl;
	}

	public long getUserId() {
		return mUserId;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Folds the 64-bit id into an int as Long.hashCode does, e.g. mId 5 gives 31 + 5 = 36, so
		// equal ids always hash alike.
		result = 31 * result + (int) (mId ^ (mId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, 11169, new Class[]{Object.class}, Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, 11169, new Class[]{Object.class}, Boolean.TYPE);
		}
		if (this == obj) {
			return true;
		}
		if (null == obj || getClass() != obj.getClass()) {
			return false;
		}
		return (this.mId == ((EntryItem) obj).mId);
	}

	public boolean isIdOnly() {
		return mIdOnly;
	}

	public boolean isSubscribed() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11171, new Class[0], Boolean.TYPE)) {
			return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11171, new Class[0], Boolean.TYPE);
		}
		// Both parts must hold: a true flag stamped under an older generation reads as false.
		return mSubscribed && mSubTag == sSubTagGlobal.get();
	}

	public void setSubscribed(boolean subscribe) {
		if (PatchProxy.isSupport(new Object[]{new Byte(subscribe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11172, new Class[]{Boolean.TYPE}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{new Byte(subscribe ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11172, new Class[]{Boolean.TYPE}, Void.TYPE);
			return;
		}
		mSubscribed = subscribe;
		// Stamps the current generation whether subscribe is true or false, so the new value
		// counts from this point on.
		if (mSubTag != sSubTagGlobal.get()) {
			mSubTag = sSubTagGlobal.get();
		}
	}

	@Override
	public String toString() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11173, new Class[0], String.class)) {
			return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11173, new Class[0], String.class);
		}
		// Prints the raw mSubscribed field, which can be true while isSubscribed returns false
		// after a clear.
		return "EntryItem [mId=" + mId + ", mType=" + mType + ", mName=" + mName + ", mDescription=" + mDescription + ", mIconUrl=" + mIconUrl + ", mSubscribeCount=" + mSubscribeCount + ", mSubscribed="
				+ mSubscribed + ", mShowNewTip=" + mShowNewTip + ", mPosition=" + mPosition + ", mIsLoading=" + mIsLoading + ", mLabelStyle=" + mLabelStyle + ", mLabel=" + mLabel + ", mUserId="
				+ mUserId + "]";
	}

	/**
	 * Android reads items back through this creator, which calls the Parcel constructor.
	 */
	public static final Parcelable.Creator<EntryItem> CREATOR = new EntryItemCreator();

}
