/*
 * Forwards a click to the TipCallback as onConfirm; ArticleTipView attaches it to the tip's close
 * icon.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that calls {@link ArticleTipView.TipCallback#onConfirm()}
 *
 *
 */
public class PositiveClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleTipView tipView;
    final ArticleTipView.TipCallback callback;

    PositiveClickListener(ArticleTipView tipView, ArticleTipView.TipCallback callback) {
        this.tipView = tipView;
        this.callback = callback;
    }

    @Override
	public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12590, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12590, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The callback may be null, and then the click does nothing; the stored tip view reference
        // plays no part in the click.
        if (callback != null) {
            callback.onConfirm();
        }
	}
}
