/*
 * Parcelable creator for UGCVideoEntity.User: createFromParcel builds a User through its Parcel
 * constructor, and newArray returns a User array of that length.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.User;

public final class UserCreator implements Parcelable.Creator<User> {

    UserCreator() {
    }

    @Override
    public User createFromParcel(Parcel in) {
        return new User(in);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
