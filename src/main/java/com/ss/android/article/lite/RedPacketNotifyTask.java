/*
 * Runnable that shows the red packet notification, passing the application's context and false,
 * only when the settings in AppData enable it. The flag is read when run executes, not at
 * construction, so the setting in force at that moment decides. A PatchProxy redirect, when
 * present, runs instead and the settings are not read.
 */
package com.ss.android.article.lite;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.redpacket.notification.RedPacketNotificationService;

public class RedPacketNotifyTask implements Runnable {
    public static ChangeQuickRedirect changeRedirect;
    final ArticleApplication application;

    RedPacketNotifyTask(ArticleApplication application) {
        this.application = application;
    }

    @Override public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, 13989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, 13989, new Class[0], Void.TYPE);
        } else if (AppData.getInstance().getAppSettings().isShowRedpacketNotification()) {
            RedPacketNotificationService.showRedpacketNotification(application.getContext(), false);
        }
    }
}
