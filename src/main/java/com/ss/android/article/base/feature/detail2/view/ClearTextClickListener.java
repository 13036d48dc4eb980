/*
 * Click handler that empties the url input of a UrlEditDialog; show() attaches it to the clear
 * icon.
 */
package com.ss.android.article.base.feature.detail2.view;

import android.view.View;
import android.widget.EditText;

public class ClearTextClickListener implements View.OnClickListener {
    final UrlEditDialog owner;
    final EditText input;

    ClearTextClickListener(UrlEditDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public void onClick(View view) {
        // Only the text changes, so the dialog stays open for new input.
        input.setText("");
    }
}
