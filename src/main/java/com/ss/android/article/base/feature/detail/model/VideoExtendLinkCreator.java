/*
 * Parcelable creator for ArticleInfo.VideoExtendLink. It rebuilds a link through the link's Parcel
 * constructor and makes typed arrays of the requested size.
 */
package com.ss.android.article.base.feature.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoExtendLinkCreator implements Parcelable.Creator<ArticleInfo.VideoExtendLink> {
    @Override
    public ArticleInfo.VideoExtendLink createFromParcel(Parcel source) {
        return new ArticleInfo.VideoExtendLink(source);
    }

    @Override
    public ArticleInfo.VideoExtendLink[] newArray(int size) {
        return new ArticleInfo.VideoExtendLink[size];
    }
}
