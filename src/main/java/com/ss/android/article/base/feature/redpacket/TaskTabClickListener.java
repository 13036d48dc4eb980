/*
 * Sends the user from the red-packet page to the main screen's task tab. It logs go_to_tab_task,
 * then starts MainActivity by a class-name string with the extra tab=tab_task.
 * FLAG_ACTIVITY_CLEAR_TASK is always added, and on API 21 and later CLEAR_TOP and SINGLE_TOP are
 * added too. The target is resolved only when startActivity runs, so a renamed MainActivity fails
 * at runtime, not at compile time.
 */
package com.ss.android.article.base.feature.redpacket;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.EventLogger;

/**
 * 跳转到主页任务 tab 的点击事件.
 */
public class TaskTabClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final RedPacketActivity activity;

    TaskTabClickListener(RedPacketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 10721, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 10721, new Class[]{View.class}, Void.TYPE);
            return;
        }
        EventLogger.onEvent("go_to_tab_task");
        Intent goMainTabIntent = new Intent();
        goMainTabIntent.setClassName(activity, "com.ss.android.article.lite.activity.MainActivity");
        goMainTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        goMainTabIntent.putExtra("tab", "tab_task");
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            goMainTabIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            goMainTabIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        activity.startActivity(goMainTabIntent);
    }
}
