/*
 * Writes two pieces of shared state before asking TikTokDetailActivity to play again: the
 * activity's own networkPaused field and the app-wide AppData mobile-network setting, which
 * outlives this activity.
 */
package com.ss.android.ugc.detail.detail.ui.v2.view;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.app.AppData;

/**
 * Positive-button listener: clears networkPaused, allows play on the mobile network, then resumes
 * playback.
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect redirect;
    final TikTokDetailActivity activity;

    ConfirmDialogListener(TikTokDetailActivity tikTokDetailActivity) {
        this.activity = tikTokDetailActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // When redirect claims this method, accessDispatch handles the click and the return skips
        // the state changes.
        if (PatchProxy.isSupport(new Object[]{dialogInterface, Integer.valueOf(i)}, this, redirect, false, 21553, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialogInterface, Integer.valueOf(i)}, this, redirect, false, 21553, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Both values change before playCurrentVideo is called, so playback restarts with the flag
        // already cleared and the setting already on; the button index i is not read.
        this.activity.networkPaused = false;
        AppData.getInstance().setAllowPlayOnMobileNet(true);
        this.activity.playCurrentVideo();
    }
}
