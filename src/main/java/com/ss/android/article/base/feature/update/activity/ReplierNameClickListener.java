/*
 * Opens the profile of a reply's author when the author's name in a comment row is tapped, through
 * the fragment's app helper.
 */
package com.ss.android.article.base.feature.update.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.UserProfile;

public class ReplierNameClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment.CommentAdapter holder;

    final Comment reply;

    ReplierNameClickListener(UpdateDetailFragment.CommentAdapter holder, Comment reply) {
        this.holder = holder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 11364, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 11364, new Class[]{View.class}, Void.TYPE);
        } else {
            // Tracking happens first, so a tap on a row whose reply or user is null is still
            // counted.
            holder.owner.trackEvent("click_replier_name");
            if (reply != null && reply.user != null) {
                UserProfile user = reply.user;
                // The adapter's context and the "detcom" tag are used, exactly as for the avatar
                // tap.
                holder.owner.app.openUserProfile(holder.context, user.userId, user.userName, user.avatarUrl, "detcom", true);
            }
        }
    }
}
