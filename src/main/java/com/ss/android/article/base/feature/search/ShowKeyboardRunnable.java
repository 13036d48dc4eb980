/*
 * Posted from onResume with a 400 ms delay. If the fragment is still active and the input is
 * empty, it opens the drop-down, focuses the input and shows the soft keyboard; non-empty input is
 * left alone.
 */
package com.ss.android.article.base.feature.search;

import com.ss.android.account.share.KeyboardUtils;

public class ShowKeyboardRunnable implements Runnable {
    final SearchFragment2 searchFragment;

    ShowKeyboardRunnable(SearchFragment2 searchFragment) {
        this.searchFragment = searchFragment;
    }

    @Override
    public void run() {
        if (searchFragment.isActive() && searchFragment.searchInput != null
                && searchFragment.searchInput.getText() != null
                && searchFragment.searchInput.getText().length() == 0) {
            searchFragment.searchInput.showDropDown();
            // Focusability is turned on before requestFocus, which cannot succeed on a view that
            // refuses focus.
            searchFragment.searchInput.setFocusable(true);
            searchFragment.searchInput.setFocusableInTouchMode(true);
            searchFragment.searchInput.requestFocus();
            KeyboardUtils.showKeyboard(searchFragment.context, searchFragment.searchInput);
        }
    }
}
