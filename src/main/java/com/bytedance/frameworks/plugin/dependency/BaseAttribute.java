/*
 * Carries a package name and a version code as a value object that can be passed through a Parcel.
 * equals and hashCode both use the two fields, so attributes with the same name and version count
 * as equal in maps and sets. writeToParcel writes the string and then the int, and the Parcel
 * constructor reads them back in that order, so the two must change together. CREATOR hands parcel
 * reading to BaseAttributeCreator. Each overridden method first offers its call to PatchProxy, and
 * when a redirect is reported it returns that result and skips the body.
 */
package com.bytedance.frameworks.plugin.dependency;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BaseAttribute implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String mPackageName;

    public int mVersionCode;

    public BaseAttribute() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; swapping either side would read the
     * version int where the name string is expected.
     */
    public BaseAttribute(Parcel in) {
        mPackageName = in.readString();
        mVersionCode = in.readInt();
    }

    public BaseAttribute(String packageName, int versionCode) {
        mPackageName = packageName;
        mVersionCode = versionCode;
    }

    @Override
    public boolean equals(Object obj) {

        if(PatchProxy.isSupport(new Object[]{ obj}, this, changeQuickRedirect, false, 2745, new Class[]{ Object.class}, boolean.class)){
            return (Boolean) PatchProxy.accessDispatch(new Object[]{ obj}, this, changeQuickRedirect, false, 2745, new Class[]{ Object.class}, boolean.class);
        }

        if (this == obj) {
            return true;
        } else if (obj == null || getClass() != obj.getClass()) {
            return false;
        } else {
            BaseAttribute attr = (BaseAttribute) obj;
            // Both fields must match, and a null name equals only another null name; for example
            // ("a",3) equals ("a",3) but not ("a",4) or (null,3).
            return mVersionCode == attr.mVersionCode && (mPackageName != null ? mPackageName.equals(attr.mPackageName) : attr.mPackageName == null);
        }
    }

    @Override
    public int hashCode() {

        if(PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 2746, new Class[]{}, int.class)){
            return (Integer) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 2746, new Class[]{}, int.class);
        }

        // A null name hashes as 0, so (null,5) gives 31*0+5 = 5; equal attributes always get equal
        // hashes because both methods use the same two fields.
        int result = mPackageName != null ? mPackageName.hashCode() : 0;
        result = 31 * result + mVersionCode;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        if(PatchProxy.isSupport(new Object[]{ dest,new Integer(flags)}, this, changeQuickRedirect, false, 2744, new Class[]{ Parcel.class, int.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{ dest,new Integer(flags)}, this, changeQuickRedirect, false, 2744, new Class[]{ Parcel.class, int.class}, void.class);
            return;
        }

        dest.writeString(mPackageName);
        dest.writeInt(mVersionCode);
    }

    public static final Parcelable.Creator<BaseAttribute> CREATOR = new BaseAttributeCreator();
}
