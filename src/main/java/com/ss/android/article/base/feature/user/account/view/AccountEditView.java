/*
 * Declares the screen side of the profile edit MVP pairing: prompts, a loading state, each profile
 * field's text or avatar, the account snapshot and whether editing is allowed.
 */
package com.ss.android.article.base.feature.user.account.view;

import android.net.Uri;

import com.bytedance.frameworks.base.mvp.MvpView;
import com.ss.android.account.action.AccountStateSnapshot;

public interface AccountEditView extends MvpView {
    void showPrompt(int msgId);

    void setLoading(boolean show);

    /**
     * Each field setter takes the same isLogin and fromPending flags alongside its value.
     */
    void setAvatar(boolean isLogin, Uri avatarUri, boolean fromPending);

    void setNameText(boolean isLogin, String name, boolean fromPending);

    void setNicknameText(boolean isLogin, String nickname, boolean fromPending);

    void setAreaText(boolean isLogin, String area, boolean fromPending);

    void setBirthdayText(boolean isLogin, String birthday, boolean fromPending);

    AccountStateSnapshot getAccountModel();

    void setGenderText(boolean isLogin, String gender, boolean fromPending);

    boolean isEditable();

    /** Shows the save button and the guest row only for user type 0 (a PGC account). */
    void setPendingAvatarUrl(int userType);
}
