/*
 * Holds one user's profile, fills it from JSON with Gson in parse, carries it between Android
 * components as a Parcelable, and reduces it to a UserInfoModel for display in
 * convertUserInfoModel. writeToParcel and the Parcel constructor must visit the fields in the same
 * order, after the BaseModel part, because a Parcel stores values by position and not by name.
 * writeToParcel, createFromParcel, parse and convertUserInfoModel first ask PatchProxy whether a
 * patch replaces them; if so, they return the patched result and skip their own body. The blocking
 * state is stored as an int and exposed as a boolean.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.adapter.LongTypeAdapter;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel implements Parcelable {

    /**
     * Static hook passed to every PatchProxy check in this class; nothing in this class assigns
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only user_id is read through LongTypeAdapter; media_id, the other long, uses Gson's default
     * number handling.
     */
    @SerializedName("user_id")
    @JsonAdapter(LongTypeAdapter.class)
    private long userId;

    @SerializedName("media_id")
    private long mediaId;

    @SerializedName("name")
    private String userName;

    @SerializedName("avatar_url")
    private String avatarUrl;

    @SerializedName("share_url")
    private String shareUrl;

    /**
     * Raw int from JSON; isBlocking treats any non-zero value as true, so 2 counts as blocking,
     * while setBlocking only ever stores 1 or 0.
     */
    @SerializedName("is_blocking")
    private int is_blocking;

    @SerializedName("followings_count")
    private int followingsCount;

    @SerializedName("followers_count")
    private int followersCount;

    @SerializedName("visit_count_recent")
    private int visitCountRecent;

    @SerializedName("screen_name")
    private String screenName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("user_type")
    private String userType;

    @SerializedName("user_verified")
    private String userVerified;

    @SerializedName("create_time")
    private String createTime;

    @SerializedName("punish_status")
    private String punishStatus;

    /**
     * JSON text rather than an object; convertUserInfoModel parses it again to read auth_type.
     */
    @SerializedName("user_auth_info")
    private String userAuthInfo;

    @SerializedName("area")
    private String area;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("industry")
    private String industry;

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // When a patch is registered for this method, it writes the parcel instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{out, flags}, this, changeQuickRedirect, false, 4992, new Class[]{Parcel.class, int.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{out, flags}, this, changeQuickRedirect, false, 4992, new Class[]{Parcel.class, int.class}, void.class);
            return;
        }
        // The parent's fields go first, and the Parcel constructor calls super(in) first, so both
        // sides stay aligned.
        super.writeToParcel(out, flags);
        // This order must match the Parcel constructor field for field; a write added or moved on
        // only one side shifts every later read, so ints land in string fields and the rest of the
        // parcel is misread.
        out.writeLong(userId);
        out.writeLong(mediaId);
        out.writeString(userName);
        out.writeString(avatarUrl);
        out.writeString(shareUrl);
        out.writeInt(is_blocking);
        out.writeInt(followingsCount);
        out.writeInt(followersCount);
        out.writeInt(visitCountRecent);
        out.writeString(screenName);
        out.writeString(gender);
        out.writeString(userType);
        out.writeString(userVerified);
        out.writeString(createTime);
        out.writeString(punishStatus);
        out.writeString(userAuthInfo);
        out.writeString(area);
        out.writeString(birthday);
        out.writeString(industry);
    }

    /**
     * Gson can use this no-arg constructor in parse; every field keeps its default, 0 or null,
     * until set.
     */
    public UserModel() {

    }

    /**
     * Rebuilds an instance from a parcel made by writeToParcel, reading the same types in the same
     * order after BaseModel has read its own part.
     */
    public UserModel(Parcel in) {
        super(in);
        userId = in.readLong();
        mediaId = in.readLong();
        userName = in.readString();
        avatarUrl = in.readString();
        shareUrl = in.readString();
        is_blocking = in.readInt();
        followingsCount = in.readInt();
        followersCount = in.readInt();
        visitCountRecent = in.readInt();
        screenName = in.readString();
        gender = in.readString();
        userType = in.readString();
        userVerified = in.readString();
        createTime = in.readString();
        punishStatus = in.readString();
        userAuthInfo = in.readString();
        area = in.readString();
        birthday = in.readString();
        industry = in.readString();
    }

    /**
     * Parcelable requires this field to rebuild instances from a Parcel; createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {

        public UserModel createFromParcel(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, 4994, new Class[]{Parcel.class}, UserModel.class)) {
                return (UserModel) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, 4994, new Class[]{Parcel.class}, UserModel.class);
            }
            return new UserModel(in);
        }

        public UserModel[] newArray(int size) {
            // The array holds size null slots for the Parcel framework to fill.
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    public static UserModel parse(JSONObject obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, 4991, new Class[]{JSONObject.class}, UserModel.class)) {
            return (UserModel) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, 4991, new Class[]{JSONObject.class}, UserModel.class);
        }
        // The anonymous TypeToken subclass captures UserModel as the target type for Gson.
        Type type = new TypeToken<UserModel>() {
        }.getType();
        return new Gson().fromJson(obj.toString(), type);
    }

    /**
     * Builds display data from auth info, avatar and name. For example, userAuthInfo
     * {"auth_type":"1"} sets auth type "1" and shows the verified view; {"x":1}, null or "" hide
     * it. If the text is not valid JSON, the exception is printed, neither visibility setter runs,
     * and the verified view keeps UserInfoModel's initial value. Avatar and name are copied in
     * every case, and the verified info is always hidden.
     */
    public UserInfoModel convertUserInfoModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4993, new Class[0], UserInfoModel.class)) {
            return (UserInfoModel) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4993, new Class[0], UserInfoModel.class);
        }
        UserInfoModel infoModel = new UserInfoModel();
        if (!StringUtils.isEmpty(userAuthInfo)) {
            try {
                JSONObject object = new JSONObject(userAuthInfo);
                // optString returns "" when the key is missing, so the empty check below also
                // covers an absent auth_type.
                String typeInfo = object.optString("auth_type");
                if (!StringUtils.isEmpty(typeInfo)) {
                    infoModel.setUserAuthType(typeInfo);
                    infoModel.setVerifiedViewVisible(true);
                } else {
                    infoModel.setVerifiedViewVisible(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            infoModel.setVerifiedViewVisible(false);
        }
        // These copies run after the try/catch, so a parse failure above still yields avatar and
        // name.
        infoModel.setAvatarUrl(this.avatarUrl);
        infoModel.setName(this.userName);
        infoModel.setVerifiedInfoVisible(false);
        return infoModel;
    }

    public String getArea() {
        return area;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public String getGender() {
        return gender;
    }

    public String getIndustry() {
        return industry;
    }

    public long getMediaId() {
        return mediaId;
    }

    public String getPunishStatus() {
        return punishStatus;
    }

    public String getScreenName() {
        return screenName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getUserAuthInfo() {
        return userAuthInfo;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserVerified() {
        return userVerified;
    }

    public int getVisitCountRecent() {
        return visitCountRecent;
    }

    public boolean isBlocking() {
        // Any non-zero stored value reads as blocking, including values that came straight from
        // JSON.
        return is_blocking != 0;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlocking(boolean blocking) {
        // Encodes the boolean as 1 or 0, the same int that writeToParcel stores.
        this.is_blocking = blocking ? 1 : 0;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFollowersCount(int followersCount) {
        this.followersCount = followersCount;
    }

    public void setFollowingsCount(int followingsCount) {
        this.followingsCount = followingsCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setMediaId(long mediaId) {
        this.mediaId = mediaId;
    }

    public void setPunishStatus(String punishStatus) {
        this.punishStatus = punishStatus;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setUserAuthInfo(String userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserVerified(String userVerified) {
        this.userVerified = userVerified;
    }

    public void setVisitCountRecent(int visitCountRecent) {
        this.visitCountRecent = visitCountRecent;
    }
}
