/*
 * Rebuilds BaseAttribute objects from a Parcel through the raw Parcelable.Creator interface, whose
 * createFromParcel and newArray just delegate to the typed helpers createAttribute and
 * createArray.
 */
package com.bytedance.frameworks.plugin.dependency;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BaseAttributeCreator
implements Parcelable.Creator {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Package-private, so only code in this package, such as BaseAttribute.CREATOR, can create one.
   */
  BaseAttributeCreator() {
  }

  public BaseAttribute createAttribute(Parcel parcel) {

    if(PatchProxy.isSupport(new Object[]{ parcel}, this, changeQuickRedirect, false, 2747, new Class[]{ Parcel.class}, BaseAttribute.class)){
      return (BaseAttribute) PatchProxy.accessDispatch(new Object[]{ parcel}, this, changeQuickRedirect, false, 2747, new Class[]{ Parcel.class}, BaseAttribute.class);
    }

    return new BaseAttribute(parcel);
  }

  /**
   * Returns an array of the requested length whose elements all start as null.
   */
  public BaseAttribute[] createArray(int size) {
    return new BaseAttribute[size];
  }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return createAttribute(parcel);
  }

  @Override
  public Object[] newArray(int size) {
    return createArray(size);
  }
}
