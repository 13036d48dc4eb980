/*
 * Parcelable creator that rebuilds delete responses from a Parcel and makes typed arrays for them.
 * The untyped Creator methods forward to the typed ones.
 */
package com.ss.android.wenda.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class WDQuestionDeleteResponseCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, so code outside this package cannot create one; the response class holds an
     * instance as its CREATOR.
     */
    WDQuestionDeleteResponseCreator() {
    }

    public WDQuestionDeleteResponse parseResponse(Parcel parcel) {
        if (PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 23902, new Class[]{Parcel.class}, WDQuestionDeleteResponse.class))
            return (WDQuestionDeleteResponse) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 23902, new Class[]{Parcel.class}, WDQuestionDeleteResponse.class);
        return new WDQuestionDeleteResponse(parcel);
    }

    public WDQuestionDeleteResponse[] newResponseArray(int size) {
        // Each slot of the returned array is null.
        return new WDQuestionDeleteResponse[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return parseResponse(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newResponseArray(size);
    }
}
