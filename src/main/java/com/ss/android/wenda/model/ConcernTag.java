/*
 * Describes a tag by mCid, name and schema, and sends them through a Parcel in that order. equals
 * and hashCode use only mCid, so tags that share an mCid collapse into one entry in hash sets and
 * maps.
 */
package com.ss.android.wenda.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ConcernTag implements Parcelable {
  public static final Creator<ConcernTag> CREATOR = new ConcernTagCreator();
  public static ChangeQuickRedirect changeQuickRedirect;
  public String mCid;
  public String mName;
  public String mSchema;

  public ConcernTag() {
  }

  /**
   * Reads mCid, name and schema in the order writeToParcel writes them.
   */
  public ConcernTag(Parcel parcel) {
    this.mCid = parcel.readString();
    this.mName = parcel.readString();
    this.mSchema = parcel.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns false when the other object is not a ConcernTag or when its mCid is null. Otherwise
   * the mCid strings must match, so two tags that both have a null mCid are not equal.
   */
  @Override
  public boolean equals(Object other) {
    boolean result = false;
    if (PatchProxy.isSupport(new Object[]{other}, this, changeQuickRedirect, false, 23869, new Class[]{Object.class}, Boolean.TYPE)) {
      result = (Boolean) PatchProxy.accessDispatch(new Object[]{other}, this, changeQuickRedirect, false, 23869, new Class[]{Object.class}, Boolean.TYPE);
    } else if (other instanceof ConcernTag) {
      ConcernTag tag = (ConcernTag) other;
      if (tag.mCid != null) {
        result = tag.mCid.equals(this.mCid);
      }
    }

    return result;
  }

  /**
   * Returns zero for a null mCid and otherwise the hash of mCid, so tags that are equal always get
   * the same hash.
   */
  @Override
  public int hashCode() {
    int hash = 0;
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23870, new Class[0], Integer.TYPE)) {
      hash = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23870, new Class[0], Integer.TYPE);
    } else if (this.mCid != null) {
      hash = this.mCid.hashCode();
    }

    return hash;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags) {
    if (PatchProxy.isSupport(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23868, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{parcel, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 23868, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
    } else {
      parcel.writeString(this.mCid);
      parcel.writeString(this.mName);
      parcel.writeString(this.mSchema);
    }

  }
}
