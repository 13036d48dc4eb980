/*
 * Handles a click on the browser screen's search entry by logging a click_search event through the
 * fragment and then starting the search activity by explicit class name.
 */
package com.ss.android.article.base.feature.search;

import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OpenSearchListener implements View.OnClickListener {
    final SearchBrowserFragment fragment;

    OpenSearchListener(SearchBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 10848, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 10848, new Class[]{View.class}, Void.TYPE);
        } else {
            fragment.sendEvent("click_search");
            Intent intent = new Intent();
            // The activity is named by a string, so renaming or moving that class breaks this
            // launch at run time rather than at compile time.
            intent.setClassName(fragment.getActivity(), "com.ss.android.article.base.feature.search.SearchActivity");
            fragment.startActivity(intent);
        }
    }
}
