/*
 * Rebuilds EntryItem objects from a Parcel through the Parcelable.Creator contract.
 * createFromParcel delegates to parseEntry, which can be redirected through PatchProxy before it
 * falls back to the EntryItem(Parcel) constructor. newArray delegates to newEntryArray, which
 * returns an EntryItem[] of the requested size.
 */
package com.ss.android.article.common.share.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EntryItemCreator implements Parcelable.Creator {

	/**
	 * Static redirect slot that parseEntry hands to PatchProxy.
	 */
	public static ChangeQuickRedirect changeRedirect;
	
	EntryItemCreator() {
	}

	public EntryItem parseEntry(Parcel parcel) {
		if (PatchProxy.isSupport(new Object[] {parcel}, this, changeRedirect, false, 13653, new Class[]{Parcel.class}, EntryItem.class)) {
			return (EntryItem) PatchProxy.accessDispatch(new Object[] {parcel}, this, changeRedirect, false, 13653, new Class[]{Parcel.class}, EntryItem.class);
		}
		return new EntryItem(parcel);
	}

	public EntryItem[] newEntryArray(int size) {
		return new EntryItem[size];
	}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return parseEntry(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return newEntryArray(size);
	}
}
