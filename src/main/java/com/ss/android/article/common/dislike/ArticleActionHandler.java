/*
 * Specializes DiggBuryController for actions 9 and 10 on articles whose groupType is 1. These are
 * dispatched locally at once, including to the article's subject group, and then sent through
 * ArticleActionThread, whose result comes back to handleMsg. All other actions and messages fall
 * through to the superclass.
 */
package com.ss.android.article.common.dislike;

import android.content.Context;
import android.os.Message;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.action.DiggBuryController;
import com.ss.android.action.ShareActionManager;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.BaseItem;

public class ArticleActionHandler extends DiggBuryController {
    public static ChangeQuickRedirect patchRedirect;

    public ArticleActionHandler(Context context, TextView digg, TextView bury) {
        super(context, digg, bury);
    }

    /**
     * Left empty, so selection changes cause no view update here.
     */
    @Override
    public void onViewStateChanged(TextView textView, boolean selected) {

    }

    @Override
    public void sendActionWithTime(int actionId, BaseItem item, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(actionId), item, new Long(adId)}, this, patchRedirect, false, 13197, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(actionId), item, new Long(adId)}, this, patchRedirect, false, 13197, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE}, Void.TYPE);
            return;
        }

        Article reportAction = null;

        // Only actions 9 and 10 on an Article with groupType 1 take the local path; for example,
        // action 9 on an article with groupType 0 goes to the superclass.
        if (9 == actionId || 10 == actionId) {
            if (item instanceof Article) {
                Article action = (Article) item;
                if (action.groupType == 1) {
                    reportAction = action;
                }
            }
        }

        if (null != reportAction) {
            recordAction(actionId, reportAction, adId);
        } else {
            super.sendActionWithTime(actionId, item, adId);
        }

    }

    /**
     * 本地分发动作（含专题组），有网络时再发送到服务端
     */
    private void recordAction(int action, Article item, long adId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), item, new Long(adId)}, this, patchRedirect, false, 13198, new Class[]{Integer.TYPE, Article.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), item, new Long(adId)}, this, patchRedirect, false, 13198, new Class[]{Integer.TYPE, Article.class, Long.TYPE}, Void.TYPE);
            return;
        }

        // A single timestamp is shared by the item's dispatch and its subject group's dispatch, so
        // both describe the same action.
        long time = System.currentTimeMillis();
        ShareActionManager.getInstance().dispatchAction(action, time, item);
        // A stub Article for the subject group also receives the action, unless there is no
        // subject group or it equals the item's own group; its dislike flag is true only for
        // action 9.
        if (item.subjectGroupId > 0 && item.subjectGroupId != item.mGroupId) {
            Article subjectArticle = new Article(item.subjectGroupId, 0, 0);
            subjectArticle.mUserDislike = (action == 9);
            ShareActionManager.getInstance().dispatchAction(action, time, subjectArticle);
        }

        // Without a network nothing is sent, and the change stays local. With a network, the
        // request gets up to 2 attempts, and the reply goes to the inherited handler.
        if (NetworkUtils2.isNetworkAvailable(context)) {
            ArticleActionThread thread = new ArticleActionThread(context, handler, action, time, item, adId, 2);
            thread.start();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13199, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13199, new Class[]{Message.class}, Void.TYPE);
            return;
        }

        Object param = null;
        // Only result messages that carry an ActionInfo are handled here; everything else, such as
        // results of superclass requests, goes to super.
        if (msg.what == 1006 || msg.what == 1005) {
            if (msg.obj instanceof ArticleActionThread.ActionInfo) {
                param = msg.obj;
            }
        }
        ArticleActionThread.ActionInfo info = (ArticleActionThread.ActionInfo) param;
        if (info == null) {
            super.handleMsg(msg);
        } else {
            // 只处理动作 9 和 10 的成功结果
            if (msg.what == 1005 && (info.actionType == 9 || info.actionType == 10) &&
                    null != info.item) {
                int action = info.actionType;
                // The success is dispatched again with the refresh flag false and mirrored to the
                // subject group. A 1006 with an ActionInfo is dropped without reaching super.
                ShareActionManager.getInstance().dispatchActionWithFlag(action, info.timeMillis, info.item, false);
                if (info.subjectGroupId > 0 && info.subjectGroupId != info.item.mGroupId) {
                    Article subjectArticle = new Article(info.subjectGroupId, 0, 0);
                    subjectArticle.mUserDislike = (action == 9);
                    ShareActionManager.getInstance().dispatchActionWithFlag(action, info.timeMillis, subjectArticle, false);
                }
            }
        }
    }
}
