/*
 * Receives the callbacks of the ArticleTipView that TopCellPresenter shows for non-dialog styles.
 * onConfirm logs a close and slides the view up. onAction logs a click, slides the view up and
 * opens the article detail for the presenter's cell.
 */
package com.ss.android.article.base.feature.main;

import com.bytedance.frameworks.registry.SingletonRegistry;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.DetailLauncher;
import com.ss.android.article.base.ui.ArticleTipView;
import com.ss.android.common.util.EventLogger;
import com.ss.android.newmedia.NewMediaApp;

public class TopCellViewListener implements ArticleTipView.TipCallback {

    public static ChangeQuickRedirect redirectPatch;
    final TopCellPresenter presenter;

    TopCellViewListener(TopCellPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConfirm() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, 10342, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, 10342, new Class[0], void.class);
            return;
        }
        // showTopCell binds the view only after cell is set, so the group id is available here.
        EventLogger.onEvent("top_cell_close", "group_id",
                String.valueOf(presenter.cell.mGroupId));
        presenter.startHideAnimation();
    }

    @Override
    public void onAction(boolean clickFlag) {
        if (PatchProxy.isSupport(new Object[]{new Byte(clickFlag ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 10341, new Class[]{boolean.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(clickFlag ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, 10341, new Class[]{boolean.class}, void.class);
            return;
        }
        // clickFlag true logs "cell" and false logs "full", as in TopCellDialogListener.
        EventLogger.onEvent("top_cell_click", "group_id",
                String.valueOf(presenter.cell.mGroupId), "click_position", clickFlag ? "cell" : "full");
        // The hide is refused while the view is still sliding in, but the detail page opens
        // regardless, since start2 follows without any check.
        presenter.startHideAnimation();
        SingletonRegistry.getInstance(DetailLauncher.class)
                .start2(NewMediaApp.getInstance(), presenter.cell);
    }
}
