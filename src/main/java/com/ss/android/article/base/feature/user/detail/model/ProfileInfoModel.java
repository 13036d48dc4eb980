/*
 * Holds the user profile payload decoded by Gson: each field binds to the JSON key named in its
 * @SerializedName, and the nested BottomTab, TopTab and StarChart types decode the same way into
 * lists and a sub-object. Getters and setters are plain pass-throughs with no validation, and list
 * and object fields are stored and returned by reference. The class and its nested types are
 * Serializable, so a decoded profile can be written out whole.
 */
package com.ss.android.article.base.feature.user.detail.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every non-static, non-transient field, so the type of any new field
 * must also be Serializable, or writing a profile throws NotSerializableException.
 */
public class ProfileInfoModel implements Serializable {
    /**
     * Static, so Gson and Java serialization both skip it; it never appears in profile JSON.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("apply_auth_entry_title")
    private String mApplyAuthEntryTitle;
    @SerializedName("apply_auth_url")
    private String mApplyAuthUrl;
    @SerializedName("area")
    private String mArea;
    /**
     * Flag-like values such as this one are longs, not booleans: the JSON must carry a number, and
     * an absent key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName("article_limit_enable")
    private long mArticleLimitEnable;
    @SerializedName("avatar_url")
    private String mAvatarUrl;
    @SerializedName("bg_img_url")
    private String mBgImgUrl;
    @SerializedName("big_avatar_url")
    private String mBigAvatarUrl;
    /**
     * Null when the key is missing or JSON null; Gson does not substitute an empty list, so check
     * before iterating.
     */
    @SerializedName("bottom_tab")
    private List<BottomTab> mBottomTab;
    /**
     * Elements bind with no target type: a JSON object becomes a map, an array a list, and any
     * number a Double, so a friend id of 5 comes back as 5.0.
     */
    @SerializedName("common_friends")
    private List<Object> mCommonFriends;
    /**
     * Ids are long, so values above 2,147,483,647 bind here; an int field would make Gson throw on
     * them.
     */
    @SerializedName("creator_id")
    private long mCreatorId;
    @SerializedName("current_user_id")
    private long mCurrentUserId;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("followers_count")
    private long mFollowersCount;
    @SerializedName("followings_count")
    private long mFollowingsCount;
    @SerializedName("gender")
    private long mGender;
    /**
     * Declared as Object, so its runtime type follows the JSON: String for a string, a map for an
     * object, Double for a number, or null.
     */
    @SerializedName("industry")
    private Object mIndustry;
    /**
     * is_blocked and is_blocking arrive as numbers, while is_followed and is_following below are
     * booleans; Gson rejects a JSON value of the other kind, so a field's type must match what the
     * server sends.
     */
    @SerializedName("is_blocked")
    private long mIsBlocked;
    @SerializedName("is_blocking")
    private long mIsBlocking;
    @SerializedName("is_followed")
    private boolean mIsFollowed;
    @SerializedName("is_following")
    private boolean mIsFollowing;
    @SerializedName("media_id")
    private long mMediaId;
    @SerializedName("media_type")
    private String mMediaType;
    @SerializedName("name")
    private String mName;
    @SerializedName("pgc_like_count")
    private long mPgcLikeCount;
    @SerializedName("private_letter_permission")
    private long mPrivateLetterPermission;
    @SerializedName("screen_name")
    private String mScreenName;
    @SerializedName("share_url")
    private String mShareUrl;
    @SerializedName("show_private_letter")
    private long mShowPrivateLetter;
    @SerializedName("status")
    private long mStatus;
    /**
     * Nested object decoded into StarChart; stays null when the response has no star_chart key.
     */
    @SerializedName("star_chart")
    private StarChart mStarChart;
    @SerializedName("top_tab")
    private List<TopTab> mTopTab;
    @SerializedName("ugc_publish_media_id")
    private long mUgcPublishMediaId;
    /**
     * Bound from the JSON key medals, not one matching the field name; renaming the field is
     * harmless, but changing the annotation breaks decoding.
     */
    @SerializedName("medals")
    private List<String> mUgcUserMedal;
    @SerializedName("user_auth_info")
    private String mUserAuthInfo;
    @SerializedName("user_id")
    private long mUserId;
    @SerializedName("user_verified")
    private boolean mUserVerified;
    @SerializedName("verified_agency")
    private String mVerifiedAgency;
    @SerializedName("verified_content")
    private String mVerifiedContent;
    @SerializedName("visit_count_recent")
    private long mVisitCountRecent;
    /**
     * The only int field: a number beyond the int range under this key makes Gson fail the whole
     * decode rather than truncate it.
     */
    @SerializedName("no_display_pgc_icon")
    private int mNoDisplayPgcIcon;

