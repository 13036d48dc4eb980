/*
 * Reads UGCVideoEntity.UrlList objects back from a Parcel by calling UrlList's Parcel constructor;
 * newArray allocates a UrlList array of the given size, all null.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.UrlList;

public final class UrlListCreator implements Parcelable.Creator<UrlList> {

    UrlListCreator() {
    }

    @Override
    public UrlList createFromParcel(Parcel in) {
        return new UrlList(in);
    }

    @Override
    public UrlList[] newArray(int size) {
        return new UrlList[size];
    }
}
