/*
 * Carries an answer's short content along with its large and thumbnail image lists, and writes
 * them to and reads them from a Parcel in the same order.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.Image;

import java.util.List;

public class AnswerAbstract implements Parcelable {
  public static final Creator<AnswerAbstract> CREATOR = new AnswerAbstractCreator();
  public static ChangeQuickRedirect changeQuickRedirect;
  public List<Image> mLargeImageList;
  public String mContent;
  public List<Image> mThumbImageList;

  public AnswerAbstract() {
  }

  /**
   * Reads content, then the large list, then the thumb list, matching writeToParcel. A list that
   * was written as null comes back as null, not as an empty list.
   */
  public AnswerAbstract(Parcel parcel) {
    this.mContent = parcel.readString();
    this.mLargeImageList = parcel.createTypedArrayList(Image.CREATOR);
    this.mThumbImageList = parcel.createTypedArrayList(Image.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23862, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23862, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
    } else {
      parcel.writeString(this.mContent);
      parcel.writeTypedList(this.mLargeImageList);
      parcel.writeTypedList(this.mThumbImageList);
    }

  }
}
