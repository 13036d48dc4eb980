/*
 * Rebuilds UserPermission objects from a Parcel through UserPermission(Parcel), and makes arrays
 * of them, as the Parcelable.Creator the platform calls.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserPermissionCreator implements Parcelable.Creator<UserPermission> {

    UserPermissionCreator() {
    }

    @Override
    public UserPermission createFromParcel(Parcel in) {
        return new UserPermission(in);
    }

    @Override
    public UserPermission[] newArray(int size) {
        return new UserPermission[size];
    }
}
