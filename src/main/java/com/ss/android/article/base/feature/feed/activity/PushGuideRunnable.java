/*
 * Builds and shows the push-notification guide dialog on the feed. An A/B flag chooses one of two
 * sets of title, content and button strings. The remind text from appData is added only in the
 * non-optimized style. The dialog is shown only when a context was given and the fragment's view
 * is still valid at the time the runnable executes.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.AuthDialog;
import com.ss.android.resources.strings.StringIds;

public class PushGuideRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleRecentFragment host;
    final Context context;
    /**
     * Passed to setContent together with the chosen title and content.
     */
    final int position;
    /**
     * Attached to the dialog's action button.
     */
    final View.OnClickListener clickListener;

    PushGuideRunnable(ArticleRecentFragment host, final Context context, final int position, View.OnClickListener clickListener) {
        this.host = host;
        this.context = context;
        this.position = position;
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 9369,
                new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 9369,
                    new Class[0], void.class);
            return;
        }
        boolean showOptimize = AppData.getInstance4().getAbSettings().isPushStyleOptimize();
        // The dialog is built and filled before the validity check; if that check fails, it is
        // never shown.
        AuthDialog dialog = new AuthDialog(context, "push_guide_feed");
        dialog.setContent(position, showOptimize ? StringIds.pushGuideTitleOptimized : StringIds.pushGuideTitle,
                showOptimize ? StringIds.pushGuideContentOptimized : StringIds.pushGuideContent);
        String remindText = host.appData.getPushRemindText();
        // Null or empty remind text, or the optimized style, leaves the message unset here.
        if (!StringUtils.isEmpty(remindText) && !showOptimize) {
            dialog.setMessage(remindText);
        }
        dialog.setAction(showOptimize ? StringIds.pushGuideButtonOptimized : StringIds.pushGuideButton, clickListener);
        if (context != null && host.isViewValid()) {
            dialog.show();
        }
    }
}
