/*
 * Handles the confirm button of the clear-history dialog. It logs an event that depends on the
 * history type, closes the suggestion drop-down, deletes the stored history for the fragment's
 * current type through the article database helper, and then calls the fragment's onPreSearch.
 * Nothing happens once the fragment's view is no longer valid.
 */
package com.ss.android.article.base.feature.search;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.common.event.EventLogger2;

public class ClearHistorySureListener implements DialogInterface.OnClickListener {
    final SearchFragment searchFragment;

    ClearHistorySureListener(SearchFragment fragment) {
        searchFragment = fragment;
    }

    public static ChangeQuickRedirect patchRedirect;

    public void onClick(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 10833, new Class[]{DialogInterface.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 10833, new Class[]{DialogInterface.class, int.class}, Void.TYPE);
        } else if (searchFragment.isViewValid()) {
            // Types 0 and 2 log under different categories; any other type is cleared without an
            // event.
            if (searchFragment.getHistoryType() == 0) {
                EventLogger2.onEvent(searchFragment.getActivity(), "search_tab", "clear_history_sure");
            } else if (searchFragment.getHistoryType() == 2) {
                EventLogger2.onEvent(searchFragment.getActivity(), "sub_search_tab", "clear_history_confirm");
            }
            // Order: the drop-down is closed first, the history is deleted next, and onPreSearch
            // is called only after the clearHistory call has returned.
            searchFragment.searchInput.dismissDropDown();
            (ArticleDBHelper.getInstance(searchFragment.context)).clearHistory(searchFragment.getHistoryType());
            searchFragment.onPreSearch();
        }
    }
}
