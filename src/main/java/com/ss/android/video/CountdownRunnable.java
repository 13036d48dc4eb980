/*
 * Runs the one-second end-cover countdown on the host layout. Each run lowers the shared
 * endCoverCountdown by one. At zero it closes the end covers and hands off to the auto-play
 * manager; otherwise it redraws the count in both the normal and the full-screen countdown texts
 * and reposts itself on the host handler after 1000 ms. The host has to set endCoverCountdown
 * above zero before the first post, because the chain stops only when the value reaches exactly
 * zero.
 */
package com.ss.android.video;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.share.AutoPlayManager;

public class CountdownRunnable implements Runnable {

    public static ChangeQuickRedirect redirectTarget;
    final MediaViewLayout host;

    CountdownRunnable(MediaViewLayout host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, redirectTarget, false, 22568, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectTarget, false, 22568, new Class[0], Void.TYPE);
        } else {
            host.endCoverCountdown--;

            // Reaching zero ends the chain, since this branch does not repost.
            if (host.endCoverCountdown == 0) {
                host.dismissAllEndCover();
                // Auto-play steps run only when a callback exists and cellType is false. The
                // auto-next event is sent before the ad button is hidden and before
                // onPlayCompleted is called; a null manager skips only the two manager calls.
                if (host.hasCallback() && !host.cellType) {
                    final AutoPlayManager autoPlayManager = host.callback.getVideoAutoPlayHelperDetail();
                    if (autoPlayManager != null) {
                        autoPlayManager.sendAutoNextClickEvent(host.appContext, host.fullScreenFlag, true, true);
                    }
                    host.handleBtnAdShowOrHide(false);
                    if (autoPlayManager != null) {
                        autoPlayManager.onPlayCompleted(host.callback);
                    }
                }
            } else {
                // Example: with 3 left, the text is "3" followed by the suffix string. Span 0..1
                // colors only the first character with the number color, so for a count of 12 only
                // the "1" gets it.
                String countDown = host.endCoverCountdown + host.appContext.getString(R.string.countdown_suffix);
                int leng = countDown.length();
                SpannableStringBuilder style = new SpannableStringBuilder(countDown);
                ForegroundColorSpan yellowSpan = new ForegroundColorSpan(host.appContext.getResources()
                        .getColor(R.color.countdown_number));
                ForegroundColorSpan whiteSpan = new ForegroundColorSpan(host.appContext.getResources()
                        .getColor(R.color.countdown_text));
                style.setSpan(yellowSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(whiteSpan, 1, leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ViewUtils.setText(host.endCoverCountdownText, style);
                ViewUtils.setText(host.fullScreenEndCoverCountdownText, style);
                // Reposting this same instance is what keeps the countdown ticking once a second.
                host.handler.postDelayed(this, 1000);
            }

        }
    }
}
