/*
 * Holds one user's profile on top of BaseUser, built from server JSON by parseUser and merged into
 * an existing instance by updateFields. parseUser returns null unless user_id is positive, and
 * stores -1, null or a missing key where the JSON gives no value. updateFields treats those values
 * as "unknown" and keeps its own value for them, so a sparse copy does not wipe out data that is
 * already known. Both methods first ask PatchProxy whether a replacement is registered under
 * changeQuickRedirect; if it is, the call is handed to accessDispatch and the body is skipped.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.image.model.ImageInfo;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpipeUser extends BaseUser implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean mShowSpringFestivalIcon;
    public List<ImageInfo> mAuthorBadges;
    public String mSpringFestivalScheme;
    /**
     * -1 marks an unknown creation time; updateFields only accepts values above 0.
     */
    public long mCreateTime = -1L;
    public String mAvatarUrl;
    public String mName;
    public String mScreenName;
    public String mDescription;
    /**
     * Null means the verified state is unknown: parseUser leaves it null when the key is absent,
     * and updateFields then keeps the old value.
     */
    public Boolean mUserVerified = null;
    public String mVerifiedContent;
    public String mPlatform;
    public String mPlatformScreenName;
    /**
     * The constructor replaces this -1 with 0, and parseUser then stores is_newer or -1.
     */
    public int mIsNew = -1;
    public String mReason;
    public String mLastUpdate;
    public String mMobileHash;
    /**
     * The counts below start at 0, and updateFields accepts any value of 0 or more. For example,
     * an existing mFanCount of 12 merged with a copy holding 0 becomes 0.
     */
    public int mFollowCount = 0;
    public int mFanCount = 0;
    public int mSubscribeCount = 0;
    public int mLikeCount = 0;
    /**
     * This starts as non-null false, so updateFields almost always takes the incoming value. A
     * parsed copy without "type" overwrites an existing true with false.
     */
    public Boolean mIsSnsFriend = false;
    public String mVerifiedAgency;

    public SpipeUser(long id) {
        super(id);
        // 0 here means a user built through this constructor and never parsed still passes the >=
        // 0 test in updateFields.
        this.mIsNew = 0;
    }

    /**
     * 设置字段
     * @param user 新的SpipeUser对象
     */
    public void updateFields(SpipeUser user){
        if(PatchProxy.isSupport(new Object[]{user},this,changeQuickRedirect,false,4938,new Class[]{SpipeUser.class},Void.TYPE)){
            PatchProxy.accessDispatch(new Object[]{user},this,changeQuickRedirect,false,4938,new Class[]{SpipeUser.class},Void.TYPE);
        }else {
            // Base fields are merged first, then the fields declared in this class.
            super.updateFields(user);
            // From here on, an incoming null or negative sentinel keeps the current value, and any
            // other value replaces it.
            this.mAvatarUrl = user.mAvatarUrl != null ? user.mAvatarUrl:mAvatarUrl;
            this.mScreenName = user.mScreenName != null ? user.mScreenName:mScreenName;
            this.mName = user.mName != null ? user.mName:mName;
            this.mCreateTime = user.mCreateTime > 0 ? user.mCreateTime:mCreateTime;
            this.mUserVerified = user.mUserVerified != null ? user.mUserVerified:mUserVerified;
            this.mDescription = user.mDescription != null ? user.mDescription:mDescription;
            this.mVerifiedContent = user.mVerifiedContent != null ? user.mVerifiedContent:mVerifiedContent;
            this.mIsSnsFriend = user.mIsSnsFriend != null ? user.mIsSnsFriend:mIsSnsFriend;
            this.mLastUpdate = user.mLastUpdate != null ? user.mLastUpdate:mLastUpdate;
            this.mPlatform = user.mPlatform != null ? user.mPlatform:mPlatform;
            this.mPlatformScreenName = user.mPlatformScreenName != null ? user.mPlatformScreenName:mPlatformScreenName;
            this.mIsNew = user.mIsNew >= 0 ? user.mIsNew:mIsNew;
            this.mReason = user.mReason != null ? user.mReason:mReason;
            this.mMobileHash = user.mMobileHash != null ? user.mMobileHash:mMobileHash;
            this.mFollowCount = user.mFollowCount >= 0 ? user.mFollowCount:mFollowCount;
            this.mFanCount = user.mFanCount >= 0 ? user.mFanCount:mFanCount;
            this.mSubscribeCount = user.mSubscribeCount >= 0 ? user.mSubscribeCount:mSubscribeCount;
            this.mLikeCount = user.mLikeCount >= 0 ? user.mLikeCount:mLikeCount;
            this.mVerifiedAgency = user.mVerifiedAgency != null ? user.mVerifiedAgency:mVerifiedAgency;
            // These three fields are copied unconditionally, so a null badge list or scheme in the
            // incoming copy clears the current one.
            this.mShowSpringFestivalIcon = user.mShowSpringFestivalIcon;
            this.mAuthorBadges = user.mAuthorBadges;
            this.mSpringFestivalScheme = user.mSpringFestivalScheme;
        }
    }

    /**
     * 解析JsonObject对象，返回SpipeUser对象
     * @param jsonObject JSONObject对象
     * @return SpipeUser对象
     * @throws JSONException
     */
    public static SpipeUser parseUser(JSONObject jsonObject) throws JSONException {
        if(PatchProxy.isSupport(new Object[]{jsonObject},null,changeQuickRedirect,true,4937,new Class[]{JSONObject.class},SpipeUser.class)){
            return (SpipeUser) PatchProxy.accessDispatch(new Object[]{jsonObject},null,changeQuickRedirect,true,4937,new Class[]{JSONObject.class},SpipeUser.class);
        }else {
            if(jsonObject == null){
                return null;
            }else {
                // A missing or non-positive id yields null instead of a user, so callers must
                // handle a null result.
                long userId = jsonObject.optLong("user_id",0);
                if(userId > 0){
                    SpipeUser user = new SpipeUser(userId);
                    user.mShowSpringFestivalIcon = JsonUtils.optBoolean(jsonObject,"show_spring_festival_icon",false);
                    user.mAuthorBadges = ImageInfo.optImageList(jsonObject,"author_badge",true);
                    // No null fallback is passed here, unlike the other string fields.
                    user.mSpringFestivalScheme = jsonObject.optString("spring_festival_scheme");
                    user.mCreateTime = jsonObject.optLong("create_time",-1L);
                    user.mName = jsonObject.optString("name",(String)null);
                    user.mScreenName = jsonObject.optString("screen_name",(String)null);
                    user.mDescription = jsonObject.optString("description",(String)null);
                    user.mAvatarUrl = jsonObject.optString("avatar_url",(String)null);
                    // An empty or missing avatar_url falls back to user_profile_image_url, which
                    // may also be absent and leave null.
                    if(StringUtils.isEmpty(user.mAvatarUrl)){
                        user.mAvatarUrl = jsonObject.optString("user_profile_image_url",(String)null);
                    }

                    user.extractIsFollowing(jsonObject);
                    user.extractIsFollowed(jsonObject);
                    if(jsonObject.has("type")){
                        // Only type 1 marks an SNS friend. Any other type gives false, and an
                        // absent key leaves the initializer's false.
                        user.mIsSnsFriend = jsonObject.optInt("type") == 1;
                    }

                    user.mLastUpdate = jsonObject.optString("last_update",(String)null);
                    // When display_info is present, it replaces whatever last_update supplied.
                    if(jsonObject.has("display_info")){
                        user.mLastUpdate = jsonObject.optString("display_info",(String)null);
                    }

                    if(jsonObject.has("user_verified")){
                        // The field is set only when the key exists, so null keeps meaning
                        // "unknown" for updateFields.
                        user.mUserVerified = jsonObject.optBoolean("user_verified");
                    }

                    user.mVerifiedContent = jsonObject.optString("verified_content",(String)null);
                    user.mPlatform = jsonObject.optString("platform",(String)null);
                    user.mPlatformScreenName = jsonObject.optString("platform_screen_name",(String)null);
                    user.mReasonType = jsonObject.optInt("reason_type",-1);
                    user.mReason = jsonObject.optString("recommend_reason",(String)null);
                    // A missing is_newer gives -1, which updateFields ignores.
                    user.mIsNew = jsonObject.optInt("is_newer",-1);
                    user.mMobileHash = jsonObject.optString("mobile_hash",(String)null);
                    user.extractIsBlocked(jsonObject);
                    user.extractIsBlocking(jsonObject);
                    user.extractMessageUserId(jsonObject);
                    // Missing counts parse as 0, which updateFields will then write over existing
                    // counts.
                    user.mFollowCount = jsonObject.optInt("followings_count",0);
                    user.mFanCount = jsonObject.optInt("followers_count",0);
                    user.mSubscribeCount = jsonObject.optInt("pgc_like_count",0);
                    user.mLikeCount = jsonObject.optInt("entity_like_count",0);
                    user.mVerifiedAgency = jsonObject.optString("verified_agency",(String)null);
                    user.setIsParsed(true);
                    return user;
                }else {
                    return null;
                }
            }
        }
    }
}
