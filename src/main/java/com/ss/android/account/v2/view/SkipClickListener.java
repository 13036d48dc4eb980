/*
 * Handles the skip button. It logs an auth_mobile_click event with button_name "jump" and the
 * activity's source, finishes the activity, then hides the keyboard.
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

/**
 * 关闭
 */
public class SkipClickListener implements View.OnClickListener {

    /**
     * When PatchProxy.isSupport accepts this hook, accessDispatch runs in place of the log, finish
     * and keyboard steps.
     */
    public static ChangeQuickRedirect quickRedirect;
    final AccountLoginActivity activity;

    SkipClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 5167, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 5167, new Class[]{View.class}, Void.TYPE);
        } else {
            JSONObject params = new JSONObject();

            // JSONObject.put declares JSONException, so the call needs a catch; a failure only
            // leaves params empty.
            try {
                params.put("button_name", "jump");
            } catch (JSONException e) {
            }

            ShareEventLogger.logEvent(this.activity, "auth_mobile_click", "auth_mobile_click", this.activity.source, params);
            // finishAfterTransition exists only from API 21; older devices finish without the exit
            // transition.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.activity.finishAfterTransition();
            } else {
                this.activity.finish();
            }

            // The hide runs after finish is requested. finish only schedules teardown, so the
            // activity still serves as the keyboard's context here.
            KeyboardUtils.hideKeyboard(this.activity);
        }
    }
}
