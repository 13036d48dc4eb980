/*
 * A click listener that initView attaches to the overlay's play button. It forwards each click to
 * the view's ClickCallback, which is the EmbeddedAdController that built the view, so the play and
 * pause logic stays in the controller.
 */
package com.ss.android.article.base.feature.embeddedad;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final EmbeddedAdView view;

    PlayClickListener(EmbeddedAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11983, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11983, new Class[]{View.class}, Void.TYPE);
            return;
        }
        view.callback.onPlayClicked();
    }
}
