/*
 * Forwards a tap on the third-partner view to the holder's callback, and does nothing when no
 * callback is set.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ThirdPartnerClickListener implements View.OnClickListener {

    final MediaViewLayout holder;

    ThirdPartnerClickListener(MediaViewLayout holder) {
        this.holder = holder;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 22546, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 22546, new Class[]{View.class}, void.class);
            return;
        }
        // No holder state changes here; all handling is left to the callback.
        if (holder.hasCallback()) {
            holder.callback.handleThirdPartnerClick();
        }
    }
}
