/*
 * Parcelable creator for UGCVideoEntity.TiktokParty: createFromParcel passes the Parcel to the
 * TiktokParty constructor to read, and newArray allocates an array of the requested size.
 */
package com.ss.android.article.base.feature.feed.model.aweme;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.article.base.feature.feed.model.aweme.UGCVideoEntity.TiktokParty;

public final class TiktokPartyCreator implements Parcelable.Creator<TiktokParty> {

    TiktokPartyCreator() {
    }

    @Override
    public TiktokParty createFromParcel(Parcel in) {
        return new TiktokParty(in);
    }

    @Override
    public TiktokParty[] newArray(int size) {
        return new TiktokParty[size];
    }
}
