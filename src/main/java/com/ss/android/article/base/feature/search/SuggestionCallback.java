/*
 * Receives events from the embedded browser page. A picked suggestion runs the search and mirrors
 * the keyword into the input; tab info updates the placeholder used in result URLs and passes it
 * to the suggestion adapter.
 */
package com.ss.android.article.base.feature.search;

import android.text.TextUtils;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;

import org.json.JSONObject;

public class SuggestionCallback implements BrowserCallbackImpl.Callback {
    final SearchFragment2 searchFragment;

    SuggestionCallback(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void onSuggestionPicked(String keyword, String schema) {
        searchFragment.search(keyword);
        // Clearing ignoreTextChange lets SearchTextWatcher handle the new text. The cursor then
        // goes to the end (0 for empty text), and the native drop-down is closed.
        searchFragment.ignoreTextChange = false;
        searchFragment.searchInput.setText(keyword);
        int len = searchFragment.searchInput.getText() != null
                && !TextUtils.isEmpty(searchFragment.searchInput.getText().toString()) ?
                searchFragment.searchInput.getText().toString().length() : 0;
        searchFragment.searchInput.setSelection(len);
        searchFragment.searchInput.dismissDropDown();
    }

    @Override
    public void onTabInfoReceived(JSONObject extra) {
        if (extra != null) {
            // optString gives an empty string when cur_tab is absent, and buildSearchUrl then
            // leaves out the cur_tab parameter.
            searchFragment.placeholder = extra.optString("cur_tab");
            if (searchFragment.suggestAdapter != null) {
                searchFragment.suggestAdapter.setCurrentTab(searchFragment.placeholder);
            }
        }
    }
}
