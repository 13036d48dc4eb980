/*
 * Keeps the report screen's submit button in step with the typed reason while the option with id 0
 * is selected, enabling it only when the input holds text.
 */
package com.ss.android.article.base.feature.user.social;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    InputTextWatcher(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    /**
     * Only onTextChanged reacts; the other two callbacks exist because TextWatcher requires them.
     */
    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 11800, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(start), new Integer(before), new Integer(count)}, this, changeQuickRedirect, false, 11800, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reads the text from the activity's input field rather than the callback argument. For
        // any other selection the button keeps whatever state ReportTypeClickListener gave it,
        // since ids other than 0 need no text.
        String text = this.activity.inputEditText.getText().toString();
        if (this.activity.selectedIndex == 0) {
            if (StringUtils.isEmpty(text)) {
                this.activity.mRightBtn.setEnabled(false);
            } else {
                this.activity.mRightBtn.setEnabled(true);
            }
        }
    }
}
