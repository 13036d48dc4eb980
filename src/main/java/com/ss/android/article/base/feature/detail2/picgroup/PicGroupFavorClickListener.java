/*
 * Click handler that sets the app's silent-refresh flag. When a comment presenter exists, it also
 * reloads comments and resets the fragment's comment offset to 0.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupFavorClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;

    final PicGroupDetailFragment fragment;

    PicGroupFavorClickListener(PicGroupDetailFragment picGroupDetailFragment) {
        this.fragment = picGroupDetailFragment;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8021, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8021, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The flag is set before the presenter check, so it is raised even when there is no
        // presenter and no reload happens.
        this.fragment.app.setNeedSilenceRefresh(true);
        if (this.fragment.commentPresenter != null) {
            this.fragment.commentPresenter.refreshComments("", 0L, true);
            this.fragment.commentOffset = 0;
        }
    }
}
