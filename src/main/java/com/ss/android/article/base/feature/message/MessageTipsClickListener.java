/*
 * Handles taps on the notify tip. If AppUtil.canOpenUrl accepts the tip's open URL or web URL, the
 * tip view is hidden. Otherwise the tip's openAd path is tried, and the view is hidden only when
 * that returns false. Each handled tap is then logged with the tip id.
 */
package com.ss.android.article.base.feature.message;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger;
import com.ss.android.newmedia.util.AppUtil;

public class MessageTipsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final UpdateMessageFragment fragment;

    MessageTipsClickListener(UpdateMessageFragment fragmentVar) {
        this.fragment = fragmentVar;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10473, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10473, new Class[]{View.class}, Void.TYPE);
            return;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // When the fragment is detached (no activity) or has no tip, nothing happens, not even
        // logging.
        if (activity != null && this.fragment.notifyTip != null) {
            if (AppUtil.canOpenUrl(activity, this.fragment.notifyTip.openUrl, this.fragment.notifyTip.webUrl)) {
                this.fragment.notifyTipView.setVisibility(View.GONE);
            } else if (!this.fragment.notifyTip.openAd(activity)) {
                this.fragment.notifyTipView.setVisibility(View.GONE);
            }
            // Sent whichever branch ran, with the tip id as the event value and 0 as the extra
            // value.
            EventLogger.sendEvent(activity, "notify", "tips_click", this.fragment.notifyTip.id, 0L);
        }
    }
}
