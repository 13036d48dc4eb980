/*
 * Parcelable holder for two image locations, each kept as both a Uri and a string; the four values
 * are independent, and nothing keeps a Uri in step with its string. writeToParcel and the Parcel
 * constructor, reached through CREATOR, must handle the fields in the same order: uri, uriStr,
 * localUri, localUriStr.
 */
package com.ss.android.account.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageModel implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Uri uri;
    private String uriStr;
    private Uri localUri;
    private String localUriStr;

    /**
     * Rebuilds instances by delegating to the Parcel constructor unless PatchProxy diverts the
     * call.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public ImageModel createFromParcel(Parcel in) {
            return PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 4935, new Class[]{Parcel.class}, ImageModel.class) ? (ImageModel) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 4935, new Class[]{Parcel.class}, ImageModel.class) : new ImageModel(in);
        }

        @Override
        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };

    public ImageModel() {
    }

    public ImageModel(Parcel in) {
        // Reads in exactly the order writeToParcel wrote; reordering either side would hand values
        // to the wrong fields. Uri's class loader is used to unparcel the two Uri values.
        this.uri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.uriStr = in.readString();
        this.localUri = (Uri) in.readParcelable(Uri.class.getClassLoader());
        this.localUriStr = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Uri getLocalUri() {
        return this.localUri;
    }

    public String getLocalUriStr() {
        return this.localUriStr;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getUriStr() {
        return this.uriStr;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setLocalUriStr(String localUriStr) {
        this.localUriStr = localUriStr;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4934, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(i)}, this, changeQuickRedirect, false, 4934, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Null Uri and string fields are written as nulls, so the reader gets them back as null.
        parcel.writeParcelable(this.uri, i);
        parcel.writeString(this.uriStr);
        parcel.writeParcelable(this.localUri, i);
        parcel.writeString(this.localUriStr);
    }
}
