/*
 * Carries a tip and a description string. Gson fills it from the JSON keys "tip" and
 * "description", and Android Parcelable moves it between components. writeToParcel and the Parcel
 * constructor must use the same field order, because a Parcel is read back in the order it was
 * written. CREATOR is the hook the platform uses to rebuild instances, and it delegates to that
 * constructor.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseModel implements Parcelable {
    /**
     * Parcelable requires this static CREATOR. createFromParcel defers to a PatchProxy patch when
     * one is registered, and otherwise calls the Parcel constructor.
     */
    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        ChangeQuickRedirect changeQuickRedirect;

        public BaseModel createFromParcel(Parcel source) {
            if (PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 4912, new Class[]{Parcel.class}, BaseModel.class)) {
                return (BaseModel) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 4912, new Class[]{Parcel.class}, BaseModel.class);
            }
            return new BaseModel(source);
        }

        // Returns an array of the requested size with every slot null. The platform fills it when
        // unparcelling arrays.
        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("description")
    private String description;
    @SerializedName("tip")
    private String tip;

    public BaseModel() {
    }

    /**
     * Reads tip first and then description, mirroring writeToParcel. Swapping either side alone
     * would put each value in the other field.
     */
    public BaseModel(Parcel in) {
        this.tip = in.readString();
        this.description = in.readString();
    }

    public String getDescription() {
        return this.description;
    }

    public String getTip() {
        return this.tip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order, tip then description, is the contract the Parcel constructor relies on. Any
     * new field must be appended at the same position on both sides.
     */
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 4911, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 4911, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(this.tip);
        dest.writeString(this.description);
    }
}
