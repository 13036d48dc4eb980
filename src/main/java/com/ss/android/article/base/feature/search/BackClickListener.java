/*
 * Makes the back button of the search browser screen act like the system back key on the host
 * activity, unless a patch takes the call.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BackClickListener implements View.OnClickListener {
    final SearchBrowserFragment fragment;

    BackClickListener(SearchBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        // When patchRedirect supplies a replacement for this method, the replacement runs and the
        // default back handling is skipped.
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10849, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10849, new Class[]{View.class}, Void.TYPE);
        } else {
            fragment.getActivity().onBackPressed();
        }
    }
}
