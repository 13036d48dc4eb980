/*
 * Report action that showFilterDialog gives each FilterDialog, bound to one item and group id when
 * the dialog is built. A click opens the report screen through reportItem with a null reason, then
 * closes the presenter's filter dialog if it is still showing.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.model.BaseItem;

public class ReportClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    final BaseItem item;
    final long groupId;
    final DetailActionPresenter presenter;

    ReportClickListener(DetailActionPresenter presenter, BaseItem item, long groupId) {
        this.presenter = presenter;
        this.item = item;
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 6960, new Class[]{View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 6960, new Class[]{View.class}, void.class);
        } else {
            presenter.reportItem(item, null, groupId);
            // The dialog is read from the presenter's field at click time, so this is whichever
            // FilterDialog showFilterDialog created last.
            if (presenter.filterDialog != null && presenter.filterDialog.isShowing()) {
                presenter.filterDialog.dismiss();
            }
        }
    }
}
