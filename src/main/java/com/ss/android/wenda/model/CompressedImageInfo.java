/*
 * Pairs an image with a separate origin URL string and carries both through a Parcel, with the
 * image first and the URL second in both directions.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.image.Image;

public class CompressedImageInfo implements Parcelable {
  public static final Creator<CompressedImageInfo> CREATOR = new CompressedImageInfoCreator();
  public static ChangeQuickRedirect changeQuickRedirect;
  public Image mImage;
  public String mOriginUrl;

  public CompressedImageInfo(Parcel parcel) {
    this.mImage = (Image) parcel.readParcelable(Image.class.getClassLoader());
    this.mOriginUrl = parcel.readString();
  }

  /**
   * Stores both arguments as given. Either one may be null, because writeParcelable and
   * writeString both accept null.
   */
  public CompressedImageInfo(Image mImage, String mOriginUrl) {
    this.mImage = mImage;
    this.mOriginUrl = mOriginUrl;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23866, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23866, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
    } else {
      parcel.writeParcelable(this.mImage, flags);
      parcel.writeString(this.mOriginUrl);
    }

  }
}
