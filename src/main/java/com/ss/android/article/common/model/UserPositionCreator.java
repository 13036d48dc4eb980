/*
 * Parcelable creator for UserPosition. The static changeQuickRedirect field feeds the PatchProxy
 * check at the start of createFromParcel; if no patch applies, the UserPosition Parcel constructor
 * builds the object. newArray only allocates, leaving each slot null.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserPositionCreator implements Parcelable.Creator<UserPosition> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserPositionCreator() {}

    public UserPosition createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13522, new Class[]{Parcel.class}, UserPosition.class) ? (UserPosition) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13522, new Class[]{Parcel.class}, UserPosition.class) : new UserPosition(source);
    }

    public UserPosition[] newArray(int size) {
        return new UserPosition[size];
    }
}
