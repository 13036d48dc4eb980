/*
 * Stores a longitude, latitude and place text, mapped by Gson from the JSON keys longitude,
 * latitude and position, and carries them between components as a Parcelable or through Java
 * serialization. GeographyCreator rebuilds instances with the Parcel constructor, which must read
 * the three fields in the order writeToParcel writes them.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and editing
 * fields or methods changes it for serialized copies.
 */
public class Geography implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<Geography> CREATOR =
            new GeographyCreator();

    @SerializedName("longitude")
    public float mLongitude;

    @SerializedName("latitude")
    public float mLatitude;

    @SerializedName("position")
    public String mPosition;

    public Geography() {
    }

    public Geography(float longitude, float latitude, String position) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
        this.mPosition = position;
    }

    public Geography(Parcel parcel) {
        // Floats are read back bit for bit, so coordinates survive a parcel round trip without
        // rounding.
        this.mLongitude = parcel.readFloat();
        this.mLatitude = parcel.readFloat();
        this.mPosition = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13502, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13502, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeFloat(this.mLongitude);
        parcel.writeFloat(this.mLatitude);
        parcel.writeString(this.mPosition);
    }

}
