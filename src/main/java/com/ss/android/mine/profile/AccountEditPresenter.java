/*
 * Presenter behind the profile edit screen. onCreate takes the UserSession, disables saving,
 * derives the user type and starts fetching audit info. Audit responses are folded into
 * userAuditInfo by the merge helpers, and updateAuditDisplay then chooses, field by field, whether
 * the view shows the session value or a value under audit. Name, description and avatar edits are
 * held in pending fields that enable saving until resetPendingFields clears them, while gender,
 * birthday and location feed a separate extra-info save. The auditFetching and infoSaving flags
 * block duplicate requests, and nothing in this class resets them.
 */
package com.ss.android.mine.profile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.frameworks.base.mvp.BasePresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.ss.android.account.UserSession;
import com.ss.android.account.avatar.AvatarSelector;
import com.ss.android.account.http.AccountApiFactory;
import com.ss.android.account.http.IAccountApi;
import com.ss.android.account.model.ApiResponse;
import com.ss.android.account.model.BaseResponse;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;
import com.ss.android.article.base.util.CallbackAdapter;
import com.ss.android.common.log.EventLogger;
import com.ss.android.mine.AppResources;
import com.ss.android.mine.profile.location.model.LocationResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑用户信息Presenter.
 *
 */
public class AccountEditPresenter extends BasePresenter<AccountEditView> {

    private UserSession userSession;
    private AvatarSelector avatarSelector;
    /**
     * Kept so that onDestroy can cancel an audit fetch that is still in flight.
     */
    Call<ApiResponse<UserAuditModel>> userAuditCall;

    /**
     * Accumulated audit state. The first response is stored as it is, and later ones are merged
     * into it.
     */
    UserAuditModel userAuditInfo;
    /**
     * Pending values stay null until they are set, and saveUserInfo sends them as they are.
     */
    private String pendingAvatar;
    private String pendingName;
    private String pendingDescription;
    /**
     * Set when a request starts; a second fetch or save is refused while its flag is true.
     */
    boolean auditFetching = false;
    boolean infoSaving = false;
    // 保存用户类型，0=pgc，1=加V，2=普通用户.
    private int userType = 2;

    public AccountEditPresenter(Context context) {
        super(context);
    }

    /**
     * A marker annotation with no members, kept only in source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USER_TYPE {
    }

    /**
     * Merges src into dst in place and returns the result. A null src keeps dst, and a null dst
     * adopts the src object itself. Otherwise the expire time, nested user model and auditing flag
     * are each taken through the helpers below. For example, dst expire 100 with src 0 stays 100,
     * while src 200 gives 200.
     */
    private UserAuditModel.AuditModel mergeAuditModel(UserAuditModel.AuditModel dst, UserAuditModel.AuditModel src) {
        if (src != null) {
            if (dst != null) {
                dst.setAuditExpireTime(preferNonZero(dst.getAuditExpireTime(), src.getAuditExpireTime()));
                dst.setAuditModel(mergeUserModel(dst.getAuditModel(), src.getAuditModel()));
                dst.setAuditing(selectFlag(dst.isAuditing(), src.isAuditing()));
            } else {
                dst = src;
            }
        }
        return dst;
    }

    /**
     * Follows the same pattern for user models, but merges only the avatar URL, name and
     * description; all other fields of dst are left as they are.
     */
    private UserModel mergeUserModel(UserModel dst, UserModel src) {
        if (src != null) {
            if (dst != null) {
                dst.setAvatarUrl(preferNonEmpty(dst.getAvatarUrl(), src.getAvatarUrl()));
                dst.setUserName(preferNonEmpty(dst.getUserName(), src.getUserName()));
                dst.setDescription(preferNonEmpty(dst.getDescription(), src.getDescription()));
            } else {
                dst = src;
            }
        }
        return dst;
    }

    /**
     * A positive src wins; a zero or negative src keeps dst.
     */
    private long preferNonZero(long dst, long src) {
        if (src > 0) {
            return src;
        }
        return dst;
    }

    /**
     * Returns src whenever it is non-null, even if it is empty, and returns dst only when src is
     * null. For example, dst "a" with src "" gives "", dst "a" with src null gives "a", and dst
     * null with src null gives null.
     */
    private String preferNonEmpty(String dst, String src) {
        if ((dst != null) && ((src == null) || src.equals(dst))) {
            return dst;
        }

        return src;
    }

