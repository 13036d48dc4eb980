/*
 * Listens for dialog events and, when the dialog is dismissed, turns off the always-visible mode
 * of the fragment's search input drop-down. Cancel and show events are ignored.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.newmedia.listener.DialogEventListener;

public class DropDownDismissListener implements DialogEventListener {
    final SearchFragment searchFragment;

    DropDownDismissListener(SearchFragment fragment) {
        searchFragment = fragment;
    }

    public static ChangeQuickRedirect patchRedirect;

    public void onCancel(DialogInterface dialog) { }
    public void onShow(DialogInterface dialog) { }

    public void onDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, patchRedirect, false, 10834, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, patchRedirect, false, 10834, new Class[]{DialogInterface.class}, Void.TYPE);
        } else if (searchFragment.searchInput != null) {
            searchFragment.searchInput.setDropDownAlwaysVisiable(false);
        }
    }
}
