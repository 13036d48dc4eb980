/*
 * Groups the title, body, image URL, share URL and source text of something to be shared, and
 * carries those five strings between components as a Parcelable. ShareDataCreator rebuilds
 * instances through the Parcel constructor.
 */
package com.ss.android.article.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShareData implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Parcelable.Creator<ShareData> CREATOR =
            new ShareDataCreator();

    public String mContent;
    public String mImageUrl;
    public String mShareSource;
    public String mShareUrl;
    public String mTitle;

    public ShareData() {
    }

    /**
     * Reads the strings in the exact sequence writeToParcel writes them; because all five share
     * one type, a mismatch raises no error and silently swaps values.
     */
    public ShareData(Parcel parcel) {
        this.mTitle = parcel.readString();
        this.mContent = parcel.readString();
        this.mImageUrl = parcel.readString();
        this.mShareUrl = parcel.readString();
        this.mShareSource = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A replacement registered through changeQuickRedirect, if PatchProxy finds one, runs
        // instead of the writes below.
        if (PatchProxy.isSupport(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13508, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parcel, new Integer(flags)}, this, changeQuickRedirect, false, 13508, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mContent);
        parcel.writeString(this.mImageUrl);
        parcel.writeString(this.mShareUrl);
        parcel.writeString(this.mShareSource);
    }

}
