/*
 * Click handler on the hint view that sets searchEnabled again. Until the suggestion page has been
 * shown, it clears the input and shows that page. After that (showWebView sets skipDropDown), a
 * later click goes to the hosting SearchActivity.
 */
package com.ss.android.article.base.feature.search;

import android.view.View;

public class CancelSearchClickListener implements View.OnClickListener {
    final SearchFragment2 searchFragment;

    CancelSearchClickListener(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onClick(View view) {
        searchFragment.searchEnabled = true;
        if (!searchFragment.skipDropDown) {
            searchFragment.ignoreTextChange = false;
            searchFragment.searchInput.setText("");
            searchFragment.showWebView();
        } else if (searchFragment.getActivity() != null) {
            ((SearchActivity) searchFragment.getActivity()).onSearchAction();
        }
    }
}
