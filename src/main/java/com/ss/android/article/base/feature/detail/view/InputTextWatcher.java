/*
 * Text watcher that acts only after an edit is applied, asking the owning CommentDialog to re-run
 * getGroupDraft so the submit button tracks whether the input is blank. The before and during
 * callbacks do nothing.
 */
package com.ss.android.article.base.feature.detail.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDialog dialog;

    InputTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(PatchProxy.isSupport(new Object[]{editable}, this, changeRedirect, false, 7059, new Class[]{Editable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeRedirect, false, 7059, new Class[]{Editable.class}, void.class);
            return;
        }
        // Runs on every change, including one that empties the input, so clearing the text
        // disables submit again.
        dialog.getGroupDraft();
    }

}
