/*
 * Rebuilds UGCVideoEntity.Share objects from a Parcel by passing it to Share's Parcel constructor;
 * newArray returns a Share array of the given length with null slots.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Share;

public final class ShareCreator implements Parcelable.Creator<Share> {

    ShareCreator() {
    }

    @Override
    public Share createFromParcel(Parcel in) {
        return new Share(in);
    }

    @Override
    public Share[] newArray(int size) {
        return new Share[size];
    }
}
