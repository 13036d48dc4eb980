/*
 * Closes the follow-question popup on a click. It first cancels the pending hide task posted on
 * the popup view, then dismisses the popup held in titleBar.popupWindowRef and clears that
 * reference.
 */
package com.ss.android.article.base.feature.detail2.widget;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class TitleBarDismissClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect patchRedirect;
    final DetailTitleBar titleBar;

    TitleBarDismissClickListener(DetailTitleBar titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, 8884,
                new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, 8884,
                    new Class[]{View.class}, void.class);
            return;
        }
        if (titleBar.followQuestionPopupView != null) {
            // Removing hidePopupRunnable first stops a delayed hide from firing after the popup is
            // already gone.
            titleBar.followQuestionPopupView.removeCallbacks(titleBar.hidePopupRunnable);
        }

        // Both the reference and its target are checked, so a click after the popup was cleared
        // does nothing.
        if ((titleBar.popupWindowRef != null) && (titleBar.popupWindowRef.get() != null)) {
            titleBar.popupWindowRef.get().dismiss();
            titleBar.popupWindowRef.clear();
        }
    }
}
