/*
 * Handles the cancel button of the clear-history dialog. It only records an analytics event, and
 * only while the fragment's view is still valid and the history type is 0, so any other history
 * type cancels without an event.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
    final SearchFragment searchFragment;

    ClearHistoryCancelListener(SearchFragment fragment) {
        searchFragment = fragment;
    }

    public static ChangeQuickRedirect patchRedirect;

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 10832, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 10832, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
        } else if (searchFragment.isViewValid()
                && searchFragment.getHistoryType() == 0) {
            // Uses the same "search_tab" category that the confirm handler uses for type 0.
            EventLogger2.onEvent(searchFragment.getActivity(), "search_tab", "clear_history_cancel");
        }
    }
}
