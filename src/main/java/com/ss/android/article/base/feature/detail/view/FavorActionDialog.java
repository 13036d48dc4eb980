/*
 * DetailActionDialog that, after each row refresh, tells a ShareAdapter in the top row whether the
 * item is favorited, using a flag fixed at construction.
 */
package com.ss.android.article.base.feature.detail.view;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.share.adapter.ShareAdapter;
import com.ss.android.article.share.ui.RecyclerViewWrapper;

import java.util.EnumSet;

public class FavorActionDialog extends DetailActionDialog {

    public static ChangeQuickRedirect changeQuickRedirect19;
    /**
     * Set only by the constructor, so every refresh passes the same value.
     */
    private boolean favorEnabled;

    public FavorActionDialog(Activity activity,
                             DetailView target,
                             int descriptionResId,
                             String option,
                              DisplayMode displayMode,
                              EnumSet<CtrlFlag> flags,
                              boolean favorEnabled) {
        super(activity, target, descriptionResId, option, displayMode, flags);
        this.favorEnabled = favorEnabled;
    }

    @Override
    public void refreshRows() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect19, false, 7065, new Class[0],
                Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect19, false, 7065, new Class[0],
                    Void.TYPE);
            return;
        }
        // The base refresh runs first; afterwards, any adapter other than a ShareAdapter is left
        // untouched.
        super.refreshRows();
        RecyclerViewWrapper.Adapter2 adapter = topRecycler.getAdapter();
        if (adapter instanceof ShareAdapter) {
            ((ShareAdapter) adapter).setFavorite(favorEnabled);
        }
    }
}
