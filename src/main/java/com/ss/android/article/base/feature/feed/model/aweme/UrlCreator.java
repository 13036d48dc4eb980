/*
 * Parcelable creator for UGCVideoEntity.Url: each parcel goes to the Url constructor that reads
 * it, and newArray returns a Url array with null slots.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.Url;

public final class UrlCreator implements Parcelable.Creator<Url> {

    UrlCreator() {
    }

    @Override
    public Url createFromParcel(Parcel in) {
        return new Url(in);
    }

    @Override
    public Url[] newArray(int size) {
        return new Url[size];
    }
}
