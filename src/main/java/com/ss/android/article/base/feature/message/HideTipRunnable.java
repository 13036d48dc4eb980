/*
 * Deferred task that, when run, asks the owning fragment to collapse its plain tip banner.
 */
package com.ss.android.article.base.feature.message;

public class HideTipRunnable implements Runnable {
    final UpdateMessageFragment fragment;

    HideTipRunnable(UpdateMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.hideTip();
    }
}
