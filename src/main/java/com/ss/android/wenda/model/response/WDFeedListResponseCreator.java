/*
 * Rebuilds WDFeedListResponse objects from a Parcel by handing the parcel to their Parcel
 * constructor, and makes typed arrays of them for Parcelable unmarshalling.
 */
package com.ss.android.wenda.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for WDFeedListResponse: builds it through its Parcel constructor.
 */
public final class WDFeedListResponseCreator implements Parcelable.Creator<WDFeedListResponse> {
    /**
     * Package-private, so only code in this package can create the creator.
     */
    WDFeedListResponseCreator() {
    }

    @Override
    public WDFeedListResponse createFromParcel(Parcel parcel) {
        return new WDFeedListResponse(parcel);
    }

    @Override
    public WDFeedListResponse[] newArray(int size) {
        return new WDFeedListResponse[size];
    }
}
