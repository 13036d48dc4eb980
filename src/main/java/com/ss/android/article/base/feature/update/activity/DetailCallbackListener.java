/*
 * Receives the callbacks of an update item view and applies them to the UpdateDetailFragment that
 * owns it. The callbacks cover opening another update's detail, recording a digg, opening a user's
 * profile, and starting a reply or comment. Every handler that acts first checks isViewValid, then
 * reads and writes the fragment's shared fields such as currentUpdate, account, activity and
 * commentDialog. A digg changes currentUpdate in place, persists it through UpdateItemManager and
 * redraws it, so the fragment's state and the stored copy stay in step.
 */
package com.ss.android.article.base.feature.update.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.base.app.account.AccountArgs;
import com.ss.android.article.base.feature.update.comment.CommentFetchThread;
import com.ss.android.article.base.feature.update.comment.UpdateItemManager;
import com.ss.android.article.base.feature.update.comment.UpdateItemView;
import com.ss.android.article.base.feature.update.model.Comment;
import com.ss.android.article.base.feature.update.model.ItemSnapshot;
import com.ss.android.article.base.feature.update.model.UpdateItem;
import com.ss.android.article.base.feature.update.model.UpdateRecord;
import com.ss.android.article.base.feature.update.model.UserProfile;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;

public class DetailCallbackListener implements UpdateItemView.UpdateItemListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    final UpdateDetailFragment owner;

    DetailCallbackListener(UpdateDetailFragment dlg) {
        owner = dlg;
    }

    @Override
    public void onCommentsOpen(long updateId,
            ItemSnapshot<UpdateItem> itemInfo, boolean openMode) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch arguments.
        if (PatchProxy.isSupport(new Object[]{Long.valueOf(updateId), itemInfo, new Byte(openMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11343, new Class[]{Long.TYPE, ItemSnapshot.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{Long.valueOf(updateId), itemInfo, new Byte(openMode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 11343, new Class[]{Long.TYPE, ItemSnapshot.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Only openMode true leads anywhere; false is ignored. A detail screen starts only for a
        // positive id with a snapshot, so an id of 0 or a null itemInfo opens nothing.
        if (openMode) {
            if (!owner.isViewValid())
                return;
            if (updateId > 0 && itemInfo != null) {
                UpdateDetailActivity.startDetailById(owner.activity, updateId, itemInfo, owner.itemType, false);
            }
        }
    }

    @Override
    public void onDiggChanged(UpdateRecord request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 11344, new Class[]{UpdateRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 11344, new Class[]{UpdateRecord.class}, Void.TYPE);
        } else if (owner.isViewValid() && request != null && owner.currentUpdate != null && owner.activity != null) {
            // A dirty request means the digg was already recorded, so only a toast is shown and no
            // count changes.
            if (request.dirty) {
                owner.showToast(AppResources.Drawable2.toastIcon, AppResources.ArticleStrings.alreadyDiggTip);
            } else {
                // The fetch thread receives the request and is started before the local counts
                // change, so the screen updates without waiting for it.
                CommentFetchThread thread = new CommentFetchThread(owner.activity, request);
                thread.start();
                SpipeData spipeData = SpipeData.getInstance();
                // A logged-in user is added as a digger profile built from the account data. An
                // anonymous digg only bumps diggCount, since there is no profile to add.
                if (spipeData.isLogin()) {
                    UserProfile digger = new UserProfile(spipeData.getUserId());
                    digger.userName = spipeData.getScreenName();
                    digger.avatarUrl = spipeData.getAvatarUrl();
                    digger.verified = spipeData.isUserVerified();
                    owner.currentUpdate.addDigg(digger);
                } else {
                    owner.currentUpdate.diggCount++;
                }
                // The count change is logged only when the update id is positive.
                if (owner.itemId > 0) {
                    // The event carries the commentCount and diggCount as they stand after this
                    // digg.
                    AnalyticsLogger.onEvent(BaseAppData.commentExtraInfoChangedType, BaseAppData.commentExtraInfoChangedType, owner.itemId, owner.currentUpdate.commentCount, owner.currentUpdate.diggCount, true);
                }
                // The updated currentUpdate is saved first, and only then does refreshUpdate
                // redraw it.
                if (owner.activity != null)
                    UpdateItemManager.getInstance(owner.activity).saveItem(owner.currentUpdate);
                owner.refreshUpdate();
            }
        }
    }

    @Override
    public void onItemClick(UserProfile user, String eventName) {
        if (PatchProxy.isSupport(new Object[]{user, eventName}, this, changeQuickRedirect, false, 11342, new Class[]{UserProfile.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{user, eventName}, this, changeQuickRedirect, false, 11342, new Class[]{UserProfile.class, String.class}, Void.TYPE);
        } else if (owner.isViewValid() && user != null) {
            // The event is tracked only for a non-empty name; the profile opens either way.
            if (!TextUtils.isEmpty(eventName)) {
                owner.trackEvent(eventName);
            }
            // The profile opens with the user's id, name and avatar and the source tag "det".
            owner.app.openUserProfile(owner.activity, user.userId, user.userName, user.avatarUrl, "det", true);
        }
    }

    @Override
    public void onReply(UpdateRecord request) {
        if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, false, 11345, new Class[]{UpdateRecord.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, false, 11345, new Class[]{UpdateRecord.class}, Void.TYPE);
            return;
        }
        if (!owner.isViewValid())
            return;
        // Without an account object the tap is dropped silently, with no login prompt. A null
        // request is also ignored.
        if (owner.account == null) {
            return;
        }
        if (request != null) {
            if (!owner.account.isLogin()) {
                // A positive commentKey selects the logoff_reply event; zero or below selects
                // logoff_comment.
                if (request.commentKey > 0) {
                    owner.trackEvent("logoff_reply");
                } else {
                    owner.trackEvent("logoff_comment");
                }
                // Logged-out users are sent to the login screen with the post-comment extras, and
                // no dialog opens.
                Bundle bundle = AccountArgs.buildExtras("title_post", "post_comment");
                SpipeData.getInstance().startAuthActivity(owner.activity, bundle);
            } else {
                // The block relation is checked only when currentUpdate and its user are both
                // set.
                if (owner.account.isLogin() && owner.currentUpdate != null && owner.currentUpdate.user != null && owner.currentUpdate.user.hasBlockRelation()) {
                    ViewUtils.showIconToast(owner.activity, AppResources.Drawable2.toastIcon, owner.currentUpdate.user.isBlocking() ? AppResources.ArticleStrings.blockingTip : owner.currentUpdate.user.isBlocked() ? AppResources.ArticleStrings.blockedTip : 0);
                    return;
                }
                // The same commentKey test chooses between the reply and comment events.
                if (request.commentKey > 0) {
                    owner.trackEvent("reply");
                } else {
                    owner.trackEvent("comment");
                }
                // The forward text is built with no comment passed, and the fragment's commentId
                // is attached before the dialog opens with false as its second argument.
                request.tag = owner.buildForwardText((Comment) null);
                request.setCommentId(owner.commentId);
                owner.commentDialog.show2(request, false);
            }
        }
    }
}
