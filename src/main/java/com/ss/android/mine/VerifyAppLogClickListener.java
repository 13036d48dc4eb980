/*
 * Click handler on the developer screen that starts app log verification for a typed user name.
 * When the field is empty it only shows a long toast. Otherwise it configures VerifyManager with
 * the app name, stores the user, opens the verify dialog and confirms with a toast that includes
 * the name.
 */
package com.ss.android.mine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.module.verify_applog.VerifyManager;

public class VerifyAppLogClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final DevelopActivity activity;

    final EditText editText;

    VerifyAppLogClickListener(DevelopActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18131, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18131, new Class[]{View.class}, Void.TYPE);
            return;
        }
        String user = editText.getText().toString();
        // TextUtils.isEmpty rejects only an empty string, so a name made only of spaces is
        // accepted.
        if (TextUtils.isEmpty(user)) {
            Toast.makeText(activity, "请输入有效用户名", Toast.LENGTH_LONG).show();
        } else {
            // The three VerifyManager calls run in a fixed order: configure with the app's name,
            // then store the user against the activity as a Context, then show the dialog for that
            // same user.
            VerifyManager.configure(AppData.getInstance4().getName(), "", true);
            VerifyManager.setUser((Context) activity, user);
            VerifyManager.showDialog(activity, user);
            Toast.makeText(activity, "Applog verify已启动，用户名 " + user, Toast.LENGTH_LONG).show();
        }
    }
}
