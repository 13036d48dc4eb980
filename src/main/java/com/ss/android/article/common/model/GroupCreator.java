/*
 * Parcelable creator for Group. createFromParcel returns a patched result when
 * PatchProxy.isSupport reports a patch, and otherwise builds a Group from the Parcel; newArray
 * returns a Group array of the given size with every slot null.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GroupCreator implements Parcelable.Creator<Group> {
    public static ChangeQuickRedirect changeQuickRedirect;

    GroupCreator() {}

    public Group createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13505, new Class[]{Parcel.class}, Group.class) ? (Group) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13505, new Class[]{Parcel.class}, Group.class) : new Group(source);
    }

    public Group[] newArray(int size) {
        return new Group[size];
    }
}
