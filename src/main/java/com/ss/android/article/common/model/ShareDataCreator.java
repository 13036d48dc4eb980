/*
 * Rebuilds ShareData from a Parcel for Android's Parcelable machinery. A PatchProxy check on
 * changeQuickRedirect runs first and may supply the result; otherwise the ShareData Parcel
 * constructor builds the object. newArray makes an array of the requested length filled with
 * nulls.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShareDataCreator implements Parcelable.Creator<ShareData> {
    public static ChangeQuickRedirect changeQuickRedirect;

    ShareDataCreator() {}

    public ShareData createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13509, new Class[]{Parcel.class}, ShareData.class) ? (ShareData) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13509, new Class[]{Parcel.class}, ShareData.class) : new ShareData(source);
    }

    public ShareData[] newArray(int size) {
        return new ShareData[size];
    }
}
