/*
 * Rebuilds UGCVideoEntity.UserInfo from a Parcel by handing it to UserInfo's Parcel constructor;
 * newArray gives a UserInfo array of the requested size with null slots.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.UserInfo;

public final class UserInfoCreator implements Parcelable.Creator<UserInfo> {

    UserInfoCreator() {
    }

    @Override
    public UserInfo createFromParcel(Parcel in) {
        return new UserInfo(in);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
