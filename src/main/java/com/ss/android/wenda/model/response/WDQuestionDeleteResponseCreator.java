package com.ss.android.wenda.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Creator behind WDQuestionDeleteResponse.CREATOR. The package-private constructor means only this
 * package can create instances.
 */
public final class WDQuestionDeleteResponseCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect changeQuickRedirect;

    WDQuestionDeleteResponseCreator() {
    }

    /**
     * Rebuilds a response from the parcel, unless an installed patch handles the call instead.
     */
    public WDQuestionDeleteResponse parseResponse(Parcel paramParcel) {
        if (PatchProxy.isSupport(new Object[]{paramParcel}, this, changeQuickRedirect, false, 23902, new Class[]{Parcel.class}, WDQuestionDeleteResponse.class))
            return (WDQuestionDeleteResponse) PatchProxy.accessDispatch(new Object[]{paramParcel}, this, changeQuickRedirect, false, 23902, new Class[]{Parcel.class}, WDQuestionDeleteResponse.class);
        return new WDQuestionDeleteResponse(paramParcel);
    }

    /**
     * Returns an array of the given size with every slot null, as Parcelable.Creator expects.
     */
    public WDQuestionDeleteResponse[] newResponseArray(int paramInt) {
        return new WDQuestionDeleteResponse[paramInt];
    }

    @Override
    public Object createFromParcel(Parcel paramParcel) {
        return parseResponse(paramParcel);
    }

    @Override
    public Object[] newArray(int paramInt) {
        return newResponseArray(paramInt);
    }
}
