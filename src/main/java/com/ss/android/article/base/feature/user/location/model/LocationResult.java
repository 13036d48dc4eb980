/*
 * Holds a province and an area name and carries them across Android Parcels. writeToParcel writes
 * province then area, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order, so the two must change together. toString joins the names for display.
 */
package com.ss.android.article.base.feature.user.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationResult implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Required by the Parcelable contract. createFromParcel delegates to the Parcel constructor
     * unless PatchProxy.isSupport reports a redirect, in which case accessDispatch supplies the
     * object instead.
     */
    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LocationResult createFromParcel(Parcel parcel) {
            return PatchProxy.isSupport(new Object[]{parcel}, this, changeQuickRedirect, false, 11745, new Class[]{Parcel.class}, LocationResult.class) ? (LocationResult) PatchProxy.accessDispatch(new Object[]{parcel}, this, changeQuickRedirect, false, 11745, new Class[]{Parcel.class}, LocationResult.class) : new LocationResult(parcel);
        }

        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
    public String area;
    public String province;

    /**
     * Returns 0 because only strings are written and no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public LocationResult() {
    }

    public LocationResult(Parcel parcel) {
        this.province = parcel.readString();
        this.area = parcel.readString();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11743, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11743, new Class[0], String.class);
        } else if (StringUtils.isEmpty(this.province)) {
            return "";
        } else {
            return StringUtils.isEmpty(this.area) ? this.province : this.province + this.area;
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11744, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 11744, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.province);
        parcel.writeString(this.area);
    }
}
