/*
 * Parcelable creator for UGCVideoEntity.Status: createFromParcel hands the parcel to the Status
 * constructor that reads it, and newArray makes a sized array of nulls.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Status;

public final class StatusCreator implements Parcelable.Creator<Status> {

    StatusCreator() {
    }

    @Override
    public Status createFromParcel(Parcel in) {
        return new Status(in);
    }

    @Override
    public Status[] newArray(int size) {
        return new Status[size];
    }
}
