/*
 * The action behind one profile "more" menu entry: when it fires, it passes its fixed index to the
 * listener of the helper that created it.
 */
package com.ss.android.article.common.helper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.view.ProfileMoreItem;

public class ProfileMoreAction implements ProfileMoreItem.Action {

    public static ChangeQuickRedirect quickRedirect;
    final ProfileMoreHelper helper;
    /**
     * Which menu entry fired, as assigned by ProfileMoreHelper.createAction, e.g. 4 for the block
     * entry.
     */
    final int index;

    ProfileMoreAction(ProfileMoreHelper helper, int index) {
        this.helper = helper;
        this.index = index;
    }

    @Override
    public void onAction() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 13405, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 13405, new Class[0], void.class);
            return;
        }

        // The listener is read when the action fires, not when the action is built, so a listener
        // set after the items exist still gets callbacks; with no listener, nothing happens.
        if (helper.listener != null) {
            helper.listener.onItemSelected(index);
        }
    }
}
