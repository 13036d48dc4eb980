/*
 * Turns the outcome of user actions into local state and UI feedback. submitLikeAction saves the
 * article, then queues an entity-like request as a RequestTask for BatchActionService to send
 * later. handleMsg receives result messages for a single success, a single failure or a batch, and
 * passes each ActionData to handleActionResult. That method reports expired share platforms,
 * refreshes the account when needed, merges server counts into the item and broadcasts the action
 * through ShareActionManager. The activity is held weakly, so this handler never keeps it alive.
 */
package com.ss.android.article.common.dislike;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.ActionBatch;
import com.ss.android.account.model.ActionData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.action.ShareActionManager;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.AppData;
import com.ss.android.article.base.feature.app.api.ApiUrls;
import com.ss.android.article.base.feature.app.db.ArticleDBHelper;
import com.ss.android.article.base.feature.model.Article;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.applog.AppLog;
import com.ss.android.model.BaseItem;
import com.ss.android.model.RequestTask;
import com.ss.android.newmedia.BatchActionService;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理ActionData数据的Handler
 */
public class ActionDataHandler implements WeakHandler.MessageHandler {
    /**
     * Robust hotfix hook: when PatchProxy finds a patch for a method's id, that method returns the
     * patched result instead of running its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    protected SpipeData accountManager; //spipe 接口
    protected Context context;
    /**
     * Held weakly; an expire dialog is shown only while this still points to an activity that
     * ActivityUtils reports as alive.
     */
    private WeakReference<Activity> activityRef;

