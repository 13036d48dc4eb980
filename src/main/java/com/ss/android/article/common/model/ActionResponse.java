/*
 * Holds a server error number and tip text, filled by Gson from the JSON keys err_no and err_tips
 * and read back through the ErrorBody getters. The two fields also cross component boundaries as a
 * Parcelable, rebuilt by ActionResponseCreator through the Parcel constructor, and can be
 * Java-serialized.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.http.ErrorBody;

import java.io.Serializable;

public class ActionResponse implements Parcelable, ErrorBody, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<ActionResponse> CREATOR =
            new ActionResponseCreator();
    /**
     * Pinned so that Java serialization keeps matching across edits to the class; changing it
     * breaks reading streams written with the old value.
     */
    private static final long serialVersionUID = -3421113862435896477L;

    @SerializedName("err_no")
    public int mErrorCode;

    @SerializedName("err_tips")
    public String mErrorTips;

    public ActionResponse() {
    }

    public ActionResponse(Parcel parcel) {
        // Reads in the order writeToParcel writes: the int first, then the string.
        this.mErrorCode = parcel.readInt();
        this.mErrorTips = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String getErrorTips() {
        return mErrorTips;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // If PatchProxy reports a replacement for this method via changeQuickRedirect, the call
        // goes there and the writes below are skipped.
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13468, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13468, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeInt(this.mErrorCode);
        parcel.writeString(this.mErrorTips);
    }

}
