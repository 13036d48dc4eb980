/*
 * Carries a chosen province and area between screens as a Parcelable intent extra. Parcel writing
 * and reading use the same order, province then area, which the two sides must keep in step.
 */
package com.ss.android.mine.profile.location.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;

public class LocationResult implements Parcelable {

    public String province;
    public String area;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gives "" without a province, the province alone without an area, and otherwise the two
     * joined with no separator.
     */
    @Override
    public String toString() {
        if (StringUtils.isEmpty(province)) {
            return "";
        }
        if (StringUtils.isEmpty(area)) {
            return province;
        }

        return province + area;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.area);
    }

    public LocationResult() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing one order without the other
     * swaps the values.
     */
    protected LocationResult(Parcel in) {
        this.province = in.readString();
        this.area = in.readString();
    }

    public static final Creator<LocationResult> CREATOR = new Creator<LocationResult>() {
        @Override
        public LocationResult createFromParcel(Parcel source) {
            return new LocationResult(source);
        }

        @Override
        public LocationResult[] newArray(int size) {
            return new LocationResult[size];
        }
    };
}
