/*
 * When the search input gains focus, simulates a click on it so the click listener that
 * SearchFragment registers on the input runs; losing focus does nothing.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment searchFragment;

    SearchFocusChangeListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10828, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 10828, new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
        } else {
            if (hasFocus) {
                // performClick fires SearchTextClickListener, which writes the current text back
                // and restores the cursor.
                searchFragment.searchInput.performClick();
            }
        }
    }
}
