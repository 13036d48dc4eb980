/*
 * Confirm-button handler for a dialog that removes one CommentItem from the fragment. The item is
 * fixed at construction, so each dialog needs its own listener instance.
 */
package com.ss.android.article.base.feature.detail2.article;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.comment.data.CommentItem;

public class ArticleDeleteConfirmListener implements DialogInterface.OnClickListener {
    public static ChangeQuickRedirect patchRedirect;
    final NewArticleDetailFragment fragment;
    final CommentItem item;
    ArticleDeleteConfirmListener(NewArticleDetailFragment fragment, CommentItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pressed button is not checked, so any click that reaches this listener removes the
        // comment. The int is boxed only to pass it to PatchProxy.
        if (!PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7548, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            this.fragment.removeComment(this.item);
        } else {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, patchRedirect, false, 7548, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        }
    }
}
