/*
 * Drives the account edit screen. onRestoreState takes the shared SpipeData account, ranks the
 * user as PGC, verified or regular, and starts a single audit-info request. refreshProfileView and
 * refreshBasicFields then fill the view, showing either the stored account values or the values
 * waiting in the audit record. Edits are held in pending fields until submitUserInfo or
 * submitExtraUserInfo sends them. The three callback fields are built with this presenter, and the
 * package-visible merge, apply, refresh and clear methods are the ones they can reach. Almost
 * every method first checks PatchProxy, which hands the call to an installed Robust patch and
 * skips the body.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.frameworks.base.mvp.BasePresenter;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.AccountStateSnapshot;
import com.ss.android.account.http.IAccountApi;
import com.ss.android.account.http.RetrofitServiceCache;
import com.ss.android.account.model.AccountExtraEditResponse;
import com.ss.android.account.model.AccountResponseModel;
import com.ss.android.account.model.UserAuditModel;
import com.ss.android.account.model.UserModel;
import com.ss.android.article.base.feature.user.account.view.AccountEditView;
import com.ss.android.article.base.feature.user.location.model.LocationResult;
import com.ss.android.article.base.utils.WeakInterfaceProxy;
import com.ss.android.common.event.EventLogger2;
import com.ss.android.mine.MineResourceIds;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class AccountEditPresenter extends BasePresenter<AccountEditView> {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Chosen region. buildExtraParams sends its province and area, with the area under the key
     * "city".
     */
    LocationResult location;
    /**
     * Kept so onDestroy can cancel the audit request if it is still running.
     */
    Call<AccountResponseModel<UserAuditModel>> userAuditCall;
    /**
     * Server audit record built up by mergeAuditInfo. The first response is stored as is and later
     * ones are folded into it.
     */
    UserAuditModel userAuditInfo;
    /**
     * Set to true before the audit request is enqueued. While it stays true, requestUserAudit
     * sends nothing.
     */
    boolean auditRequested = false;
    /**
     * One flag shared by submitUserInfo and submitExtraUserInfo, so while it is true neither of
     * them sends a request.
     */
    boolean saveRequested = false;
    private SpipeData accountInfo;
    private AccountStateSnapshot accountState;
    private String pendingAvatarUrl;
    private String pendingUserName;
    private String pendingDescription;
    String pendingGender;
    String pendingBirthday;
    // 0: PGC account, 1: verified user, 2: regular user
    private int userType = 2;
    /**
     * Passed to the saveUserInfo request through a WeakInterfaceProxy.
     */
    Callback<AccountResponseModel<UserAuditModel>> saveUserCallback = new AuditResultCallback(this);
    /**
     * Passed to the audit-info request through a WeakInterfaceProxy.
     */
    Callback<AccountResponseModel<UserAuditModel>> userAuditCallback = new AuditUpdateCallback(this);
    /**
     * Unlike the other two callbacks, this one is handed to enqueue directly, without the weak
     * proxy.
     */
    Callback<AccountExtraEditResponse> saveExtraCallback = new AccountExtraEditCallback(this);

    /**
     * A non-positive new value keeps the old one. For example, (100, 0) returns 100 and (100, 250)
     * returns 250.
     */
    private long pickNonZeroLong(long defaultValue, long newValue) {
        return newValue <= 0L ? defaultValue : newValue;
    }

    /**
     * A null incoming model keeps the old one, and a null old model takes the incoming one. When
     * both exist, the old object is changed in place and returned: the expire time is kept unless
     * the new one is positive, the user model is merged, and the auditing flag comes from the
     * incoming model.
     */
    private UserAuditModel.AuditModel mergeAuditModel(UserAuditModel.AuditModel oldInfo, UserAuditModel.AuditModel incomingInfo) {
        if (PatchProxy.isSupport(new Object[]{oldInfo, incomingInfo}, this, changeQuickRedirect, false, 11519, new Class[]{UserAuditModel.AuditModel.class, UserAuditModel.AuditModel.class}, UserAuditModel.AuditModel.class)) {
            return (UserAuditModel.AuditModel) PatchProxy.accessDispatch(new Object[]{oldInfo, incomingInfo}, this, changeQuickRedirect, false, 11519, new Class[]{UserAuditModel.AuditModel.class, UserAuditModel.AuditModel.class}, UserAuditModel.AuditModel.class);
        } else if (incomingInfo == null) {
            return oldInfo;
        } else {
            if (oldInfo != null) {
                oldInfo.setAuditExpireTime(pickNonZeroLong(oldInfo.getAuditExpireTime(), incomingInfo.getAuditExpireTime()));
                oldInfo.setAuditModel(mergeUserModel(oldInfo.getAuditModel(), incomingInfo.getAuditModel()));
                oldInfo.setAuditing(pickSecondFlag(oldInfo.isAuditing(), incomingInfo.isAuditing()));
                return oldInfo;
            }
            return incomingInfo;
        }
    }

    /**
     * Always returns the second flag, so the incoming auditing state always replaces the old one.
     */
    private boolean pickSecondFlag(boolean loadOneFlow, boolean loadTwoFlow) {
        return loadTwoFlow;
    }

    /**
     * Uses the same null rules as mergeAuditModel. When both models exist, only avatar, name and
     * description are merged into the old object; its gender, birthday and area stay as they were.
     */
    private UserModel mergeUserModel(UserModel oldInfo, UserModel incomingInfo) {
        if (PatchProxy.isSupport(new Object[]{oldInfo, incomingInfo}, this, changeQuickRedirect, false, 11520, new Class[]{UserModel.class, UserModel.class}, UserModel.class)) {
            return (UserModel) PatchProxy.accessDispatch(new Object[]{oldInfo, incomingInfo}, this, changeQuickRedirect, false, 11520, new Class[]{UserModel.class, UserModel.class}, UserModel.class);
        } else if (incomingInfo == null) {
            return oldInfo;
        } else {
            if (oldInfo != null) {
                oldInfo.setAvatarUrl(mergeString(oldInfo.getAvatarUrl(), incomingInfo.getAvatarUrl()));
                oldInfo.setUserName(mergeString(oldInfo.getUserName(), incomingInfo.getUserName()));
                oldInfo.setDescription(mergeString(oldInfo.getDescription(), incomingInfo.getDescription()));
                return oldInfo;
            }
            return incomingInfo;
        }
    }

    /**
     * The incoming string wins unless it is null. For example, ("a", null) gives "a", ("a", "b")
     * gives "b", and (null, "b") gives "b".
     */
    private String mergeString(String loadOneString, String loadTwoString) {
        if (PatchProxy.isSupport(new Object[]{loadOneString, loadTwoString}, this, changeQuickRedirect, false, 11521, new Class[]{String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{loadOneString, loadTwoString}, this, changeQuickRedirect, false, 11521, new Class[]{String.class, String.class}, String.class);
        } else if (loadOneString == null) {
            return loadTwoString;
        } else {
            return (loadTwoString == null || loadTwoString.equals(loadOneString)) ? loadOneString : loadTwoString;
        }
    }

    /**
     * A null argument changes nothing. Otherwise the PGC audit, verified audit and current model
     * are each merged into the stored record.
     */
    void mergeAuditInfo(UserAuditModel incomingInfo) {
        if (PatchProxy.isSupport(new Object[]{incomingInfo}, this, changeQuickRedirect, false, 11518, new Class[]{UserAuditModel.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{incomingInfo}, this, changeQuickRedirect, false, 11518, new Class[]{UserAuditModel.class}, Void.TYPE);
        } else if (incomingInfo != null) {
            if (this.userAuditInfo == null) {
                this.userAuditInfo = incomingInfo;
            } else {
                this.userAuditInfo.setPgcAuditModel(mergeAuditModel(this.userAuditInfo.getPgcAuditModel(), incomingInfo.getPgcAuditModel()));
                this.userAuditInfo.setVerifiedAuditModel(mergeAuditModel(this.userAuditInfo.getVerifiedAuditModel(), incomingInfo.getVerifiedAuditModel()));
                this.userAuditInfo.setCurrentModel(mergeUserModel(this.userAuditInfo.getCurrentModel(), incomingInfo.getCurrentModel()));
            }
        }
    }

    /**
     * Copies each non-null field of the current audit model that differs from SpipeData into
     * SpipeData. With a false toast the values are still copied, but no notification or toast is
     * sent.
     */
    void applyEditedProfile(boolean toast) {
        if (PatchProxy.isSupport(new Object[]{new Byte(toast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11522, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(toast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11522, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.userAuditInfo != null && this.userAuditInfo.getCurrentModel() != null) {
            UserModel model = this.userAuditInfo.getCurrentModel();
            if (this.accountInfo != null) {
                boolean changed = false;
                int value = 0;
                if (model.getAvatarUrl() != null && (this.accountInfo.getAvatarUrl() == null || !model.getAvatarUrl().equals(this.accountInfo.getAvatarUrl()))) {
                    changed = true;
                    // value records only the last field that changed, so one toast names one
                    // field. For example, if the name and the birthday both change, value ends at
                    // 5 and only the birthday toast appears.
                    value = 1;
                    this.accountInfo.setAvatarUrl(model.getAvatarUrl());
                }
                if (model.getUserName() != null && (this.accountInfo.getUserName() == null || !model.getUserName().equals(this.accountInfo.getUserName()))) {
                    changed = true;
                    value = 2;
                    this.accountInfo.setUserName(model.getUserName());
                    this.accountInfo.setScreenName(model.getUserName());
                }
                if (model.getDescription() != null && (this.accountInfo.getUserDescription() == null || !model.getDescription().equals(this.accountInfo.getUserDescription()))) {
                    changed = true;
                    value = 3;
                    this.accountInfo.setUserDescription(model.getDescription());
                }
                if (model.getGender() != null) {
                    // The gender string is mapped to an int: "1" becomes 1, "2" becomes 2, and any
                    // other non-null text becomes 0.
                    int v = "1".equals(model.getGender()) ? 1 : "2".equals(model.getGender()) ? 2 : 0;
                    if (this.accountInfo.getGender() != v) {
                        changed = true;
                        value = 4;
                        this.accountInfo.setGender(v);
                    }
                }
                if (model.getBirthday() != null && (this.accountInfo.getUserBirthday() == null || !model.getBirthday().equals(this.accountInfo.getUserBirthday()))) {
                    changed = true;
                    value = 5;
                    this.accountInfo.setUserBirthday(model.getBirthday());
                }
                if (model.getArea() != null && (this.accountInfo.getUserLocation() == null || !model.getArea().equals(this.accountInfo.getUserLocation()))) {
                    changed = true;
                    value = 6;
                    this.accountInfo.setUserLocation(model.getArea());
                }
                if (changed && toast) {
                    // Only when something changed and a toast was requested are SpipeData
                    // listeners told of a successful result, before the toast shows.
                    this.accountInfo.notifyAccountResult(true, 0, null);
                    switch (value) {
                        case 1:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.avatarUpdated);
                            return;
                        case 2:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.userNameUpdated);
                            return;
                        case 3:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.descriptionUpdated);
                            return;
                        case 4:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.genderUpdated);
                            return;
                        case 5:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.birthdayUpdated);
                            return;
                        case 6:
                            ViewUtils.showToast(getContext(), MineResourceIds.Icons.updateSuccess, MineResourceIds.Messages.areaUpdated);
                            return;
                        default:
                            return;
                    }
                }
            }
        }
    }

    public AccountEditPresenter(Context context) {
        super(context);
    }

    @Override
    public void onRestoreState(Bundle state, Bundle defState) {
        if (PatchProxy.isSupport(new Object[]{state, defState}, this, changeQuickRedirect, false, 11505, new Class[]{Bundle.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state, defState}, this, changeQuickRedirect, false, 11505, new Class[]{Bundle.class, Bundle.class}, Void.TYPE);
            return;
        }
        // accountInfo must be set before refreshUserType and requestUserAudit run, because both do
        // nothing while it is null.
        super.onRestoreState(state, defState);
        this.accountInfo = SpipeData.getInstance();
        if (isViewAttached()) {
            // accountState is only set when a view is attached. onAvatarClicked needs it, so it
            // depends on this having run with a view attached.
            this.accountState = getView().getAccountModel();
            getView().setLoading(false);
        }
        refreshUserType();
        requestUserAudit();
    }

    public void setLocation(LocationResult locationCity) {
        this.location = locationCity;
    }

    public void setPendingAvatarUrl(String pendingAvatarUrl) {
        // Each of the avatar, description and name setters turns the loading indicator on;
        // clearPendingEdits turns it off again. Gender and birthday are stored without touching
        // loading.
        if (PatchProxy.isSupport(new Object[]{pendingAvatarUrl}, this, changeQuickRedirect, false, 11511, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingAvatarUrl}, this, changeQuickRedirect, false, 11511, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.pendingAvatarUrl = pendingAvatarUrl;
        if (isViewAttached()) {
            getView().setLoading(true);
        }
    }

    public void sendEvent(String category, String label) {
        if (PatchProxy.isSupport(new Object[]{category, label}, this, changeQuickRedirect, false, 11525, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{category, label}, this, changeQuickRedirect, false, 11525, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        Context activity = getContext();
        if (activity != null) {
            EventLogger2.logEvent(activity, category, label);
        }
    }

    public void setPendingDescription(String pendingSignature) {
        if (PatchProxy.isSupport(new Object[]{pendingSignature}, this, changeQuickRedirect, false, 11512, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingSignature}, this, changeQuickRedirect, false, 11512, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.pendingDescription = pendingSignature;
        if (isViewAttached()) {
            getView().setLoading(true);
        }
    }

    public void setPendingUserName(String pendingUserName) {
        if (PatchProxy.isSupport(new Object[]{pendingUserName}, this, changeQuickRedirect, false, 11513, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{pendingUserName}, this, changeQuickRedirect, false, 11513, new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.pendingUserName = pendingUserName;
        if (isViewAttached()) {
            getView().setLoading(true);
        }
    }

    public void setPendingGender(String pendingGender) {
        this.pendingGender = pendingGender;
    }

    public void setPendingBirthday(String serverBirthday) {
        this.pendingBirthday = serverBirthday;
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11506, new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Only the audit request is tracked, so a save request still running is not cancelled
        // here.
        if (this.userAuditCall != null && !this.userAuditCall.isCanceled()) {
            this.userAuditCall.cancel();
        }
    }

    /**
     * A positive PGC media id wins over the verified flag, so an account that has both is type 0.
     * The result is passed to the view's setPendingAvatarUrl.
     */
    private void refreshUserType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11507, new Class[0], Void.TYPE);
        } else if (this.accountInfo != null) {
            if (this.accountInfo.getPgcMediaId() > 0) {
                this.userType = 0;
            } else if (this.accountInfo.isUserVerified()) {
                this.userType = 1;
            } else {
                this.userType = 2;
            }
            if (isViewAttached()) {
                getView().setPendingAvatarUrl(this.userType);
            }
        }
    }

    /**
     * Shows gender, birthday and area taken only from SpipeData, with gender turned into text such
     * as "1". Nothing is shown while accountInfo is null.
     */
    final void refreshBasicFields() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11508, new Class[0], Void.TYPE);
            return;
        }
        UserModel accountModel = null;
        if (this.accountInfo != null) {
            accountModel = new UserModel();
            accountModel.setArea(this.accountInfo.getUserLocation());
            accountModel.setBirthday(this.accountInfo.getUserBirthday());
            accountModel.setGender(String.valueOf(this.accountInfo.getGender()));
        }
        if (accountModel != null && isViewAttached()) {
            getView().setGenderText(false, accountModel.getGender(), true);
            getView().setBirthdayText(false, accountModel.getBirthday(), true);
            getView().setAreaText(false, accountModel.getArea(), true);
        }
    }

    /**
     * Builds a snapshot of SpipeData's values and first clears its verify status. The status is
     * set back to true only when an audit value is actually shown.
     */
    final void refreshProfileView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11509, new Class[0], Void.TYPE);
            return;
        }
        UserAuditModel loadOneFlow = this.userAuditInfo;
        UserModel loadTwoFlow = null;
        if (this.accountInfo != null) {
            loadTwoFlow = new UserModel();
            loadTwoFlow.setAvatarUrl(this.accountInfo.getAvatarUrl());
            loadTwoFlow.setUserName(this.accountInfo.getUserName());
            loadTwoFlow.setDescription(this.accountInfo.getUserDescription());
            loadTwoFlow.setArea(this.accountInfo.getUserLocation());
            loadTwoFlow.setBirthday(this.accountInfo.getUserBirthday());
            loadTwoFlow.setGender(String.valueOf(this.accountInfo.getGender()));
            this.accountInfo.setVerifyStatus(false);
        }
        // For PGC users with an audit in progress, each of avatar, name and description comes from
        // the audit model when it is non-empty, otherwise from the account. Every call in this
        // branch passes true first and false last, even for the fallback values.
        if (this.userType == 0) {
            if (loadOneFlow != null && loadOneFlow.getPgcAuditModel() != null) {
                if (loadOneFlow.getPgcAuditModel().isAuditing()) {
                    if (isViewAttached() && loadOneFlow.getPgcAuditModel().getAuditModel() != null) {
                        if (!TextUtils.isEmpty(loadOneFlow.getPgcAuditModel().getAuditModel().getAvatarUrl())) {
                            getView().setAvatar(true, Uri.parse(loadOneFlow.getPgcAuditModel().getAuditModel().getAvatarUrl()), false);
                        } else if (!(loadTwoFlow == null || TextUtils.isEmpty(loadTwoFlow.getAvatarUrl()))) {
                            getView().setAvatar(true, Uri.parse(loadTwoFlow.getAvatarUrl()), false);
                        }
                        if (!TextUtils.isEmpty(loadOneFlow.getPgcAuditModel().getAuditModel().getUserName())) {
                            getView().setNameText(true, loadOneFlow.getPgcAuditModel().getAuditModel().getUserName(), false);
                        } else if (!(loadTwoFlow == null || TextUtils.isEmpty(loadTwoFlow.getUserName()))) {
                            getView().setNameText(true, loadTwoFlow.getUserName(), false);
                        }
                        if (!TextUtils.isEmpty(loadOneFlow.getPgcAuditModel().getAuditModel().getDescription())) {
                            getView().setNicknameText(true, loadOneFlow.getPgcAuditModel().getAuditModel().getDescription(), false);
                        } else if (!(loadTwoFlow == null || TextUtils.isEmpty(loadTwoFlow.getDescription()))) {
                            getView().setNicknameText(true, loadTwoFlow.getDescription(), false);
                        }
                        if (this.accountInfo != null) {
                            this.accountInfo.setVerifyStatus(true);
                        }
                    }
                } else if (loadOneFlow.getPgcAuditModel().getAuditExpireTime() > 0) {
                    if (!(loadTwoFlow == null || !isViewAttached())) {
                        getView().setAvatar(false, Uri.parse(loadTwoFlow.getAvatarUrl()), false);
                        getView().setNameText(false, loadTwoFlow.getUserName(), false);
                        getView().setNicknameText(false, loadTwoFlow.getDescription(), false);
                    }
                } else if (loadTwoFlow != null && isViewAttached()) {
                    getView().setAvatar(false, Uri.parse(loadTwoFlow.getAvatarUrl()), true);
                    getView().setNameText(false, loadTwoFlow.getUserName(), true);
                    getView().setNicknameText(false, loadTwoFlow.getDescription(), true);
                }
            } else if (loadTwoFlow != null && isViewAttached()) {
                getView().setAvatar(false, Uri.parse(loadTwoFlow.getAvatarUrl()), true);
                getView().setNameText(false, loadTwoFlow.getUserName(), true);
                getView().setNicknameText(false, loadTwoFlow.getDescription(), true);
            }
        } else if (this.userType == 1) {
            if (loadOneFlow != null && loadOneFlow.getVerifiedAuditModel() != null) {
                if (isViewAttached()) {
                    if (loadOneFlow.getVerifiedAuditModel().getAuditModel() == null || TextUtils.isEmpty(loadOneFlow.getVerifiedAuditModel().getAuditModel().getUserName())) {
                        if (!(loadTwoFlow == null || TextUtils.isEmpty(loadTwoFlow.getUserName()))) {
                            getView().setNameText(false, loadTwoFlow.getUserName(), true);
                        }
                    } else {
                        getView().setNameText(true, loadOneFlow.getVerifiedAuditModel().getAuditModel().getUserName(), false);
                        if (this.accountInfo != null) {
                            this.accountInfo.setVerifyStatus(true);
                        }
                    }
                }
            } else if (loadTwoFlow != null && isViewAttached()) {
                getView().setNameText(false, loadTwoFlow.getUserName(), true);
            }
            if (loadTwoFlow != null && isViewAttached()) {
                getView().setAvatar(false, Uri.parse(loadTwoFlow.getAvatarUrl()), true);
                getView().setNicknameText(false, loadTwoFlow.getDescription(), true);
            }
        } else if (loadTwoFlow != null && isViewAttached()) {
            getView().setAvatar(false, Uri.parse(loadTwoFlow.getAvatarUrl()), true);
            getView().setNameText(false, loadTwoFlow.getUserName(), true);
            getView().setNicknameText(false, loadTwoFlow.getDescription(), true);
        }
        // Gender, birthday and area are always shown from the account, whatever the user type.
        if (loadTwoFlow != null && isViewAttached()) {
            getView().setGenderText(false, loadTwoFlow.getGender(), true);
            getView().setBirthdayText(false, loadTwoFlow.getBirthday(), true);
            getView().setAreaText(false, loadTwoFlow.getArea(), true);
        }
    }

    public void showMessage(int resId, String message) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), message}, this, changeQuickRedirect, false, 11526, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), message}, this, changeQuickRedirect, false, 11526, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
            return;
        }
        Context context = getContext();
        if (context != null) {
            ViewUtils.showMessageToast(context, resId, message);
        }
    }

    /**
     * Only non-empty values are added. For example, with only pendingGender set to "1" the map is
     * {"gender": "1"}, and with nothing set it is empty.
     */
    private Map<String, String> buildExtraParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11516, new Class[0], Map.class)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11516, new Class[0], Map.class);
        }
        Map<String, String> params = new HashMap<>();
        if (!StringUtils.isEmpty(this.pendingBirthday)) {
            params.put("birthday", this.pendingBirthday);
        }
        if (this.location != null) {
            if (!StringUtils.isEmpty(this.location.province)) {
                params.put("province", this.location.province);
            }
            if (!StringUtils.isEmpty(this.location.area)) {
                params.put("city", this.location.area);
            }
        }
        if (!StringUtils.isEmpty(this.pendingGender)) {
            params.put("gender", this.pendingGender);
        }
        return params;
    }

    private void requestUserAudit() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE);
        } else if (this.accountInfo != null && this.accountInfo.isLogin() && this.accountInfo.getUserId() > 0 && !this.auditRequested) {
            // With no view attached the request still goes out; with a view, it must report itself
            // as editable.
            if (getView() == null || getView().isEditable()) {
                this.auditRequested = true;
                this.userAuditCall = RetrofitServiceCache.createService("http://api.example", IAccountApi.class).getUserAuditInfo();
                this.userAuditCall.enqueue(WeakInterfaceProxy.createProxy(this.userAuditCallback));
            }
        }
    }

    /**
     * Clears only name, avatar and description. Gender, birthday and location are kept for
     * buildExtraParams.
     */
    final void clearPendingEdits() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE);
            return;
        }
        this.pendingUserName = null;
        this.pendingAvatarUrl = null;
        this.pendingDescription = null;
        if (isViewAttached()) {
            getView().setLoading(false);
        }
    }

    public SpipeData getAccountInfo() {
        return this.accountInfo;
    }

    public void onAvatarClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11510, new Class[0], Void.TYPE);
            return;
        }
        logEditProfile("account_setting_avatar");
        // Throws if onRestoreState ran without an attached view, because accountState was never
        // set.
        this.accountState.openAvatarSetting();
    }

    public int getUserType() {
        return this.userType;
    }

    public String getPendingDescription() {
        return this.pendingDescription;
    }

    public String getPendingGender() {
        return this.pendingGender;
    }

    public String getPendingBirthday() {
        return this.pendingBirthday;
    }

    /**
     * Sends the pending name, description and avatar as they are, including any that are still
     * null. The guard is the same as for the audit request, but with saveRequested.
     */
    public void submitUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE);
        } else if (this.accountInfo != null && this.accountInfo.isLogin() && this.accountInfo.getUserId() > 0 && !this.saveRequested) {
            if (getView() == null || getView().isEditable()) {
                this.saveRequested = true;
                RetrofitServiceCache.createService("http://api.example", IAccountApi.class).saveUserInfo(this.pendingUserName, this.pendingDescription, this.pendingAvatarUrl).enqueue(WeakInterfaceProxy.createProxy(this.saveUserCallback));
            }
        }
    }

    public void logEditProfile(String actionType) {
        if (PatchProxy.isSupport(new Object[]{actionType}, this, changeQuickRedirect, false, 11524, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{actionType}, this, changeQuickRedirect, false, 11524, new Class[]{String.class}, Void.TYPE);
        } else {
            // Every profile edit is logged under the "edit_profile" category with the action as
            // the label.
            sendEvent("edit_profile", actionType);
        }
    }

    /**
     * Sends birthday, gender and location from buildExtraParams. The call is not stored, so
     * onDestroy cannot cancel it.
     */
    public void submitExtraUserInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11515, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11515, new Class[0], Void.TYPE);
        } else if (this.accountInfo != null && this.accountInfo.isLogin() && this.accountInfo.getUserId() > 0 && !this.saveRequested) {
            if (getView() == null || getView().isEditable()) {
                this.saveRequested = true;
                RetrofitServiceCache.createService("http://api.example", IAccountApi.class).saveExtraUserInfo(buildExtraParams()).enqueue(this.saveExtraCallback);
            }
        }
    }

    /**
     * A source-only marker that declares no members and is not applied in this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USER_TYPE {
    }
}
