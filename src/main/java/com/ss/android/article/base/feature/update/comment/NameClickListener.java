/*
 * Click handler that tells the owning UpdateItemView's listener to open a user profile, tagged
 * "click_name". It does so only when that listener, the bound item and the item's user are all
 * present. UpdateItemView attaches it to nameView.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NameClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final UpdateItemView owner;

    NameClickListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // If a Robust patch is registered for this method id, the patch runs and the original body
        // is skipped.
        if (PatchProxy.isSupport(new Object[] {v}, this, changeRedirect, false, 11443, new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeRedirect, false, 11443, new Class[] {View.class}, void.class);
            return;
        }
        if (owner.listener != null && owner.item != null && owner.item.user != null) {
            owner.listener.onItemClick(owner.item.user, "click_name");
        }
    }
}
