/*
 * Holds a profile-completion guide record that Gson fills from JSON through the @SerializedName
 * keys and that can be passed around as a Serializable. Plain getters and setters read and write
 * each field, except for the show flag, which is stored as an int and exposed as a boolean.
 */
package com.ss.android.article.base.feature.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileGuideData implements Serializable {
    /**
     * These key strings are not the names Gson reads here; several differ from the serialized
     * keys, such as "user_name" against "name" and "degree" against "beat_pct".
     */
    public static final String PROFILE_AUTH_URL = "auth_url";
    public static final String PROFILE_AVATAR_VALID = "avatar_valid";
    public static final String PROFILE_GUIDE_AVATAR_URL = "avatar_url";
    public static final String PROFILE_GUIDE_CELL_TYPE = "cell_type";
    public static final String PROFILE_GUIDE_DEGREE = "degree";
    public static final String PROFILE_GUIDE_SCORE = "score";
    public static final String PROFILE_GUIDE_SHOW_GUIDE = "show_guide";
    public static final String PROFILE_GUIDE_USER_NAME = "user_name";
    public static final String PROFILE_USER_NAME_VALID = "user_name_valid";
    /**
     * Intended values for cellType.
     */
    public static final int TYPE_COMPLETE_PROFILE = 1;
    public static final int TYPE_VERIFIED_V = 2;
    /**
     * Has no initializer, so it stays null when the key is absent.
     */
    @SerializedName("apply_auth_url")
    private String mAuthUrl;
    private int cellType = -1;
    @SerializedName("is_avatar_valid")
    private boolean isAvatarValid;
    @SerializedName("is_name_valid")
    private boolean isNameValid;
    /**
     * Kept as the raw int from "show"; isShowGuide turns it into a boolean.
     */
    @SerializedName("show")
    private int showGuide;
    @SerializedName("avatar_url")
    private String avatarUrl = "";
    @SerializedName("name")
    private String userName = "";
    @SerializedName("score")
    private int score;
    /**
     * Filled from "beat_pct" but exposed as getDegree and setDegree.
     */
    @SerializedName("beat_pct")
    private int degree;
    @SerializedName("is_verified")
    private boolean isVerified;
    @SerializedName("err_no")
    private int errNo;
    @SerializedName("err_tips")
    private String errTips = "";

    public String getAuthUrl() {
        return this.mAuthUrl;
    }

    public String getAvatarUrl() {
        return this.avatarUrl;
    }

    public int getCellType() {
        return this.cellType;
    }

    public int getDegree() {
        return this.degree;
    }

    public int getErrNo() {
        return this.errNo;
    }

    public String getErrTips() {
        return this.errTips;
    }

    public int getScore() {
        return this.score;
    }

    public String getUserName() {
        return this.userName;
    }

    public boolean isAvatarValid() {
        return this.isAvatarValid;
    }

    public boolean isNameValid() {
        return this.isNameValid;
    }

    /**
     * Only the exact value 1 counts as showing the guide, so 0, 2 or -1 all return false.
     */
    public boolean isShowGuide() {
        return this.showGuide == 1;
    }

    public boolean isVerified() {
        return this.isVerified;
    }

    public void setAuthUrl(String authUrl) {
        this.mAuthUrl = authUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAvatarValid(boolean avatarValid) {
        this.isAvatarValid = avatarValid;
    }

    public void setCellType(int cellType) {
        this.cellType = cellType;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    public void setErrTips(String errTips) {
        this.errTips = errTips;
    }

    public void setNameValid(boolean nameValid) {
        this.isNameValid = nameValid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Takes the raw int, so pass 1 to make isShowGuide return true.
     */
    public void setShowGuide(int showGuide) {
        this.showGuide = showGuide;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVerified(boolean verified) {
        this.isVerified = verified;
    }
}
