/*
 * Lightweight question record with id, title, schema string and answer count that can move between
 * components as a Parcelable. writeToParcel and the Parcel constructor use the same order, three
 * strings followed by the int count, so a change to either side needs the same change to the
 * other.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SimpleQuestion implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String mQid;
    public String mTitle;
    public String mSchema;
    public int mAnswerNum;

    public SimpleQuestion() {
    }

    public SimpleQuestion(Parcel in) {
        mQid = in.readString();
        mTitle = in.readString();
        mSchema = in.readString();
        mAnswerNum = in.readInt();
    }

    public static final Parcelable.Creator<SimpleQuestion> CREATOR = new SimpleQuestionCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // When PatchProxy redirects this method, none of the four fields is written here.
        if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23877, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, 23877, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(mQid);
        dest.writeString(mTitle);
        dest.writeString(mSchema);
        dest.writeInt(mAnswerNum);
    }
}
