/*
 * Handles taps on a dislike tag. It flips the tapped tag's selection through the dialog, then
 * refreshes the title and button text from the new selection count.
 */
package com.ss.android.article.common.dislike;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FilterClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final DislikeDialog dialog;

    FilterClickListener(DislikeDialog dislikeDialog) {
        dialog = dislikeDialog;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13233, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13233, new Class[]{View.class}, Void.TYPE);
            return;
        }
        dialog.toggleWordSelection(v);
        // The count is read after the toggle, from the static map that all dialogs share.
        dialog.updateCountText(DislikeDialog.selectedWords.size());
    }
}
