/*
 * Click handler for the digg control. It marks the owner's bound item as dugg and hands a fresh
 * UpdateRecord to UpdateItemView.updateDigg, which refreshes the count, animates only a first digg
 * and notifies the listener.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.update.model.UpdateRecord;

public class DiggClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final UpdateItemView owner;

    DiggClickListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] {v}, this, changeRedirect, false, 11445, new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeRedirect, false, 11445, new Class[] {View.class}, void.class);
            return;
        }
        if (owner.item == null) {
            return;
        }
        // The top_digg_click event is logged only when the clicked view is the digg layout itself.
        if (v.getId() == AppResources.Id.digg_layout) {
            owner.sendEvent("top_digg_click");
        }
        UpdateRecord record = new UpdateRecord(0);
        record.setCommentId(owner.item.itemId);
        // The previous flag is captured before it is forced to true, so updateDigg can tell a
        // first digg from a repeat. The count is passed unchanged: diggCount 12 is shown as 12,
        // not 13.
        boolean digged = owner.item.userDigg;
        owner.item.userDigg = true;
        owner.updateDigg(record, digged, owner.item.diggCount);
    }
}
