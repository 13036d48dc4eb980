/*
 * Handles taps on the report reason rows and keeps at most one row selected. It stores the tapped
 * row's id in the activity's selectedIndex. For id 0 it opens the text input with the keyboard,
 * while other ids hide the input and enable submit at once.
 */
package com.ss.android.article.base.feature.user.social;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReportTypeClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    ReportTypeClickListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 11796, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 11796, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Taps are ignored once a result has been handled. Tapping the selected row again undoes
        // the choice through clearSelection.
        if (!this.activity.submitted && view != null) {
            if (view.isSelected()) {
                this.activity.clearSelection();
                return;
            }
            for (View optionView : this.activity.optionViews) {
                optionView.setSelected(false);
            }
            // The loop above just unselected this row, so this line always selects it.
            view.setSelected(!view.isSelected());
            Object tag = view.getTag();
            // A tag that is not an Integer counts as -1. A negative id leaves the row highlighted
            // but changes nothing else.
            int intValue = tag instanceof Integer ? ((Integer) tag).intValue() : -1;
            if (intValue >= 0) {
                this.activity.selectedIndex = intValue;
                if (this.activity.selectedIndex == 0) {
                    this.activity.inputEditText.setVisibility(View.VISIBLE);
                    // Submit follows the text already typed. For example, text kept from an
                    // earlier id-0 choice enables the button at once.
                    String obj = this.activity.inputEditText.getText().toString();
                    if (StringUtils.isEmpty(obj)) {
                        this.activity.mRightBtn.setEnabled(false);
                    } else {
                        this.activity.mRightBtn.setEnabled(true);
                    }
                    this.activity.inputEditText.requestFocus();
                    this.activity.inputMethodManager.showSoftInput(this.activity.inputEditText, 0);
                    this.activity.scrollToBottom();
                    return;
                }
                this.activity.inputEditText.setVisibility(View.INVISIBLE);
                this.activity.mRightBtn.setEnabled(true);
                this.activity.inputEditText.clearFocus();
                this.activity.inputMethodManager.hideSoftInputFromWindow(this.activity.inputEditText.getWindowToken(), 0);
            }
        }
    }
}
