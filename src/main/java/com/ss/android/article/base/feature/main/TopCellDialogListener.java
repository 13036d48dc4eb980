/*
 * Handles the two buttons of the top-cell dialog that TopCellPresenter builds when style is 2. The
 * action button opens the article detail for the presenter's cell; the close button only logs and
 * dismisses. Both paths log an event carrying the cell's group id.
 */
package com.ss.android.article.base.feature.main;

import android.app.Activity;
import android.view.View;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.ui.ActionDialog;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.NewMediaApp;

public class TopCellDialogListener implements ActionDialog.ActionListener {

    public static ChangeQuickRedirect redirectPatch;
    final Activity activity;
    final ActionDialog dialog;
    final TopCellPresenter presenter;

    TopCellDialogListener(TopCellPresenter presenter, Activity activity, ActionDialog dialog) {
        this.presenter = presenter;
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * clickFlag picks the click_position value: true logs "cell", false logs "full".
     */
    @Override
    public void onButtonClickWithFlag(View view, boolean clickFlag) {
        if (PatchProxy.isSupport(new Object[]{view, new Byte(clickFlag ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 10339, new Class[]{View.class, boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view, new Byte(clickFlag ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 10339, new Class[]{View.class, boolean.class}, void.class);
            return;
        }
        // The dismiss is skipped when the activity has no window, but the detail page is opened
        // either way.
        if (activity.getWindow() != null) {
            dialog.dismiss();
        }
        // showTopCell builds the dialog only with a non-null cell, so the presenter's cell is set
        // when this runs.
        SingletonRegistry.getInstance(DetailLauncher.class)
                .start2(NewMediaApp.getInstance(), presenter.cell);

        EventLogger.onEvent("top_cell_click", "group_id",
                String.valueOf(presenter.cell.mGroupId), "click_position", clickFlag ? "cell" : "full");
    }

    @Override
    public void onButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, 10340, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, 10340, new Class[]{View.class}, void.class);
            return;
        }
        // The close event is logged before the window check, so it is recorded even when the
        // dismiss is skipped.
        EventLogger.onEvent("top_cell_close", "group_id",
                String.valueOf(presenter.cell.mGroupId));
        if (activity.getWindow() != null) {
            dialog.dismiss();
        }
    }
}
