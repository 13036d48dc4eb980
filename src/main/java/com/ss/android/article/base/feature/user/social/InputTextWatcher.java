package com.ss.android.article.base.feature.user.social;

import android.text.Editable;
import android.text.TextWatcher;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Keeps the submit button in step with the text while the free-text option 0 is chosen.
 */
public class InputTextWatcher implements TextWatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    InputTextWatcher(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if (PatchProxy.isSupport(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 11800, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence, new Integer(i), new Integer(i2), new Integer(i3)}, this, changeQuickRedirect, false, 11800, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Reads the field, not charSequence; other options leave the button state unchanged.
        String obj = this.activity.inputEditText.getText().toString();
        if (this.activity.selectedIndex == 0) {
            if (StringUtils.isEmpty(obj)) {
                this.activity.mRightBtn.setEnabled(false);
            } else {
                this.activity.mRightBtn.setEnabled(true);
            }
        }
    }
}
