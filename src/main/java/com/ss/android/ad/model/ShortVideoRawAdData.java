/*
 * Extends BaseAd with a short-video feed ad's extra fields, which Gson fills from the JSON keys
 * named in @SerializedName, and makes them Parcelable. writeToParcel and the Parcel constructor
 * must keep the same field order, because reading back is purely positional. checkHide replaces
 * the base rule with one built on the download URL and an int hide flag. Fields declared here with
 * BaseAd's names hide the base ones, so code that holds the object as a BaseAd reads the base
 * copies.
 */
package com.ss.android.ad.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.AdServiceProxy;
import com.ss.android.common.ad.AdEventLogger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class ShortVideoRawAdData extends BaseAd implements Parcelable {
    /**
     * String type names; they hide BaseAd's int constants of the same names, so inside this class
     * TYPE_APP and the others are strings.
     */
    public static final String TYPE_WEB = "web";
    public static final String TYPE_APP = "app";
    public static final String TYPE_ACTION = "action";
    public static final String TYPE_COUNSEL = "counsel";
    public static final String TYPE_FORM = "form";
    public static final String TYPE_LOCATION_COUNSEL = "location_counsel";
    public static final String TYPE_LOCATION_FORM = "location_form";
    public static final String TYPE_LOCATION_ACTION = "location_action";
    public static final String TYPE_DISCOUNT = "discount";
    public static final int SOURCE_BTN_TYPE = 1;
    public static final int TWO_BTN_TYPE = 2;
    public static final String EVENT_TAG = "draw_ad";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Parcelable.Creator<ShortVideoRawAdData> CREATOR = new ShortVideoRawAdDataCreator();
    @SerializedName("app_name")
    public String mAppName;
    @SerializedName("download_url")
    public String mDownloadUrl;
    @SerializedName("package_name")
    public String mPackageName;
    /**
     * An int here, unlike the base boolean; checkHide treats only the value 1 as set.
     */
    @SerializedName("hide_if_exists")
    public int mHideIfExists;
    @SerializedName("draw_log_extra")
    public String mDrawLogExtra;
    @SerializedName("phone_number")
    public String mPhoneNumber;
    @SerializedName("dial_action_type")
    public int mDialActionType;
    @SerializedName("form_url")
    public String mFormUrl;
    @SerializedName("form_width")
    public int mFormWidth;
    @SerializedName("form_height")
    public int mFormHeight;
    /**
     * Filled by Gson from track_url_list; it is a separate field from BaseAd.mTrackUrl, which
     * BaseAd.sendShowAdEvent reads.
     */
    @SerializedName("track_url_list")
    public List<String> mTrackUrl;
    @SerializedName("click_track_url_list")
    public List<String> mClickTrackUrl;
    @SerializedName("play_track_url_list")
    public List<String> mPlayTrackUrl;
    @SerializedName("active_play_track_url_list")
    public List<String> mActivePlayTrackUrl;
    @SerializedName("effective_play_track_url_list")
    public List<String> mEffectivePlayTrackUrl;
    @SerializedName("playover_track_url_list")
    public List<String> mPlayOverTrackUrl;
    @SerializedName("effective_play_time")
    public long mEffectivePlayTime;
    @SerializedName("button_style")
    public int mButtonStyle;
    @SerializedName("show_type")
    public int mShowType;
    @SerializedName("auto_open")
    public int mLinkMode;
    @SerializedName("download_mode")
    public int mDownloadMode;

    /**
     * No-argument constructor, which Gson uses when it creates instances.
     */
    public ShortVideoRawAdData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so a change on one side must be
     * mirrored on the other. Only fields declared in this class are read; inherited ones such as
     * mId keep their defaults.
     */
    public ShortVideoRawAdData(Parcel in) {
        mDrawLogExtra = in.readString();
        mHideIfExists = in.readInt();
        mAppName = in.readString();
        mDownloadUrl = in.readString();
        mPackageName = in.readString();
        mPhoneNumber = in.readString();
        mDialActionType = in.readInt();
        mFormUrl = in.readString();
        mFormWidth = in.readInt();
        mFormHeight = in.readInt();
        // createStringArrayList pairs with writeStringList, and a list written as null comes back
        // as null.
        mTrackUrl = in.createStringArrayList();
        mClickTrackUrl = in.createStringArrayList();
        mPlayTrackUrl = in.createStringArrayList();
        mActivePlayTrackUrl = in.createStringArrayList();
        mEffectivePlayTrackUrl = in.createStringArrayList();
        mPlayOverTrackUrl = in.createStringArrayList();
        mEffectivePlayTime = in.readLong();
        mButtonStyle = in.readInt();
        mShowType = in.readInt();
        mLinkMode = in.readInt();
        mDownloadMode = in.readInt();
    }

    @Override
    public boolean checkHide(Context context, String tag) {
        if (PatchProxy.isSupport(new Object[] {context, tag}, this, changeQuickRedirect, false, 5515,
                        new Class[] {Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {context, tag}, this, changeQuickRedirect, false,
                    5515, new Class[] {Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }

        if (TextUtils.isEmpty(mDownloadUrl)) {
            return false;
        }
        if (mHideIfExists == 1) {
            boolean mAdExists = AdServiceProxy.getInstance().isAdAvailable(context, mPackageName, mOpenUrl);
            if (mClickTimeStamp <= 0 && mAdExists) {
                // send hide ad event
                AdEventLogger.sendEventWithLogExtra(context, tag, "hide_app", mId, 0, mLogExtra, 2);
                return true;
            }
        }

        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isTypeOf(String type) {
        if (PatchProxy.isSupport(new Object[] {type}, this, changeQuickRedirect, false, 5517,
                        new Class[] {String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[] {type}, this, changeQuickRedirect, false, 5517,
                    new Class[] {String.class}, Boolean.TYPE)).booleanValue();
        }

        return type.equals(mType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.isSupport(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, false, 5516,
                        new Class[] {Parcel.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] {dest, new Integer(flags)}, this, changeQuickRedirect, false, 5516,
                    new Class[] {Parcel.class, Integer.TYPE}, Void.TYPE);
            return;
        }

        dest.writeString(mDrawLogExtra);
        dest.writeInt(mHideIfExists);
        dest.writeString(mAppName);
        dest.writeString(mDownloadUrl);
        dest.writeString(mPackageName);
        dest.writeString(mPhoneNumber);
        dest.writeInt(mDialActionType);
        dest.writeString(mFormUrl);
        dest.writeInt(mFormWidth);
        dest.writeInt(mFormHeight);
        dest.writeStringList(mTrackUrl);
        dest.writeStringList(mClickTrackUrl);
        dest.writeStringList(mPlayTrackUrl);
        dest.writeStringList(mActivePlayTrackUrl);
        dest.writeStringList(mEffectivePlayTrackUrl);
        dest.writeStringList(mPlayOverTrackUrl);
        dest.writeLong(mEffectivePlayTime);
        dest.writeInt(mButtonStyle);
        dest.writeInt(mShowType);
        dest.writeInt(mLinkMode);
        dest.writeInt(mDownloadMode);
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

}
