/*
 * Click handler that clears the EditText passed at construction by setting its text to the empty
 * string, whichever view was tapped.
 */
package com.ss.android.wenda.answer.detail2;

import android.view.View;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ClearTextClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final NewAnswerDetailActivity activity;
    final EditText text;

    ClearTextClickListener(NewAnswerDetailActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        // A redirect reported by PatchProxy takes over the call and leaves the text as it was.
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 23493, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 23493, new Class[]{View.class}, Void.TYPE);
            return;
        }
        text.setText("");
    }
}
