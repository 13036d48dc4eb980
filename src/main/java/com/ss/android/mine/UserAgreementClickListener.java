/*
 * Click handler on the settings screen that logs click_agreement through the activity and opens
 * the user agreement page in BrowserActivity. The page address is a fixed literal. The intent also
 * sets use_swipe and a title taken from the user_agreement string resource.
 */
package com.ss.android.mine;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

public class UserAgreementClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final BaseSettingActivity activity;

    UserAgreementClickListener(BaseSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A patch redirect, when present, replaces the logging and navigation below.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 18100, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 18100, new Class[]{View.class}, Void.TYPE);
        } else {
            activity.reportEvent("click_agreement");
            Intent intent = new Intent(activity, BrowserActivity.class);
            intent.setData(Uri.parse("https://www.news-app.example/user_agreement/?app=news_app&hideAll=1&status_bar_height=60"));
            intent.putExtra("use_swipe", true);
            intent.putExtra("title", activity.getString(R.string.user_agreement));
            activity.startActivity(intent);
        }
    }
}
