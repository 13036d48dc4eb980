package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Why some answers of a question are folded: the title shown above them and the page that
 * explains the rule.
 */
public class AnswerFoldReason implements Parcelable {
    public static final Creator<AnswerFoldReason> CREATOR = new AnswerFoldReasonCreator();
    public String mOpenUrl;
    public String mTitle;

    public AnswerFoldReason() {
    }

    public AnswerFoldReason(Parcel parcel) {
        this.mOpenUrl = parcel.readString();
        this.mTitle = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.mOpenUrl);
        parcel.writeString(this.mTitle);
    }
}
