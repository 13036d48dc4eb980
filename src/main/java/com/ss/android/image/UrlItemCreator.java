/*
 * Parcelable.Creator for Image.UrlItem. createFromParcel and newArray pass through to typed
 * methods that either build an item with UrlItem's Parcel constructor or allocate a UrlItem array.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UrlItemCreator implements Parcelable.Creator {
    public static ChangeQuickRedirect sPatchRedirect;

    UrlItemCreator() {
    }

    /**
     * When PatchProxy has a registered replacement, that replacement supplies the result instead
     * of the Parcel constructor.
     */
    public Image.UrlItem createUrlItem(Parcel source) {
        if (PatchProxy.isSupport(new Object[]{source}, this, sPatchRedirect, false, 16781, new Class[]{Parcel.class}, Image.UrlItem.class)) {
            return (Image.UrlItem) PatchProxy.accessDispatch(new Object[]{source}, this, sPatchRedirect, false, 16781, new Class[]{Parcel.class}, Image.UrlItem.class);
        } else {
            return new Image.UrlItem(source);
        }
    }

    /**
     * The array holds nulls; a negative size throws NegativeArraySizeException.
     */
    public Image.UrlItem[] newUrlItemArray(int size) {
        return new Image.UrlItem[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createUrlItem(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newUrlItemArray(i);
    }
}
