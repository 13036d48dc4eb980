/*
 * Carries a question's text and two image lists through a Parcel. writeToParcel writes the content
 * string, then the large images, then the thumbnails. The Parcel constructor reads them back in
 * that order, using Image.CREATOR for each list, so reordering only one side corrupts every field
 * after it.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.Image;

import java.util.List;

public class QuestionDesc implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String mContent;
    public List<Image> mLargeImages;
    public List<Image> mThumbImages;

    public QuestionDesc() {

    }

    public QuestionDesc(Parcel in) {
        mContent = in.readString();
        mLargeImages = in.createTypedArrayList(Image.CREATOR);
        // A null list written by writeTypedList reads back as null, not as an empty list.
        mThumbImages = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23875, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23875, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(mContent);
        dest.writeTypedList(mLargeImages);
        dest.writeTypedList(mThumbImages);
    }

    public static final Parcelable.Creator<QuestionDesc> CREATOR = new QuestionDescCreator();
}
