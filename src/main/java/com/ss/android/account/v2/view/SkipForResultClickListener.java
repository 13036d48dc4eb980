/*
 * Handles the skip button like SkipClickListener: it logs auth_mobile_click with button_name
 * "jump" and finishes the activity, then hides the keyboard. When loginType is 3 or 4 it first
 * sets result code 300 for the caller.
 */
package com.ss.android.account.v2.view;

import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.KeyboardUtils;
import com.ss.android.account.share.ShareEventLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class SkipForResultClickListener implements View.OnClickListener {

    /**
     * When PatchProxy.isSupport accepts this hook, accessDispatch runs in place of the whole skip
     * sequence.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    SkipForResultClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5174, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 5174, new Class[]{View.class}, Void.TYPE);
        } else {
            JSONObject params = new JSONObject();

            // JSONObject.put declares JSONException; if it is thrown, the event is still logged
            // without button_name.
            try {
                params.put("button_name", "jump");
            } catch (JSONException e) {
            }

            ShareEventLogger.logEvent(this.activity, "auth_mobile_click", "auth_mobile_click", this.activity.source, params);
            // setResult has to come before finishing for the caller to receive it. Type 3 or 4
            // yields 300, while, for example, type 2 keeps whatever result was set before.
            if (this.activity.loginType == 3 || this.activity.loginType == 4) {
                this.activity.setResult(300);
            }

            // finishAfterTransition needs API 21; below that, a plain finish is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.finishAfterTransition();
            } else {
                this.activity.finish();
            }

            // The keyboard is hidden after finish is requested, while the activity still exists.
            KeyboardUtils.hideKeyboard(this.activity);
        }
    }
}
