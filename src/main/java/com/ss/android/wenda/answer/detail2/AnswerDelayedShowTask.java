/*
 * Waits for the host fragment's updates to go quiet, then shows its content. While pageFinished is
 * false and the last tick is at most 1500 ms old, it reposts itself on handler6 every 100 ms.
 * Otherwise it sets pageFinished and calls showContent.
 */
package com.ss.android.wenda.answer.detail2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AnswerDelayedShowTask implements Runnable{
    public static ChangeQuickRedirect patchRedirect;
    final AnswerDetailFragment host;

    AnswerDelayedShowTask(AnswerDetailFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 23685, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 23685, new Class[0], Void.TYPE);
        } else if (!host.pageFinished && System.currentTimeMillis() - host.lastTickTime <= 1500) {
            // 1.5 秒内仍有更新时，每 100ms 重新检查一次
            host.handler6.removeCallbacks(host.delayedShowTask);
            host.handler6.postDelayed(host.delayedShowTask, 100);
        } else {
            host.pageFinished = true;
            host.showContent();
        }
    }
}
