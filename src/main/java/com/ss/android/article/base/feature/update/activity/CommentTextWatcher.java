/*
 * Keeps the write dialog's counter in step with its text. After every edit the dialog's
 * updateCounter runs, while the before-change and during-change callbacks do nothing.
 */
package com.ss.android.article.base.feature.update.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentTextWatcher implements TextWatcher {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateWriteDialog owner;

    CommentTextWatcher(UpdateWriteDialog dlg) {
        owner = dlg;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is handed to a patch when one exists, but the unpatched body calls
        // updateCounter without it.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 11261, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 11261, new Class[]{Editable.class}, Void.TYPE);
        } else {
            owner.updateCounter();
        }
    }

    /**
     * Left empty because only the settled text after an edit drives the counter.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
