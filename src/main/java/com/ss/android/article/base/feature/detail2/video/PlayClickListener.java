/*
 * Click handler that marks the app as interacted and, if the fragment has a comment presenter,
 * starts writing a comment with empty text, 0 and true.
 */
package com.ss.android.article.base.feature.detail2.video;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PlayClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final VideoDetailFragment detail;

    PlayClickListener(VideoDetailFragment detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8448, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8448, new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.detail.app.setInteracted(true);
        // The presenter can be null; the interacted flag above is set either way.
        if (this.detail.commentPresenter != null) {
            this.detail.commentPresenter.writeComment("", 0, true);
        }
    }
}
