/*
 * Parcelable creator for UGCVideoEntity.UserRelationCount: createFromParcel passes the Parcel to
 * the UserRelationCount constructor that reads it, and newArray allocates a null-filled
 * UserRelationCount array of the given length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.UserRelationCount;

public final class UserRelationCountCreator implements Parcelable.Creator<UserRelationCount> {

    UserRelationCountCreator() {
    }

    @Override
    public UserRelationCount createFromParcel(Parcel in) {
        return new UserRelationCount(in);
    }

    @Override
    public UserRelationCount[] newArray(int size) {
        return new UserRelationCount[size];
    }
}
