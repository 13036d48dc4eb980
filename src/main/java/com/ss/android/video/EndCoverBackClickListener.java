/*
 * Handles the back control on the end cover. It decides whether a countdown was running by
 * comparing the countdown text with the default end-cover string. For a non-cell layout it then
 * reports an auto-next cancel with that flag, calls the full-screen back handler and restores the
 * cover from coverData. It then dismisses the end covers in both cases.
 */
package com.ss.android.video;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;

public class EndCoverBackClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    EndCoverBackClickListener(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, redirectTarget, false, 22562, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, redirectTarget, false, 22562, new Class[]{View.class}, Void.TYPE);
        } else {
            String countDownText = host.endCoverCountdownText.getText().toString();
            // If the text still equals the default string, isAutoPlay is false; any other text,
            // such as a running count, makes it true.
            boolean isAutoPlay = !StringUtils.equal(countDownText, host.appContext.getString(R.string.end_cover_default_text));
            if (!host.cellType) {
                // callback is read without a hasCallback check, so a non-cell layout needs a
                // callback set before this runs.
                final AutoPlayManager autoPlayManager = host.callback.getVideoAutoPlayHelperDetail();
                if (autoPlayManager != null) {
                    autoPlayManager.sendAutoNextCancelEvent(host.appContext, host.fullScreenFlag, isAutoPlay);
                }
                host.callback.handleFullScreenBackClick(host, v);
                host.showNewCover(host.coverData);
            }
            // This runs for cell and non-cell layouts alike, after any callback steps.
            host.dismissAllEndCover();
        }
    }
}
