/*
 * On a click of the search input, writes its current text back into it and restores the cursor, so
 * the input's text-change handling runs again for the same content.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment searchFragment;

    SearchTextClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10827, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10827, new Class[]{View.class}, Void.TYPE);
            return;
        }

        String currentContent = searchFragment.searchInput.getText().toString();
        // The cursor position is read before setText, which resets it, and is restored afterwards.
        int currentPos = searchFragment.searchInput.getSelectionStart();
        searchFragment.ignoreTextChange = false;
        searchFragment.searchInput.setText(currentContent);
        searchFragment.searchInput.setSelection(currentPos);
    }
}
