/*
 * Parcelable creator for Tips. Each createFromParcel call either returns what an active PatchProxy
 * patch dispatches or constructs Tips from the Parcel; newArray allocates a Tips array of length
 * size whose elements start null.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class TipsCreator implements Parcelable.Creator<Tips> {
    public static ChangeQuickRedirect changeQuickRedirect;

    TipsCreator() {}

    public Tips createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13513, new Class[]{Parcel.class}, Tips.class) ? (Tips) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13513, new Class[]{Parcel.class}, Tips.class) : new Tips(source);
    }

    public Tips[] newArray(int size) {
        return new Tips[size];
    }
}
