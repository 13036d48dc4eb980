/*
 * Rebuilds EntryItem objects and arrays from Parcels for Android. The raw Parcelable.Creator
 * methods createFromParcel and newArray forward to the typed fromParcel and createArray. The
 * constructor is package-private, so code outside this package reaches the creator through
 * EntryItem.CREATOR.
 */
package com.ss.android.article.base.feature.subscribe.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class EntryItemCreator implements Parcelable.Creator {

	public static ChangeQuickRedirect changeQuickRedirect;

    EntryItemCreator() {
    }

    public EntryItem fromParcel(Parcel parcel) {
	    if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 11176, new Class[]{Parcel.class}, EntryItem.class)) {
		    return (EntryItem) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 11176, new Class[]{Parcel.class}, EntryItem.class);
	    }
	    return new EntryItem(parcel);
    }

    public EntryItem[] createArray(int size) {
        // Every slot of the returned array starts null.
        return new EntryItem[size];
    }

	@Override
	public Object createFromParcel(Parcel source) {
		return fromParcel(source);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}
}
