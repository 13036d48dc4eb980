/*
 * Runnable that makes the fragment's header view invisible and clears the fragment's reference to
 * it.
 */
package com.ss.android.article.base.feature.detail2.picgroup;

import android.view.View;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PicGroupHideRunnable implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final PicGroupDetailFragment fragment;

    PicGroupHideRunnable(PicGroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 8024, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 8024, new Class[0], Void.TYPE);
        } else if (this.fragment.headerView != null) {
            this.fragment.headerView.setVisibility(View.INVISIBLE);
            // Clearing the field makes a second run do nothing until the fragment assigns a new
            // header; INVISIBLE keeps the header's layout space.
            this.fragment.headerView = null;
        }
    }
}
