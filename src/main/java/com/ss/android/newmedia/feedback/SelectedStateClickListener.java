/*
 * Click handler on FeedbackActivity that marks the activity's selectableView as selected and
 * removes hideableView from the layout.
 */
package com.ss.android.newmedia.feedback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SelectedStateClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect quickRedirect;
    final FeedbackActivity activity;

    SelectedStateClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, 19013, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, 19013, new Class[]{View.class}, Void.TYPE);
        } else {
            this.activity.selectableView.setSelected(true);
            // GONE rather than INVISIBLE, so the view also gives up its layout space. This
            // listener never unselects the view or shows it again.
            this.activity.hideableView.setVisibility(View.GONE);
        }
    }
}
