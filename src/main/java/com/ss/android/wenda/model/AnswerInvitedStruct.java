/*
 * Holds one invited-question entry with its counts, title and schema links. It can be passed
 * between Android components as a Parcelable or by Java serialization. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AnswerInvitedStruct implements Parcelable, Serializable
{
    public static final Creator<AnswerInvitedStruct> CREATOR = new AnswerInvitedStructCreator();
    /**
     * Not written to the parcel, so an instance rebuilt through CREATOR has behot_time 0; default
     * Java serialization does keep it.
     */
    public long behot_time;
    public int follow_count;
    public String list_schema;
    public int nice_ans_count;
    public int normal_ans_count;
    public String post_answer_schema;
    public String qid;
    public String title;

    public AnswerInvitedStruct()
    {
    }

    protected AnswerInvitedStruct(Parcel parcel)
    {
        // Order must mirror writeToParcel field for field; swapping two int reads would silently
        // exchange their values.
        this.qid = parcel.readString();
        this.normal_ans_count = parcel.readInt();
        this.nice_ans_count = parcel.readInt();
        this.follow_count = parcel.readInt();
        this.title = parcel.readString();
        this.list_schema = parcel.readString();
        this.post_answer_schema = parcel.readString();
    }

    public int describeContents()
    {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        parcel.writeString(this.qid);
        parcel.writeInt(this.normal_ans_count);
        parcel.writeInt(this.nice_ans_count);
        parcel.writeInt(this.follow_count);
        parcel.writeString(this.title);
        parcel.writeString(this.list_schema);
        parcel.writeString(this.post_answer_schema);
    }
}
