/*
 * A Parcelable.Creator that rebuilds ShortVideoRawAdData from a Parcel and makes arrays for it.
 * The raw-typed interface methods createFromParcel and newArray return Object and hand off to the
 * typed createFromParcel2 and newArray2.
 */
package com.ss.android.ad.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShortVideoRawAdDataCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    ShortVideoRawAdDataCreator() {
    }

    /**
     * Reading the parcel is left entirely to the ShortVideoRawAdData(Parcel) constructor. When
     * PatchProxy reports a patch, the patch builds the object instead.
     */
    public ShortVideoRawAdData createFromParcel2(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 5518, new Class[]{Parcel.class}, ShortVideoRawAdData.class)) {
            return (ShortVideoRawAdData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 5518, new Class[]{Parcel.class}, ShortVideoRawAdData.class);
        } else {
            return new ShortVideoRawAdData(source);
        }
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // This wraps the typed method so the raw Parcelable.Creator interface is satisfied while
        // the object is still built in one place.
        return createFromParcel2(source);
    }

    public ShortVideoRawAdData[] newArray2(int size) {
        // The array's elements start as null and are filled by whoever asked for the array.
        return new ShortVideoRawAdData[size];
    }

    @Override
    public Object[] newArray(int size) {
        return newArray2(size);
    }
}
