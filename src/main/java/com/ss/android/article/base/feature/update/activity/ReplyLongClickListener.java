/*
 * On a long press, shows a cancelable menu for a reply row with copy and delete entries. The
 * choice is handled by a ReplyDialogClickListener that reads this listener's reply and adapter.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.common.dialog.NightModeDialog;

public class ReplyLongClickListener implements View.OnLongClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment.CommentAdapter holder;

    final Comment reply;

    ReplyLongClickListener(UpdateDetailFragment.CommentAdapter holder, Comment reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public boolean onLongClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11365, new Class[]{View.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11365, new Class[]{View.class}, Boolean.TYPE)).booleanValue();
        }
        // The builder comes from the fragment's app helper, created with the adapter's context.
        NightModeDialog.Builder builder = holder.owner.app.createDialogBuilder(holder.context);
        builder.setTitle2(AppResources.ArticleStrings.replyMenuTitle);
        // The order of these two strings fixes the indexes 0 and 1 that ReplyDialogClickListener
        // switches on.
        builder.setItems(new String[]{holder.context.getString(AppResources.ArticleStrings.copyReply), holder.context.getString(AppResources.ArticleStrings.deleteReply)},
                new ReplyDialogClickListener(this));
        builder.setCancelable(true);
        builder.show();
        return false;
    }
}
