/*
 * Click handler that asks the owner's listener to open the comment list for the bound item. It
 * passes the owner's item snapshot and false for showing the input bar. UpdateItemView attaches it
 * to the avatar container and the content text, and in detail mode also to the summary.
 */
package com.ss.android.article.base.feature.update.comment;

import android.view.View;
import android.view.View.OnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CommentsClickListener implements OnClickListener {
    public static ChangeQuickRedirect changeRedirect;
    final UpdateItemView owner;

    CommentsClickListener(UpdateItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[] {v}, this, changeRedirect, false, 11441, new Class[] {View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[] {v}, this, changeRedirect, false, 11441, new Class[] {View.class}, void.class);
            return;
        }
        // Without a listener or a bound item the click is ignored.
        if (owner.listener != null && owner.item != null) {
            owner.listener.onCommentsOpen(owner.item.itemId, owner.itemList, false);
        }
    }

}
