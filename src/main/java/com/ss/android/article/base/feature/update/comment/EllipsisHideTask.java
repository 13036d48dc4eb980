/*
 * Hides the owner's media title after it has been laid out, in two cases: its layout reports no
 * lines, or its last line is ellipsized starting before the third character. A null layout, as
 * before the first layout pass, makes the task do nothing, so it only has an effect when run after
 * layout.
 */
package com.ss.android.article.base.feature.update.comment;

import android.text.Layout;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EllipsisHideTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateItemView owner;

    EllipsisHideTask(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 11450, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 11450, new Class[0], Void.TYPE);
        } else if (this.owner.mediaTitle != null) {
            Layout layout = this.owner.mediaTitle.getLayout();
            if (layout == null) {
                return;
            }
            int lineCount = layout.getLineCount();
            // Example: an ellipsis starting at index 1 of the last line gives a count above 0 and
            // a start below 2, so the title is hidden, while an ellipsis starting at index 5
            // leaves it visible.
            if (lineCount > 0) {
                // Hide the title when its last line is cut off within the first two characters
                int line = lineCount - 1;
                if (layout.getEllipsisCount(line) > 0 && layout.getEllipsisStart(line) < 2) {
                    this.owner.mediaTitle.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            // Reached only when the layout reports zero lines; the title is hidden in that case
            // too.
            this.owner.mediaTitle.setVisibility(View.GONE);
        }
    }
}
