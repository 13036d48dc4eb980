/*
 * Parcelable creator that rebuilds Geography from a Parcel. createFromParcel asks PatchProxy
 * whether a patch takes the call and returns the patch's result if so; otherwise it passes the
 * Parcel to the Geography constructor.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GeographyCreator implements Parcelable.Creator<Geography> {
    public static ChangeQuickRedirect changeQuickRedirect;

    GeographyCreator() {}

    public Geography createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13503, new Class[]{Parcel.class}, Geography.class) ? (Geography) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13503, new Class[]{Parcel.class}, Geography.class) : new Geography(source);
    }

    public Geography[] newArray(int size) {
        return new Geography[size];
    }
}
