/*
 * Opens the soft keyboard for the fragment's search input. onActivityCreated posts it on the
 * main-looper handler with a 400 ms delay when no initial keyword was given.
 */
package com.ss.android.article.base.feature.search;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.share.KeyboardUtils;

public class ShowKeyboardTask implements Runnable {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment searchFragment;

    ShowKeyboardTask(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 10829, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 10829, new Class[0], Void.TYPE);
            return;
        }

        // The fragment's fields are read when the task runs, so the context and input must still
        // be set when the delay ends.
        KeyboardUtils.showKeyboard(searchFragment.context, searchFragment.searchInput);
    }
}
