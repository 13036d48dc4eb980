/*
 * Handles the retry button. It puts the layout in a loading state (play icon reset using
 * liveVideo, retry view removed, loading shown) and then asks the callback to retry.
 */
package com.ss.android.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RetryClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    RetryClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22586, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22586, new Class[]{View.class}, Void.TYPE);
        } else {
            // These UI steps run before the callback check, so the loading state appears even when
            // no callback is set.
            host.setPlayIcon(false, host.liveVideo);
            host.dismissRetry();
            host.showLoading();
            if (host.hasCallback()) {
                host.callback.handleRetryClick(host, v);
            }
        }
    }
}
