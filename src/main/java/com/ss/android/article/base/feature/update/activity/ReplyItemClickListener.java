/*
 * Handles a tap on a reply row and turns it into one of four outcomes: a reply to that reply, the
 * login screen, a block toast, or the update store's action for the viewer's own reply. A tap on a
 * link span inside the text is let through first. Then the account checks run in order, and the
 * first one that matches ends the click.
 */
package com.ss.android.article.base.feature.update.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UpdateRecord;

public class ReplyItemClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment.CommentAdapter holder;

    final Comment reply;

    ReplyItemClickListener(UpdateDetailFragment.CommentAdapter holder, Comment reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11367, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11367, new Class[]{View.class}, Void.TYPE);
        } else if (reply != null && reply.user != null) {
            // a tap on a link span inside the text is handled by the movement method
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                // Only the custom SpanLinkMovementMethod reports whether a span is pressed; any
                // other movement method never stops the click.
                if (textView.getMovementMethod() instanceof UpdateLinkSpan.SpanLinkMovementMethod) {
                    UpdateLinkSpan.SpanLinkMovementMethod method = (UpdateLinkSpan.SpanLinkMovementMethod) textView.getMovementMethod();
                    if (method != null && method.isPressed()) {
                        return;
                    }
                }
            }
            // With no account object, the login, block and own-reply checks are all skipped and
            // the reply dialog opens directly.
            if (holder.owner.account != null) {
                if (!holder.owner.account.isLogin()) {
                    Bundle bundle = AccountArgs.buildExtras("title_post", "post_comment");
                    SpipeData.getInstance().startAuthActivity(holder.activity, bundle);
                    return;
                }
                // Block relations are checked on the reply's author here, not on the update's
                // author.
                if (holder.owner.account.isLogin() && reply.user.hasBlockRelation()) {
                    ViewUtils.showIconToast(holder.context, AppResources.Drawable2.toastIcon, reply.user.isBlocking() ? AppResources.ArticleStrings.blockingTip : reply.user.isBlocked() ? AppResources.ArticleStrings.blockedTip : 0);
                    return;
                } else if (holder.owner.account.isLogin()
                        && holder.owner.account.getUserId() == reply.user.mUserId
                        && holder.owner.updateStore != null) {
                    // When the reply belongs to the viewer, the store acts on it with the current
                    // update and item type, and no reply dialog opens.
                    holder.owner.updateStore.performAction(holder.context, holder.owner.currentUpdate, reply, holder.owner.itemType);
                    return;
                }
            }
            holder.owner.trackEvent("reply");
            // The request targets the fragment's itemId and the reply's author, with an empty text
            // and 0 as its last argument.
            UpdateRecord request = new UpdateRecord(holder.owner.itemId, reply.user, reply, "", 0);
            request.setCommentId(holder.owner.itemId);
            // The forward text is built from the tapped reply, unlike the comment box, which
            // builds it without one.
            request.tag = holder.owner.buildForwardText(reply);
            if (holder.owner.commentDialog != null) {
                holder.owner.commentDialog.show2(request, true);
            }
        }
    }
}