    public String getApplyAuthEntryTitle() {
        return mApplyAuthEntryTitle;
    }

    public String getApplyAuthUrl() {
        return mApplyAuthUrl;
    }

    public String getArea() {
        return mArea;
    }

    public long getArticleLimitEnable() {
        return mArticleLimitEnable;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getBgImgUrl() {
        return mBgImgUrl;
    }

    public String getBigAvatarUrl() {
        return mBigAvatarUrl;
    }

    /**
     * Returns the stored list itself, not a copy; adding to or removing from it changes this
     * profile.
     */
    public List<BottomTab> getBottomTab() {
        return mBottomTab;
    }

    public List<Object> getCommonFriends() {
        return mCommonFriends;
    }

    public long getCreatorId() {
        return mCreatorId;
    }

    public long getCurrentUserId() {
        return mCurrentUserId;
    }

    public String getDescription() {
        return mDescription;
    }

    public long getFollowersCount() {
        return mFollowersCount;
    }

    public long getFollowingsCount() {
        return mFollowingsCount;
    }

    public long getGender() {
        return mGender;
    }

    public Object getIndustry() {
        return mIndustry;
    }

    public long getIsBlocked() {
        return mIsBlocked;
    }

    public long getIsBlocking() {
        return mIsBlocking;
    }

    public boolean getIsFollowed() {
        return mIsFollowed;
    }

    public boolean getIsFollowing() {
        return mIsFollowing;
    }

    public long getMediaId() {
        return mMediaId;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public String getName() {
        return mName;
    }

    public long getPgcLikeCount() {
        return mPgcLikeCount;
    }

    public long getPrivateLetterPermission() {
        return mPrivateLetterPermission;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public long getShowPrivateLetter() {
        return mShowPrivateLetter;
    }

    public long getStatus() {
        return mStatus;
    }

    /**
     * Returns the held instance, so changes made through it show up in this profile.
     */
    public StarChart getStarChart() {
        return mStarChart;
    }

    public List<TopTab> getTopTab() {
        return mTopTab;
    }

    public long getUgcPublishMediaId() {
        return mUgcPublishMediaId;
    }

    public List<String> getUgcUserMedal() {
        return mUgcUserMedal;
    }

    public String getUserAuthInfo() {
        return mUserAuthInfo;
    }

    public long getUserId() {
        return mUserId;
    }

    public boolean getUserVerified() {
        return mUserVerified;
    }

    public String getVerifiedAgency() {
        return mVerifiedAgency;
    }

    public String getVerifiedContent() {
        return mVerifiedContent;
    }

    public long getVisitCountRecent() {
        return mVisitCountRecent;
    }

    public int getNoDisplayPgcIcon() {
        return mNoDisplayPgcIcon;
    }

    public void setApplyAuthEntryTitle(String mApplyAuthEntryTitle) {
        this.mApplyAuthEntryTitle = mApplyAuthEntryTitle;
    }

    public void setApplyAuthUrl(String mApplyAuthUrl) {
        this.mApplyAuthUrl = mApplyAuthUrl;
    }

    public void setArea(String mArea) {
        this.mArea = mArea;
    }

    public void setArticleLimitEnable(long mArticleLimitEnable) {
        this.mArticleLimitEnable = mArticleLimitEnable;
    }

    public void setAvatarUrl(String mAvatarUrl) {
        this.mAvatarUrl = mAvatarUrl;
    }

    public void setBgImgUrl(String mBgImgUrl) {
        this.mBgImgUrl = mBgImgUrl;
    }

    public void setBigAvatarUrl(String mBigAvatarUrl) {
        this.mBigAvatarUrl = mBigAvatarUrl;
    }

    /**
     * Stores the caller's list by reference; later changes to that list are visible through
     * getBottomTab.
     */
    public void setBottomTab(List<BottomTab> mBottomTab) {
        this.mBottomTab = mBottomTab;
    }

    public void setCommonFriends(List<Object> mCommonFriends) {
        this.mCommonFriends = mCommonFriends;
    }

    public void setCreatorId(long mCreatorId) {
        this.mCreatorId = mCreatorId;
    }

    public void setCurrentUserId(long mCurrentUserId) {
        this.mCurrentUserId = mCurrentUserId;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setFollowersCount(long mFollowersCount) {
        this.mFollowersCount = mFollowersCount;
    }

    public void setFollowingsCount(long mFollowingsCount) {
        this.mFollowingsCount = mFollowingsCount;
    }

    public void setGender(long mGender) {
        this.mGender = mGender;
    }

    public void setIndustry(Object mIndustry) {
        this.mIndustry = mIndustry;
    }

    public void setIsBlocked(long mIsBlocked) {
        this.mIsBlocked = mIsBlocked;
    }

    public void setIsBlocking(long mIsBlocking) {
        this.mIsBlocking = mIsBlocking;
    }

    public void setIsFollowed(boolean mIsFollowed) {
        this.mIsFollowed = mIsFollowed;
    }

    public void setIsFollowing(boolean mIsFollowing) {
        this.mIsFollowing = mIsFollowing;
    }

    public void setMediaId(long mMediaId) {
        this.mMediaId = mMediaId;
    }

    public void setMediaType(String mMediaType) {
        this.mMediaType = mMediaType;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public void setPgcLikeCount(long mPgcLikeCount) {
        this.mPgcLikeCount = mPgcLikeCount;
    }

    public void setPrivateLetterPermission(long mPrivateLetterPermission) {
        this.mPrivateLetterPermission = mPrivateLetterPermission;
    }

    public void setScreenName(String mScreenName) {
        this.mScreenName = mScreenName;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public void setShowPrivateLetter(long mShowPrivateLetter) {
        this.mShowPrivateLetter = mShowPrivateLetter;
    }

    public void setStatus(long mStatus) {
        this.mStatus = mStatus;
    }

    public void setStarChart(StarChart mStarChart) {
        this.mStarChart = mStarChart;
    }

    /**
     * Same reference semantics as setBottomTab: the list is kept, not copied.
     */
    public void setTopTab(List<TopTab> mTopTab) {
        this.mTopTab = mTopTab;
    }

    public void setUgcPublishMediaId(long mUgcPublishMediaId) {
        this.mUgcPublishMediaId = mUgcPublishMediaId;
    }

    public void setUgcUserMedal(List<String> mUgcUserMedal) {
        this.mUgcUserMedal = mUgcUserMedal;
    }

    public void setUserAuthInfo(String mUserAuthInfo) {
        this.mUserAuthInfo = mUserAuthInfo;
    }

    public void setUserId(long mUserId) {
        this.mUserId = mUserId;
    }

    public void setUserVerified(boolean mUserVerified) {
        this.mUserVerified = mUserVerified;
    }

    public void setVerifiedAgency(String mVerifiedAgency) {
        this.mVerifiedAgency = mVerifiedAgency;
    }

    public void setVerifiedContent(String mVerifiedContent) {
        this.mVerifiedContent = mVerifiedContent;
    }

    public void setVisitCountRecent(long mVisitCountRecent) {
        this.mVisitCountRecent = mVisitCountRecent;
    }

    public void setNoDisplayPgcIcon(int newNoDisplayPgcIcon) {
        mNoDisplayPgcIcon = newNoDisplayPgcIcon;
    }
}
