/*
 * Parcelable creator for User. createFromParcel defers to PatchProxy.accessDispatch when isSupport
 * is true, and otherwise calls the User Parcel constructor; newArray returns a new User array of
 * the requested size.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserCreator implements Parcelable.Creator<User> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The package-private constructor means only code in this package can create the creator.
     */
    UserCreator() {}

    public User createFromParcel(Parcel source) {
        return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 13518, new Class[]{Parcel.class}, User.class) ? (User) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 13518, new Class[]{Parcel.class}, User.class) : new User(source);
    }

    public User[] newArray(int size) {
        return new User[size];
    }
}
