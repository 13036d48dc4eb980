package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One role icon of a user, carried in User.mRoleIconList through a Parcel.
 */
public class UserIconStruct implements Parcelable {
    public static final Parcelable.Creator<UserIconStruct> CREATOR = new UserIconStructCreator();

    public UserIconStruct() {
    }

    public UserIconStruct(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
