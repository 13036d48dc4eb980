/*
 * Forwards a click on the tip's action button to the TipCallback as onAction(false), which sets it
 * apart from a container click that passes true.
 */
package com.ss.android.article.base.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Click listener that calls {@link ArticleTipView.TipCallback#onAction(boolean)} with false
 *
 *
 */
public class NegativeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final ArticleTipView tipView;
    final ArticleTipView.TipCallback callback;

    /**
     * Created by ArticleTipView.bindData; the tip view reference is kept alongside the callback.
     */
    NegativeClickListener(ArticleTipView tipView, ArticleTipView.TipCallback callback) {
        this.tipView = tipView;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 12591, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 12591, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without a callback the click is ignored, and nothing else handles it here.
        if (callback != null) {
            callback.onAction(false);
        }
    }
}
