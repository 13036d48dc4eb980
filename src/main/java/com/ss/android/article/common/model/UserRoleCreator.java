/*
 * Parcelable creator for UserRole, the same type that EntityConverter.toUserRole produces from
 * network entities. createFromParcel lets a PatchProxy patch answer first and otherwise constructs
 * UserRole from the Parcel; newArray returns an array filled with nulls.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserRoleCreator implements Parcelable.Creator<UserRole> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserRoleCreator() {}

    public UserRole createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13524, new Class[]{Parcel.class}, UserRole.class) ? (UserRole) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13524, new Class[]{Parcel.class}, UserRole.class) : new UserRole(source);
    }

    public UserRole[] newArray(int size) {
        return new UserRole[size];
    }
}