    /**
     * 提交entity 喜好
     *
     * @param context Context
     * @param article Article（文章Item Model）
     */
    public static void submitLikeAction(Context context, Article article) {
        if (PatchProxy.isSupport(new Object[]{context, article}, null, patchRedirect, true, 13301, new Class[]{Context.class, Article.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, article}, null, patchRedirect, true, 13301, new Class[]{Context.class, Article.class}, Void.TYPE);
        } else {
            SpipeData accountManager = SpipeData.getInstance();

            // Nothing is saved or queued when either argument is null.
            if (context == null || article == null)
                return;
            JSONObject entityJson = new JSONObject();
            try {
                // Logged-in users are identified by user id with uid_type 12, and guests by device
                // id with uid_type 14; every value is put as a string.
                if (accountManager.isLogin()) {
                    entityJson.put("uid_type", String.valueOf(12));
                    entityJson.put("uid", String.valueOf(accountManager.getUserId()));
                } else {
                    entityJson.put("uid_type", String.valueOf(14));
                    entityJson.put("uid", String.valueOf(AppLog.getDeviceId()));
                }
                entityJson.put("entity_id", String.valueOf(article.entityId));
                entityJson.put("entity_full_name", article.entityWord);
                entityJson.put("entity_name", article.entityWord);
                entityJson.put("like_status", String.valueOf(article.entityFollowed));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The task has type 1, is keyed by the entity id and is stamped with the current time;
            // the JSON body travels in entityJson.
            RequestTask requestTask = new RequestTask(1, String.valueOf(article.entityId), System.currentTimeMillis());
            requestTask.entityJson = entityJson.toString();
            requestTask.requestMethod = 1;
            requestTask.url = ApiUrls.entityLike;


            // The article, with its current like state, is written to the local database before
            // the request is queued.
            ArticleDBHelper.getInstance(context).updateArticle(article);
            AppData.getInstance().addRequestTask(requestTask);

            // Starting the service is best effort: any Throwable is swallowed, and the task stays
            // queued in AppData.
            try {
                context.startService(new Intent(context, BatchActionService.class));
            } catch (Throwable throwable) {
            }
        }
    }


    /**
     * 处理动作结果
     *
     * @param actionSuccess 处理结果
     * @param actionData    服务端返回的ActionData
     */
    void handleActionResult(boolean actionSuccess, ActionData actionData) {
        if (PatchProxy.isSupport(new Object[]{new Byte(actionSuccess ? (byte) 1 : (byte) 0), actionData}, this, patchRedirect, false, 13300, new Class[]{Boolean.TYPE, ActionData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(actionSuccess ? (byte) 1 : (byte) 0), actionData}, this, patchRedirect, false, 13300, new Class[]{Boolean.TYPE, ActionData.class}, Void.TYPE);
            return;
        }

        // Failed actions, missing data and missing items are dropped before any UI or count
        // change.
        if (actionData == null || actionData.mItem == null || !actionSuccess) {
            return;
        }

        // The action name is mapped to a numeric id; zero or a negative id means unknown, and the
        // result is ignored.
        int action = SpipeData.getActionId(actionData.mAction);
        if (action <= 0) {
            return;
        }
        boolean updateUserInfo;

        BaseItem item = actionData.mItem;

        // Platform feedback applies only when the action was also shared to platforms;
        // updateUserInfo records whether the account must be refreshed afterwards.
        if (actionData.mPlats != null && !actionData.mPlats.isEmpty()) {
            updateUserInfo = false;
            //已过期的平台列表
            Set<String> expirePlats = new HashSet<String>();

            // On a successful repost, the platforms listed in mExpiredPlatform are collected so
            // the toast below can leave them out.
            if (actionData.mRepostSuccess) {
                String expireText = actionData.mExpiredPlatform;
                if (!StringUtils.isEmpty(expireText)) {
                    updateUserInfo = true;
                    try {
                        // Limit -1 keeps empty pieces, so "a,,b" yields three entries with an
                        // empty one in the middle.
                        String[] perform = expireText.split(",", -1);
                        if (perform != null) {
                            expirePlats.addAll(Arrays.asList(perform));
                        }
                    } catch (Exception e) {
                    }

                    Activity activity = null;

                    if (activityRef != null) {
                        activity = activityRef.get();
                    }
                    if (accountManager != null && activity != null && ActivityUtils.isActivityAlive(activity)) {
                        accountManager.showExpireTipDialog(actionData.mExpiredPlatform, activity);
                    }
                }
                //提示未过期的平台
                StringBuffer buffer = new StringBuffer();
                boolean first = true;
                for (PlatformItem platformItem : actionData.mPlats) {
                    if (!expirePlats.contains(platformItem.mName)) {
                        if (!first) {
                            buffer.append(context.getString(R.string.and));
                        } else {
                            first = false;
                        }
                        buffer.append(context.getString(platformItem.mVerbose));
                    }
                }
                String msg = String.format(context.getString(R.string.string_format_share_fail2),
                        buffer);
                ViewUtils.showToast(context, R.drawable.toast_icon, msg);
            } else if (actionData.mPostError == 105) {
                updateUserInfo = true;
            } else if (actionData.mPostError == 108) {
                Activity activity = null;

                if (activityRef != null) {
                    activity = activityRef.get();
                }
                if (accountManager != null && activity != null &&
                        !StringUtils.isEmpty(actionData.mExpiredPlatform) &&
                        ActivityUtils.isActivityAlive(activity)
                        ) {
                    accountManager.showExpireTipDialog(actionData.mExpiredPlatform, activity);
                }
                updateUserInfo = true;
            }
            //更新用户信息
            if (updateUserInfo) {
                accountManager.refreshAccount(context);
            }
        }

        // Unsuccessful results are still dispatched, with the refresh flag false and the item's
        // counts untouched.
        if (!actionData.mSuccess) {
            ShareActionManager.getInstance().dispatchActionWithFlag(action, actionData.mTimeMillis,
                    item, false);
        } else {
            boolean refresh = false;
            // A negative server count means no value. Digg, bury and like counts only rise: a
            // local 10 with a server 8 stays 10, and a local 8 with a server 10 becomes 10; in
            // either case refresh is set.
            if (actionData.mDiggCount >= 0) {
                if (item.mDiggCount < actionData.mDiggCount) {
                    item.mDiggCount = actionData.mDiggCount;
                }
                refresh = true;
            }

            if (actionData.mBuryCount >= 0) {
                if (item.mBuryCount < actionData.mBuryCount) {
                    item.mBuryCount = actionData.mBuryCount;
                }
                refresh = true;
            }

            if (actionData.mLikeCount >= 0) {
                if (item.mLikeCount < actionData.mLikeCount) {
                    item.mLikeCount = actionData.mLikeCount;
                }
                refresh = true;
            }

            // Repin and comment counts are taken as given. The one exception: if the user has
            // repinned the item, its repin count is kept at 1 or more even when the server reports
            // 0.
            if (actionData.mRepinCount >= 0) {
                item.mRepinCount = actionData.mRepinCount;
                if (item.mUserRepin && item.mRepinCount <= 0) {
                    item.mRepinCount = 1;
                }
                refresh = true;
            }

            if (actionData.mCommentCount >= 0) {
                item.mCommentCount = actionData.mCommentCount;
                refresh = true;
            }

            // refresh is true when at least one server count was non-negative.
            ShareActionManager.getInstance().dispatchActionWithFlag(action, actionData.mTimeMillis,
                    item, refresh);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, patchRedirect, false, 13299, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, patchRedirect, false, 13299, new Class[]{Message.class}, Void.TYPE);
            return;
        }


        ActionBatch actionBatch;
        boolean actionSuccess;

        // 1005 and 1006 carry one ActionData for success or failure. 1033 carries an ActionBatch
        // whose entries each record their own result in mMsgValue, where 1005 means success.
        // Payloads of another type and any other codes are ignored.
        switch (msg.what) {
            case 1005:
                actionSuccess = true;
                if (msg.obj instanceof ActionData) {
                    handleActionResult(actionSuccess, (ActionData) msg.obj);
                }
                break;
            case 1006:
                actionSuccess = false;
                if (msg.obj instanceof ActionData) {
                    handleActionResult(actionSuccess, (ActionData) msg.obj);
                }
                break;
            case 1033:
                if (msg.obj instanceof ActionBatch) {
                    actionBatch = (ActionBatch) msg.obj;
                    for (int i = 0, size = actionBatch.actions.size(); i < size; i++) {
                        ActionData actionData = actionBatch.actions.get(i);
                        handleActionResult(actionData.mMsgValue == 1005, actionData);
                    }
                }
                break;
            default:
        }
    }
}
