/*
 * Recreates UGCVideoEntity.UserRelation values from a Parcel through the UserRelation Parcel
 * constructor; newArray returns a UserRelation array of the requested size whose slots start null.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.UserRelation;

public final class UserRelationCreator implements Parcelable.Creator<UserRelation> {

    UserRelationCreator() {
    }

    @Override
    public UserRelation createFromParcel(Parcel in) {
        return new UserRelation(in);
    }

    @Override
    public UserRelation[] newArray(int size) {
        return new UserRelation[size];
    }
}
