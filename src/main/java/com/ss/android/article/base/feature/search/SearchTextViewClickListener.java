/*
 * Acts like the icon listener, but for the action text: calls SearchFragment.search with null, so
 * the typed text is searched and an empty input closes the screen.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SearchTextViewClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final SearchFragment searchFragment;

    SearchTextViewClickListener(SearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, 10831, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, 10831, new Class[]{View.class}, Void.TYPE);
            return;
        }

        // The null argument makes submitSearch read the trimmed input text.
        searchFragment.search(null);
    }
}
