/*
 * Holds a tip's id, ad id, display text, display duration and open URL, filled by Gson from the
 * snake_case JSON keys in the SerializedName annotations. It also moves between components as a
 * Parcelable, rebuilt by TipsCreator through the Parcel constructor, and supports Java
 * serialization with a fixed version id.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;

public class Tips implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Pinned so that serialized Tips stay readable across edits; changing it rejects streams
     * written with the old value.
     */
    private static final long serialVersionUID = -3386565038573538231L;
    public static final Parcelable.Creator<Tips> CREATOR =
            new TipsCreator();

    @SerializedName("ad_id")
    public long mAdId;

    @SerializedName("display_duration")
    public int mDisplayDuration;

    @SerializedName("display_info")
    public String mDisplayInfo;

    @SerializedName("tip_id")
    public long mId;

    @SerializedName("open_url")
    public String mOpenUrl;

    public Tips() {
    }

    public Tips(Parcel parcel) {
        // Order must mirror writeToParcel: long id, long ad id, string, int, string; the two longs
        // share a type, so swapping them would pass unnoticed.
        this.mId = parcel.readLong();
        this.mAdId = parcel.readLong();
        this.mDisplayInfo = parcel.readString();
        this.mDisplayDuration = parcel.readInt();
        this.mOpenUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13512, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13512, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeLong(this.mId);
        parcel.writeLong(this.mAdId);
        parcel.writeString(this.mDisplayInfo);
        parcel.writeInt(this.mDisplayDuration);
        parcel.writeString(this.mOpenUrl);
    }

}
