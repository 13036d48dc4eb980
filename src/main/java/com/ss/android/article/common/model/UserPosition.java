/*
 * Marks a span by start and end ints with an attached schema string, read by Gson from the JSON
 * keys start, end and schema, and carried between components as a Parcelable; Comment holds a list
 * of these and parcels it through UserPositionCreator.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class UserPosition implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<UserPosition> CREATOR =
            new UserPositionCreator();

    @SerializedName("schema")
    public String mSchema;

    @SerializedName("end")
    public int mEnd;

    @SerializedName("start")
    public int mStart;

    public UserPosition() {
    }

    public UserPosition(Parcel parcel) {
        // Reads start, end, then schema, the same order writeToParcel writes; start and end share
        // a type, so swapping one side alone would invert the span unnoticed.
        this.mStart = parcel.readInt();
        this.mEnd = parcel.readInt();
        this.mSchema = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13521, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13521, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeInt(this.mStart);
        parcel.writeInt(this.mEnd);
        parcel.writeString(this.mSchema);
    }

}
