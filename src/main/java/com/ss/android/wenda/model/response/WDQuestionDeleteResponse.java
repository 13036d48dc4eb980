/*
 * Server reply to a question delete, holding its error number, tips and question id, that can be
 * written to and rebuilt from an Android Parcel. writeToParcel writes the three fields, and
 * CREATOR reads them back in the same order through the Parcel constructor.
 */
package com.ss.android.wenda.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class WDQuestionDeleteResponse implements Parcelable
{
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<WDQuestionDeleteResponse> CREATOR = new WDQuestionDeleteResponseCreator();
    public int mErrNo;
    public String mErrTips;
    public String mQid;

    /**
     * Reads the int, then the tips, then the id, which is the order writeToParcel writes them.
     * Changing one order without the other would put values into the wrong fields.
     */
    public WDQuestionDeleteResponse(Parcel parcel)
    {
        this.mErrNo = parcel.readInt();
        this.mErrTips = parcel.readString();
        this.mQid = parcel.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        if (PatchProxy.isSupport(new Object[] { parcel, new Integer(flags) }, this, changeQuickRedirect, false, 23901, new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE))
        {
            PatchProxy.accessDispatch(new Object[] { parcel, new Integer(flags) }, this, changeQuickRedirect, false, 23901, new Class[] { Parcel.class, Integer.TYPE }, Void.TYPE);
            return;
        }
        parcel.writeInt(this.mErrNo);
        parcel.writeString(this.mErrTips);
        parcel.writeString(this.mQid);
    }
}
