/*
 * Keeps the input and the web page in step after each edit. Non-empty text is set once more with
 * the cursor at the end; an edit that empties the field switches back to the suggestion page. The
 * fragment's buttons are then refreshed.
 */
package com.ss.android.article.base.feature.search;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.bytedance.common.utility.Logger;

public class SearchTextWatcher implements TextWatcher {
    final SearchFragment2 searchFragment;

    SearchTextWatcher(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (Logger.debug()) {
            Logger.d("suggestion", "afterTextChanged Editable = " + (editable == null ? "null" : editable.toString()));
        }
        // setText re-enters this method, and ignoreTextChange makes that nested call skip this
        // block. Clearing inputLocked arms the empty-text branch for a later emptying.
        if (!searchFragment.ignoreTextChange && !TextUtils.isEmpty(editable.toString())) {
            searchFragment.ignoreTextChange = true;
            searchFragment.searchInput.setText(editable.toString());
            searchFragment.searchInput.setSelection(editable.toString().length());
            searchFragment.inputLocked = false;
        }
        // inputLocked limits showWebView to one call per emptying; only a later non-empty edit
        // re-arms it.
        if (TextUtils.isEmpty(editable.toString()) && !searchFragment.inputLocked) {
            searchFragment.showWebView();
            searchFragment.inputLocked = true;
        }
        searchFragment.updateButtonsEnabled();
    }
}
