/*
 * Forwards keyboard search and Enter actions from the search input to SearchFragment.submitSearch.
 * It passes closeOnEmpty as false, so an empty submission from the keyboard never closes the
 * screen.
 */
package com.ss.android.article.base.feature.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment searchFragment;

    SearchEditorActionListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // When PatchProxy reports support for this call, the dispatched result is returned and the
        // body below is skipped.
        if (PatchProxy.isSupport(new Object[]{textView, new Integer(actionId), event}, this, patchRedirect, false, 10826, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{textView, new Integer(actionId), event}, this, patchRedirect, false, 10826, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }

        // IME_NULL is what an Enter key press delivers, so it is treated like the search action.
        // Returning true consumes the action.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (actionId == EditorInfo.IME_NULL)) {
            searchFragment.submitSearch(null, false);
            return true;
        }
        return false;
    }
}
