/*
 * Pairs a role name with a UserRoleDisplayType and carries both between components as a
 * Parcelable, rebuilt by UserRoleCreator through the Parcel constructor.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserRole implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<UserRole> CREATOR =
            new UserRoleCreator();
    public UserRoleDisplayType mDisplayType;
    public String mRoleName;

    public UserRole() {
    }

    public UserRole(Parcel parcel) {
        this.mRoleName = parcel.readString();
        int roleDisplayTypeIndex = parcel.readInt();
        // The enum arrives as its ordinal, with -1 meaning null: for example 2 yields BLUE, while
        // any other negative or too-large index throws ArrayIndexOutOfBoundsException.
        this.mDisplayType = roleDisplayTypeIndex == -1 ? null : UserRoleDisplayType.values()[roleDisplayTypeIndex];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13523, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13523, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.mRoleName);
        // Writer and reader depend on UserRoleDisplayType keeping its declared order, since only
        // the position is stored.
        parcel.writeInt(this.mDisplayType == null ? -1 : this.mDisplayType.ordinal());
    }

}
