/*
 * Handles a tap on the comment box of an update detail screen. When the viewer and the update's
 * author have a block relation, it shows a toast and stops. Otherwise it builds a comment request
 * from the fragment and opens the fragment's comment dialog with it.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.update.model.UpdateRecord;

public class CommentBoxClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    final UpdateDetailFragment owner;

    CommentBoxClickListener(UpdateDetailFragment f) {
        owner = f;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11340, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11340, new Class[]{View.class}, Void.TYPE);
        } else if (owner.isViewValid()) {
            // The block check needs a logged-in account, a current update and a known author. If
            // any of these is missing, the code falls through to the dialog.
            if (owner.account != null && owner.account.isLogin() && (owner.currentUpdate != null && owner.currentUpdate.user != null) && owner.currentUpdate.user.hasBlockRelation()) {
                // The toast text prefers the blocking tip, then the blocked tip, and passes 0 when
                // neither flag is set.
                ViewUtils.showIconToast(owner.activity, AppResources.Drawable2.toastIcon, owner.currentUpdate.user.isBlocking() ? AppResources.ArticleStrings.blockingTip : owner.currentUpdate.user.isBlocked() ? AppResources.ArticleStrings.blockedTip : 0);
                return;
            }
            UpdateRecord request = owner.buildCommentRequest();
            // The event is tracked even when commentDialog is null and no dialog opens.
            owner.trackEvent("comment_box");
            if (owner.commentDialog != null) {
                owner.commentDialog.show2(request, true);
            }
        }
    }
}
