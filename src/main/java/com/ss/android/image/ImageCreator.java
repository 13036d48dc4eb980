/*
 * Parcelable.Creator that rebuilds Image objects from a Parcel. The raw interface methods delegate
 * to typed versions, which construct Image through its Parcel constructor or allocate Image
 * arrays.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImageCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect sPatchRedirect;

    ImageCreator() {
    }

    /**
     * If PatchProxy reports a replacement for this method, its result is returned instead of a
     * newly read Image.
     */
    public Image createImage(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, sPatchRedirect, false, 16779, new Class[]{Parcel.class}, Image.class)) {
            return (Image) PatchProxy.accessDispatch(new Object[]{source}, this, sPatchRedirect, false, 16779, new Class[]{Parcel.class}, Image.class);
        } else {
            return new Image(source);
        }
    }

    /**
     * Elements start as null; a negative size throws NegativeArraySizeException.
     */
    public Image[] newImageArray(int size) {
        return new Image[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createImage(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newImageArray(i);
    }
}
