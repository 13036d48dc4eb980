package com.ss.android.article.base.feature.detail.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * After each edit, recomputes only whether the submit button is enabled. The remaining-count
 * display is not updated from here.
 */
public class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeRedirect;

    final CommentDialog dialog;

    InputTextWatcher(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if(PatchProxy.isSupport(new Object[]{editable}, this, changeRedirect, false, 7059, new Class[]{Editable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{editable}, this, changeRedirect, false, 7059, new Class[]{Editable.class}, void.class);
            return;
        }
        dialog.getGroupDraft();
    }

}
