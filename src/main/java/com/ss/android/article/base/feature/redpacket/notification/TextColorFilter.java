/*
 * Visits views handed over by the red-packet service. Among the TextViews, it finds the one whose
 * text equals the service's defaultTitle and stores that view's current text color in
 * service.backgroundColor. Views that are not TextViews are ignored, and when several match, the
 * last one visited wins.
 */
package com.ss.android.article.base.feature.redpacket.notification;

import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TextColorFilter implements RedPacketNotificationService.ViewVisitor {

    public static ChangeQuickRedirect patchRedirect;
    final RedPacketNotificationService service;

    TextColorFilter(RedPacketNotificationService service) {
        this.service = service;
    }

    @Override
    public void visit(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this,
                patchRedirect, false, 10771, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this,
                    patchRedirect, false, 10771, new Class[]{View.class}, void.class);
            return;
        }

        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Logs each TextView's text and its color in hex, whether or not it matches.
            Logger.debug("RedPacketNotification", "filter: textView = " + textView.getText() + " color " + Integer.toHexString(
                    textView.getCurrentTextColor()) + " textView = " + textView);
            if (service.defaultTitle.equals(textView.getText())) {
                service.backgroundColor = textView.getCurrentTextColor();
            }
        }
    }
}
