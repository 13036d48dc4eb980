/*
 * A filter reason with an id, a name and a selected flag, passed between components as a
 * Parcelable. writeToParcel writes id, then name, then the flag as one byte, and the Parcel
 * constructor reads them back in that same order, so the two must change together. CREATOR is a
 * FilterWordCreator, which calls that constructor. getSpiltName gives the part of the name after a
 * single colon.
 */
package com.ss.android.article.base.feature.feed.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * <各种过滤原因>
 *
 */
public class FilterWord implements Parcelable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public FilterWord(){}

    public FilterWord(Parcel in){
        id = in.readString();
        name = in.readString();
        // Any non-zero byte counts as selected, and writeToParcel only ever writes 1 or 0.
        isSelected = in.readByte() != 0;
    }

    public FilterWord(String id, String name, boolean is_selected) {
        this.id = id;
        this.name = name;
        this.isSelected = is_selected;
    }

    /**
     * id 为原因的唯一标识
     *
     */
    @SerializedName("id")
    public String id;

    /**
     * name 为过滤理由，例如“重复”
     *
     */
    @SerializedName("name")
    public String name;

    @SerializedName("is_selected")
    public boolean isSelected;

    public static final Parcelable.Creator<FilterWord> CREATOR = new FilterWordCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 给定一个filterword，如name是ben:本,返回本
     *
     */
    public String getSpiltName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 9919, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 9919, new Class[0], String.class);
        }
        if(name == null) return null;
        String[] word = name.split(":");
        // Only a name that splits into exactly two parts is cut, so "a:b" gives "b" while "a" and
        // "a:b:c" come back whole.
        if (word.length != 2) {
            return name;
        }
        return word[1];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9920, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 9920, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        dest.writeString(id);
        dest.writeString(name);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
