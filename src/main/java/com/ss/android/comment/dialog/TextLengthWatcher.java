/*
 * When limitLength is set, caps the input at the dialog's maxLength; otherwise it asks the dialog
 * to update its count after each edit. Only afterTextChanged does any work.
 */
package com.ss.android.comment.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 评论输入框文本长度限制
 */
public class TextLengthWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final CommentInputDialog controller;

    TextLengthWatcher(CommentInputDialog controller) {
        this.controller = controller;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 5346, new Class[]{Editable.class}, void.class)){
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 5346, new Class[]{Editable.class}, void.class);
            return;
        }
        if (controller.limitLength) {
            int length = s.length();
            // Deleting the overflow changes the Editable and calls this method again. On that pass
            // the length equals maxLength, so updateCount still runs. Example: with maxLength 100,
            // a paste that reaches 104 deletes 100..104, then re-enters with a length of 100.
            if (length > controller.maxLength) {
                s.delete(controller.maxLength, length);
            } else {
                controller.updateCount();
            }
        } else {
            controller.updateCount();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
