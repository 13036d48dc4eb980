/*
 * Rebuilds CompressedImageInfo instances from a Parcel. The Parcelable.Creator overrides are thin
 * wrappers over typed methods. readFromParcel checks PatchProxy first and, when no redirect is
 * active, calls the CompressedImageInfo Parcel constructor, which reads the fields back in the
 * order the object wrote them.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CompressedImageInfoCreator implements Parcelable.Creator {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private: only code in this package can make a creator.
   */
  CompressedImageInfoCreator() {}

  /** Reusable converter from parcel data to model object */
  public CompressedImageInfo readFromParcel(Parcel source) {
    return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, 23867, new Class[]{Parcel.class}, CompressedImageInfo.class) ? (CompressedImageInfo) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, 23867, new Class[]{Parcel.class}, CompressedImageInfo.class) : new CompressedImageInfo(source);
  }

  public CompressedImageInfo[] newTypedArray(int size) {
    return new CompressedImageInfo[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return this.readFromParcel(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return this.newTypedArray(size);
  }
}
