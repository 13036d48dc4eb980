/*
 * Handles the server reply to a save of the extra profile fields (area, birthday and gender) and
 * then settles the presenter's edit state. When the message is "success" and audit info is loaded,
 * non-empty values from the reply's "attrs" object are copied into the current audit model. Any
 * other reply shows its "description" text, when present, as an error toast. Every response then
 * applies the edited profile, refreshes the basic fields and clears the pending birthday, gender,
 * location and the saveRequested flag, while onFailure clears only that state.
 */
package com.ss.android.article.base.feature.user.account.presenter;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.model.AccountExtraEditResponse;
import com.ss.android.mine.R;

/**
 * Bound to one presenter and writes its fields directly, so those fields are the state it shares
 * with the edit screen.
 */
public class AccountExtraEditCallback implements Callback<AccountExtraEditResponse> {

    public static ChangeQuickRedirect patchRedirect;
    final AccountEditPresenter presenter;

    AccountExtraEditCallback(AccountEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResponse(Call<AccountExtraEditResponse> call, SsResponse<AccountExtraEditResponse> response) {
        // When a patch redirect claims this method, the call is forwarded there and the body below
        // is skipped.
        if (PatchProxy.isSupport(new Object[]{call, response}, this, patchRedirect, false, 11531, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, patchRedirect, false, 11531, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
            return;
        }

        // A null body is treated as a failed save, so the pending state below is still cleared.
        AccountExtraEditResponse body = response.body();
        String message = body != null ? body.getMessage() : null;
        JsonObject jData = body != null ? body.getData() : null;
        // Both conditions are required, so a "success" message with no audit info loaded falls
        // through to the toast branch.
        if (presenter.userAuditInfo != null && "success".equals(message)) {
            if (jData != null && jData.has("attrs")) {
                JsonObject jAttrs = jData.getAsJsonObject("attrs");
                // A missing or empty area or birthday leaves the model's value as it was, e.g.
                // attrs {"gender":2} changes only the gender.
                String area = jAttrs.has("area") ? jAttrs.get("area").getAsString() : "";
                String birthday = jAttrs.has("birthday") ? jAttrs.get("birthday").getAsString() : "";
                if (!StringUtils.isEmpty(area)) {
                    presenter.userAuditInfo.getCurrentModel().setArea(area);
                }
                if (!StringUtils.isEmpty(birthday)) {
                    presenter.userAuditInfo.getCurrentModel().setBirthday(birthday);
                }
                if (jAttrs.has("gender")) {
                    // Gender arrives as a number and is stored as text, e.g. 2 becomes "2".
                    int gender = jAttrs.get("gender").getAsInt();
                    presenter.userAuditInfo.getCurrentModel().setGender(String.valueOf(gender));
                }
            }

        } else {
            if (jData != null && jData.has("description")) {
                ViewUtils.showToast(presenter.getContext(), R.drawable.toast_error_icon, jData.get("description").getAsString());
            }
        }

        // Runs for every reply, including failed or empty ones, so the screen is re-synced before
        // the pending values are wiped.
        presenter.applyEditedProfile(true);
        //update views
        presenter.refreshBasicFields();
        // After this reset a later edit starts with no pending birthday, gender or location, so
        // each must be chosen again.
        presenter.saveRequested = false;
        presenter.pendingBirthday = "";
        presenter.location = null;
        presenter.pendingGender = "";
    }

    @Override
    public void onFailure(Call<AccountExtraEditResponse> call, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{call, throwable}, this, patchRedirect, false, 11532, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, throwable}, this, patchRedirect, false, 11532, new Class[]{Call.class, Throwable.class}, Void.TYPE);
            return;
        }

        //error
        presenter.saveRequested = false;
        // As in onResponse the pending values are reset, but here no view is refreshed and no
        // message is shown.
        presenter.pendingBirthday = "";
        presenter.location = null;
        presenter.pendingGender = "";
    }
}