    /**
     * The incoming flag always replaces the stored one.
     */
    private boolean selectFlag(boolean dst, boolean src) {
        return src;
    }

    /**
     * Null responses are ignored. Later responses are merged into the existing object, so a field
     * missing from one response keeps its earlier value.
     */
    private void mergeUserAudit(UserAuditModel src) {
        if (src != null) {
            if (userAuditInfo == null) {
                userAuditInfo = src;
            } else {
                userAuditInfo.setPgcAuditModel(mergeAuditModel(userAuditInfo.getPgcAuditModel(), src.getPgcAuditModel()));
                userAuditInfo.setVerifiedAuditModel(mergeAuditModel(userAuditInfo.getVerifiedAuditModel(),
                        src.getVerifiedAuditModel()));
                userAuditInfo.setCurrentModel(mergeUserModel(userAuditInfo.getCurrentModel(), src.getCurrentModel()));
            }
        }
    }

    /**
     * Copies each non-null field of the merged current model that differs from the session into
     * the session, in the order avatar, name, description, gender, birthday, area. changeType
     * keeps only the last field changed, so a new avatar plus a new name shows only the name
     * toast. The session is updated even when showToast is false, but the update notification and
     * the toast need both a change and showToast.
     */
    private void syncUserInfoToView(boolean showToast) {
        // 如果用户审核后的信息不为空，根据审核后的信息更新UserSession并提示.
        if ((userAuditInfo == null) || (userAuditInfo.getCurrentModel() == null)) {
            return;
        }
        UserModel newUserInfo = userAuditInfo.getCurrentModel();
        if (userSession == null) {
            return;
        }
        int changeType = 0; // 变化类型.多项同时变化时，只提示最后一项.
        if (newUserInfo.getAvatarUrl() != null && (userSession.getAvatarUrl() == null || !newUserInfo.getAvatarUrl().equals(userSession.getAvatarUrl()))) {
            userSession.setAvatarUrl(newUserInfo.getAvatarUrl());
            changeType = 1;
        }

        if (newUserInfo.getUserName() != null && (userSession.getUserName() == null || !newUserInfo.getUserName().equals(userSession.getUserName()))) {
            userSession.setUserName(newUserInfo.getUserName());
            // A new name sets both the user name and the screen name.
            userSession.setScreenName(newUserInfo.getUserName());
            changeType = 2;
        }

        if (newUserInfo.getDescription() != null && (userSession.getDescription() == null || !newUserInfo.getDescription().equals(userSession.getDescription()))) {
            userSession.setDescription(newUserInfo.getDescription());
            changeType = 3;
        }

        if (newUserInfo.getGender() != null) {
            // "1" maps to 1, "2" maps to 2, and any other non-null string maps to 0 before the
            // comparison with the session.
            int gender = 0;
            if ("1".equals(newUserInfo.getGender())) {
                gender = 1;
            } else if ("2".equals(newUserInfo.getGender())) {
                gender = 2;
            }
            if (userSession.getGender() != gender) {
                userSession.setGender(gender);
                changeType = 4;
            }
        }

        if (newUserInfo.getBirthday() != null && (userSession.getBirthday() == null || !newUserInfo.getBirthday().equals(userSession.getBirthday()))) {
            userSession.setBirthday(newUserInfo.getBirthday());
            changeType = 5;
        }

        if (newUserInfo.getArea() != null && (userSession.getArea() == null || !newUserInfo.getArea().equals(userSession.getArea()))) {
            userSession.setArea(newUserInfo.getArea());
            changeType = 6;
        }

        // 弹toast.
        if ((changeType > 0) && showToast) {
            userSession.notifyUserUpdate(true, 0, null);
            switch (changeType) {
                case 1:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.avatarChanged);
                    break;
                case 2:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.nameChanged);
                    break;
                case 3:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.descriptionChanged);
                    break;
                case 4:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.genderChanged);
                    break;
                case 5:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.birthdayChanged);
                    break;
                case 6:
                    UIUtils.displayToastWithIcon(getContext(), AppResources.DrawableIds.toastSuccess, AppResources.StringIds.areaChanged);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Verified sessions get type 1 and all others get 2. With no session, the type keeps its
     * current value and the view is not told.
     */
    private void refreshUserType() {
        if (userSession != null) {
            if (userSession.isVerified()) {
                userType = 1;
            } else {
                userType = 2;
            }
            if (hasMvpView()) {
                getMvpView().setUserType(userType);
            }
        }
    }

    /**
     * Pushes only gender, birthday and area from the session to the view. Gender is the session's
     * int as a string, so 0 becomes "0".
     */
    final void updateExtraFields() {
        UserModel currentUser = null;
        if (userSession != null) {
            currentUser = new UserModel();
            currentUser.setArea(userSession.getArea());
            currentUser.setBirthday(userSession.getBirthday());
            currentUser.setGender(String.valueOf(userSession.getGender()));
        }
        if ((currentUser != null) && hasMvpView()) {
            getMvpView().showGender(false, currentUser.getGender(), true);
            getMvpView().showBirthday(false, currentUser.getBirthday(), true);
            getMvpView().showArea(false, currentUser.getArea(), true);
        }
    }

    /**
     * Builds a snapshot of the session and clears its audit dirty flag, then picks what to display
     * for each user type. The flag is set back to true only when a pending audit value is shown.
     * In the show calls, the first flag is true only for values shown while an audit is pending.
     * The last flag is false in those cases and in the expired-audit case.
     */
    final void updateAuditDisplay() {
        UserAuditModel userAuditInfo = this.userAuditInfo;
        UserModel currentUser = null;
        if (userSession != null) {
            currentUser = new UserModel();
            currentUser.setAvatarUrl(userSession.getAvatarUrl());
            currentUser.setUserName(userSession.getUserName());
            currentUser.setDescription(userSession.getDescription());
            currentUser.setArea(userSession.getArea());
            currentUser.setBirthday(userSession.getBirthday());
            currentUser.setGender(String.valueOf(userSession.getGender()));
            userSession.setAuditDirty(false);
        }

        // Type 0 uses the pgc audit model and has four cases: no model, auditing, ended with a
        // positive expire time, or neither.
        if (userType == 0) {
            // 处理自媒体用户的逻辑.
            if ((userAuditInfo == null) || (userAuditInfo.getPgcAuditModel() == null)) {
                // 没有审核信息时，展示当前信息.
                if ((currentUser != null) && hasMvpView()) {
                    getMvpView().showAvatar(false, Uri.parse(currentUser.getAvatarUrl()), true);
                    getMvpView().showUserName(false, currentUser.getUserName(), true);
                    getMvpView().showDescription(false, currentUser.getDescription(), true);
                }
            } else if (userAuditInfo.getPgcAuditModel().isAuditing()) {
                if (hasMvpView()) {
                    UserModel lastAuditInfo = userAuditInfo.getPgcAuditModel().getAuditModel();
                    if (lastAuditInfo != null) {
                        // 更新UI数据，展示的是正在审核的信息.
                        // 审核头像显示.
                        if (!TextUtils.isEmpty(lastAuditInfo.getAvatarUrl())) {
                            getMvpView().showAvatar(true, Uri.parse(lastAuditInfo.getAvatarUrl()),
                                    false);
                        } else if ((currentUser != null) && !TextUtils.isEmpty(
                                currentUser.getAvatarUrl())) { // 如果审核信息为空，默认用当前信息.
                            getMvpView().showAvatar(true, Uri.parse(currentUser.getAvatarUrl()), false);
                        }
                        // 审核用户名显示.
                        if (!TextUtils.isEmpty(lastAuditInfo.getUserName())) {
                            getMvpView().showUserName(true, lastAuditInfo.getUserName(), false);
                        } else if ((currentUser != null) && !TextUtils.isEmpty(currentUser.getUserName())) {
                            getMvpView().showUserName(true, currentUser.getUserName(), false);
                        }
                        // 审核描述显示.
                        if (!TextUtils.isEmpty(lastAuditInfo.getDescription())) {
                            getMvpView().showDescription(true, lastAuditInfo.getDescription(), false);
                        } else if ((currentUser != null) && !TextUtils.isEmpty(
                                currentUser.getDescription())) {
                            getMvpView().showDescription(true, currentUser.getDescription(), false);
                        }
                        if (userSession != null) {
                            userSession.setAuditDirty(true);// 正在审核，把脏标记置为true.
                        }
                    }
                }
            } else if (userAuditInfo.getPgcAuditModel().getAuditExpireTime() > 0) {
                if ((currentUser != null) && hasMvpView()) {
                    getMvpView().showAvatar(false, Uri.parse(currentUser.getAvatarUrl()), false);
                    getMvpView().showUserName(false, currentUser.getUserName(), false);
                    getMvpView().showDescription(false, currentUser.getDescription(), false);
                }
            } else if ((currentUser != null) && hasMvpView()) {
                getMvpView().showAvatar(false, Uri.parse(currentUser.getAvatarUrl()), true);
                getMvpView().showUserName(false, currentUser.getUserName(), true);
                getMvpView().showDescription(false, currentUser.getDescription(), true);
            }
        } else if (userType == 1) {
            // 处理认证用户逻辑.
            if ((userAuditInfo == null) || (userAuditInfo.getVerifiedAuditModel() == null)) {
                // 没有认证审核信息时，展示当前用户名.
                if ((currentUser != null) && hasMvpView()) {
                    getMvpView().showUserName(false, currentUser.getUserName(), true);
                }
            } else if (hasMvpView()) {
                // A non-empty audited name is shown with the first flag true and marks the session
                // dirty. Otherwise the session name is shown if it is non-empty.
                if ((userAuditInfo.getVerifiedAuditModel().getAuditModel() != null) && !TextUtils.isEmpty(
                        userAuditInfo.getVerifiedAuditModel().getAuditModel().getUserName())) {
                    // 有认证信息，显示审核名.
                    getMvpView().showUserName(true, userAuditInfo.getVerifiedAuditModel().getAuditModel().getUserName(), false);
                    if (userSession != null) {
                        userSession.setAuditDirty(true);// 正在审核，把脏标记置为true.
                    }
                } else if ((currentUser != null) && !TextUtils.isEmpty(currentUser.getUserName())) {
                    // 无认证信息，显示默认名.
                    getMvpView().showUserName(false, currentUser.getUserName(), true);
                }
            }
            // 头像和描述只有默认信息.
            if ((currentUser != null) && hasMvpView()) {
                getMvpView().showAvatar(false, Uri.parse(currentUser.getAvatarUrl()), true);
                getMvpView().showDescription(false, currentUser.getDescription(), true);
            }
        } else {
            // 处理普通用户逻辑.
            if ((currentUser != null) && hasMvpView()) {
                getMvpView().showAvatar(false, Uri.parse(currentUser.getAvatarUrl()), true);
                getMvpView().showUserName(false, currentUser.getUserName(), true);
                getMvpView().showDescription(false, currentUser.getDescription(), true);
            }
        }

        // Runs for every user type, after the branch above.
        if ((currentUser != null) && hasMvpView()) {
            // gender/birthday/area只显示本地信息.
            getMvpView().showGender(false, currentUser.getGender(), true);
            getMvpView().showBirthday(false, currentUser.getBirthday(), true);
            getMvpView().showArea(false, currentUser.getArea(), true);
        }
    }

    /**
     * Does nothing when the presenter has no context.
     */
    public void showToast(int type, String hint) {
        Context context = getContext();
        if (context != null) {
            UIUtils.displayToastWithIconMessage(context, type, hint);
        }
    }

    /**
     * The session is taken before refreshUserType and requestAuditInfo, which both do nothing
     * without it. The avatar selector is obtained only when a view is attached, and selectAvatar
     * needs it.
     */
    @Override
    public void onCreate(Bundle arguments, Bundle savedInstanceState) {
        super.onCreate(arguments, savedInstanceState);
        userSession = UserSession.getInstance();
        if (hasMvpView()) {
            avatarSelector = getMvpView().getAvatarSelector();
            getMvpView().setSaveEnabled(false);
        }
        refreshUserType();
        requestAuditInfo();
    }

    /**
     * Location, gender and birthday only feed buildExtraParams. Unlike the pending setters, they
     * do not enable the save button.
     */
    public void setLocation(LocationResult location){
        this.location = location;
    }

    /**
     * Any pending edit enables the save button until resetPendingFields runs.
     */
    public void setPendingAvatar(String val) {
        this.pendingAvatar = val;
        if (hasMvpView()) {
            getMvpView().setSaveEnabled(true);
        }
    }

    public void trackEvent(String label,String type) {
        Context context = getContext();
        if (context != null) {
            EventLogger.onEvent(context, label, type);
        }
    }

    public void setPendingDescription(String val) {
        this.pendingDescription = val;
        if (hasMvpView()) {
            getMvpView().setSaveEnabled(true);
        }
    }

    public void setPendingName(String val) {
        this.pendingName = val;
        if (hasMvpView()) {
            getMvpView().setSaveEnabled(true);
        }
    }

    public void setGender(String val){
        this.gender = val;
    }

    public void setBirthday(String val){
        this.birthday = val;
    }

    /**
     * Only the audit fetch is cancelled; save requests are not kept, so they keep running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if ((userAuditCall != null) && (!userAuditCall.isCanceled())) {
            userAuditCall.cancel();
        }
    }

    public void trackEditProfileEvent(String label) {
        this.trackEvent("edit_profile", label);
    }

    public int getUserType() {
        return userType;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    public void selectAvatar() {
        trackEditProfileEvent("account_setting_avatar");
        avatarSelector.startSelect();
    }

    public String getPendingDescription() {
        return pendingDescription;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    /**
     * These callbacks are built with this presenter when it is constructed and reused for every
     * request of their kind.
     */
    Callback<ApiResponse<UserAuditModel>> auditCallback =
            new UserAuditCallback(this);

    Callback<ApiResponse<UserAuditModel>> saveInfoCallback =
            new SaveUserInfoCallback(this);

    Callback<BaseResponse> saveExtraCallback =
            new SaveExtraUserInfoCallback(this);

    String gender;
    String birthday;
    LocationResult location;

    /**
     * Collects only non-empty values: birthday, province, the location area under the key "city",
     * and gender. For example, birthday "", gender "1" and no location give just {gender=1}.
     */
    private Map<String,String> buildExtraParams() {
        Map<String, String> values = new HashMap<>();
        if (!StringUtils.isEmpty(this.birthday)) {
            values.put("birthday", this.birthday);
        }
        if (location != null) {
            if (!StringUtils.isEmpty(this.location.province)) {
                values.put("province", this.location.province);
            }
            if (!StringUtils.isEmpty(this.location.area)) {
                values.put("city", this.location.area);
            }
        }
        if (!StringUtils.isEmpty(this.gender)) {
            values.put("gender", this.gender);
        }
        return values;
    }

    /**
     * Fetches only for a logged-in session with a positive user id and no fetch already running.
     * It also requires that either no view is attached or the view is active. The call is kept for
     * onDestroy.
     */
    private void requestAuditInfo() {
        if ((userSession != null) && (userSession.isLogin()) && (userSession.getUserId() > 0) && !auditFetching) {
            if ((getMvpView() == null) || getMvpView().isViewActive()) {
                auditFetching = true;
                userAuditCall = AccountApiFactory.createApi("https://api.example",
                        IAccountApi.class).getUserAuditInfo();
                userAuditCall.enqueue(CallbackAdapter.wrap(auditCallback));
            }
        }
    }

    /**
     * Uses the same guards as requestAuditInfo but checks the shared infoSaving flag, so this save
     * and saveExtraUserInfo cannot overlap. Untouched pending fields are sent as null.
     */
    public void saveUserInfo() {
        if ((userSession != null) && (userSession.isLogin()) && (userSession.getUserId() > 0) && !infoSaving) {
            if ((getMvpView() == null) || getMvpView().isViewActive()) {
                infoSaving = true;
                AccountApiFactory.createApi("https://api.example",
                        IAccountApi.class).saveUserInfo(pendingName, pendingDescription, pendingAvatar).enqueue(CallbackAdapter.wrap(saveInfoCallback));
            }
        }
    }

    public void saveExtraUserInfo() {
        if ((userSession != null) && (userSession.isLogin()) && (userSession.getUserId() > 0) && !infoSaving) {
            if ((getMvpView() == null) || getMvpView().isViewActive()) {
                infoSaving = true;
                // This callback is passed directly, rather than through CallbackAdapter.wrap as
                // the other two requests are.
                AccountApiFactory.createApi("https://api.example",
                        IAccountApi.class).saveExtraUserInfo(buildExtraParams()).enqueue(saveExtraCallback);
            }
        }
    }

    /**
     * Clears all three pending edits and disables saving again.
     */
    final void resetPendingFields() {
        pendingName = null;
        pendingAvatar = null;
        pendingDescription = null;
        if (hasMvpView()) {
            getMvpView().setSaveEnabled(false);
        }
    }
}
