/*
 * Rebuilds ActionResponse objects from a Parcel and allocates typed arrays for them, serving as
 * the CREATOR that Android's Parcel code calls; the untyped createFromParcel and newArray only
 * forward to the typed helpers.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ActionResponseCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    ActionResponseCreator() {
    }

    public ActionResponse createActionResponse(Parcel parcel) {
        // A replacement reached through changeQuickRedirect takes over when PatchProxy finds one;
        // otherwise the Parcel constructor reads the fields in writeToParcel order.
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 13469, new Class[]{Parcel.class}, ActionResponse.class)) {
            return (ActionResponse) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 13469, new Class[]{Parcel.class}, ActionResponse.class);
        }
        return new ActionResponse(parcel);
    }

    /**
     * Returns size null slots for the Parcel code to fill; a negative size throws
     * NegativeArraySizeException.
     */
    public ActionResponse[] newActionResponseArray(int size) {
        return new ActionResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createActionResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newActionResponseArray(size);
    }

}
