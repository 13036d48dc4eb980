/*
 * Creates UserIconStruct objects and arrays when a Parcel is unpacked. createFromParcel first
 * checks PatchProxy with changeQuickRedirect and this instance, returning the patched object when
 * a patch is supported; otherwise it builds the struct from the Parcel. newArray returns an array
 * of the given size holding nulls.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserIconStructCreator implements Parcelable.Creator<UserIconStruct> {
    public static ChangeQuickRedirect changeQuickRedirect;

    UserIconStructCreator() {}

    public UserIconStruct createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13520, new Class[]{Parcel.class}, UserIconStruct.class) ? (UserIconStruct) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13520, new Class[]{Parcel.class}, UserIconStruct.class) : new UserIconStruct(source);
    }

    public UserIconStruct[] newArray(int size) {
        return new UserIconStruct[size];
    }
}
