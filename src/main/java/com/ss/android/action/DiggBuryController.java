/*
 * Binds a digg button and a bury button to one BaseItem, lets the user cast at most one vote per
 * item, and sends that vote to the server. A click goes through onVoteClicked to vote. vote raises
 * the local count at once, redraws through refresh, updateButtons and updateCounts, then passes
 * the action to postAction, which starts an ActionThread with this controller's handler. handleMsg
 * takes result messages carrying ActionData or ActionBatch, and handleActionResult merges the
 * server counts into the item and forwards them to ShareActionManager. Clicks do nothing until
 * item is set, and most methods first hand over to a patch when one is registered on the static
 * redirect field.
 */
package com.ss.android.action;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.SpipeData;
import com.ss.android.account.action.ActionBatch;
import com.ss.android.account.action.ActionThread;
import com.ss.android.account.model.ActionData;
import com.ss.android.account.model.PlatformItem;
import com.ss.android.common.analytics.EventLogger2;
import com.ss.android.common.app.ActivityUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.model.BaseItem;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class DiggBuryController implements WeakHandler.IHandler {
    /**
     * Patch hook checked by PatchProxy.isSupport at the top of most methods; when a patch is
     * present, accessDispatch runs it and the method's own body is skipped.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Item whose votes and counts are shown; null after construction, and while null, clicks, vote
     * and updateButtons do nothing.
     */
    protected BaseItem item;
    /**
     * Group id sent with each vote made through vote; sendAction sends 0 instead.
     */
    protected long groupId;
    /**
     * When true, updateButtons still changes selection and text but leaves the buttons' enabled
     * state as it was.
     */
    protected boolean skipEnableUpdate = false;
    /**
     * Handler built over this controller, whose callback is handleMsg; postAction passes it to
     * each ActionThread it starts.
     */
    protected final Handler handler = new WeakHandler(this);
    protected final View.OnClickListener diggClickListener = new DiggClickListener(this);
    protected final View.OnClickListener buryClickListener = new BuryClickListener(this);
    /**
     * Application context, so the controller keeps no strong reference to an activity.
     */
    protected final Context context;
    protected final SpipeData spipeData;
    protected final TextView diggButton;
    protected final TextView buryButton;
    /**
     * Label formats for the two buttons, each formatted with the count as its only argument; the
     * digged and buried forms replace the plain ones on the side the user voted for.
     */
    String diggFormat;
    String buryFormat;
    String diggedFormat;
    String buriedFormat;
    /**
     * Platform names a repost may go to; postAction drops every other platform from the list it is
     * given.
     */
    HashSet<String> supportedPlatforms;
    /**
     * Weakly held activity, used only to show the token-expiry dialog; stays null when the
     * constructor gets a non-activity context.
     */
    private WeakReference<Activity> activityRef;

    public DiggBuryController(Context context, TextView diggButton, TextView buryButton) {
        this.context = context.getApplicationContext();
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.spipeData = SpipeData.getInstance();
        this.diggButton = diggButton;
        this.buryButton = buryButton;
        this.item = null;
        // Listeners are attached only to buttons that exist, but updateButtons does nothing unless
        // both are present.
        if (this.diggButton != null) {
            this.diggButton.setOnClickListener(this.diggClickListener);
        }
        if (this.buryButton != null) {
            this.buryButton.setOnClickListener(this.buryClickListener);
        }
        // Formats are read from the passed context before initSupportedPlatforms fills the filter
        // set.
        this.diggFormat = context.getString(R.string.digg_count_format);
        this.buryFormat = context.getString(R.string.bury_count_format);
        this.diggedFormat = context.getString(R.string.digged_count_format);
        this.buriedFormat = context.getString(R.string.buried_count_format);
        initSupportedPlatforms();
    }

    /**
     * postAction skips filtering entirely if this set is null.
     */
    private void initSupportedPlatforms() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 5279, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5279, new Class[0], Void.TYPE);
            return;
        }
        this.supportedPlatforms = new HashSet<>();
        this.supportedPlatforms.add("sina_weibo");
        this.supportedPlatforms.add("qq_weibo");
        this.supportedPlatforms.add("renren_sns");
        this.supportedPlatforms.add("kaixin_sns");
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 5282, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5282, new Class[0], Void.TYPE);
        } else {
            updateButtons(true);
        }
    }

    /**
     * Sends an action with group id 0 and no platform list.
     */
    public void sendAction(int action, BaseItem baseItem) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), baseItem}, this, redirect, false, 5290, new Class[]{Integer.TYPE, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), baseItem}, this, redirect, false, 5290, new Class[]{Integer.TYPE, BaseItem.class}, Void.TYPE);
        } else {
            sendActionToPlatforms(action, baseItem, 0L, null);
        }
    }

    public void sendActionWithTime(int action, BaseItem baseItem, long groupId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), baseItem, new Long(groupId)}, this, redirect, false, 5291, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), baseItem, new Long(groupId)}, this, redirect, false, 5291, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE}, Void.TYPE);
        } else {
            sendActionToPlatforms(action, baseItem, groupId, null);
        }
    }

    /**
     * Adds the defaults postAction needs: local share dispatch on and a retry count of 1.
     */
    public void sendActionToPlatforms(int action, BaseItem baseItem, long groupId, List<PlatformItem> list) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), baseItem, new Long(groupId), list}, this, redirect, false, 5292, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), baseItem, new Long(groupId), list}, this, redirect, false, 5292, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE, List.class}, Void.TYPE);
        } else {
            postAction(action, baseItem, groupId, list, true, 1);
        }
    }

    /**
     * Does nothing when SpipeData has no name for the action or item is null.
     */
    public void postAction(int action, BaseItem item, long groupId, List<PlatformItem> platforms, boolean sendShareAction, int retryTime) {
        if (PatchProxy.isSupport(new Object[]{new Integer(action), item, new Long(groupId), platforms, new Byte(sendShareAction ? (byte) 1 : 0), new Integer(retryTime)}, this, redirect, false, 5293, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE, List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(action), item, new Long(groupId), platforms, new Byte(sendShareAction ? (byte) 1 : 0), new Integer(retryTime)}, this, redirect, false, 5293, new Class[]{Integer.TYPE, BaseItem.class, Long.TYPE, List.class, Boolean.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        String platformName = SpipeData.getActionName(action);
        if (!StringUtils.isEmpty(platformName) && item != null) {
            // The same timestamp goes to the local dispatch and to the ActionThread.
            long currentTimeMillis = System.currentTimeMillis();
            if (sendShareAction) {
                ShareActionManager.getInstance().dispatchAction(action, currentTimeMillis, item);
            }
            // Only platforms from the supported set are kept
            if (platforms != null && platforms.size() > 0 && supportedPlatforms != null) {
                Iterator<PlatformItem> it = platforms.iterator();
                while (it.hasNext()) {
                    PlatformItem next = it.next();
                    if (!supportedPlatforms.contains(next.mName)) {
                        // Removes entries from the caller's list in place, so the caller sees the
                        // filtered list afterwards; for example [sina_weibo, other] becomes
                        // [sina_weibo].
                        it.remove();
                    }
                }
            }
            // Without a network the action is neither sent nor queued here, although the local
            // ShareActionManager dispatch above has already run.
            if (NetworkUtils2.isNetworkAvailable(this.context)) {
                new ActionThread(this.context, this.handler, platformName, currentTimeMillis, item, groupId, platforms, retryTime).start();
            }
        }
    }

    /**
     * Empty hook that vote calls with the voted button and whether it was a digg; subclasses can
     * override it to react on that button.
     */
    public void onViewStateChanged(TextView textView, boolean isDigg) {
    }

    /**
     * Needs item and both buttons, otherwise nothing changes. At most one button is selected, with
     * digg taking precedence, and both are enabled only when the user has voted on neither; for
     * example, mUserBury true gives bury selected and both disabled.
     */
    public void updateButtons(boolean refreshCounts) {
        boolean enable = false;
        if (PatchProxy.isSupport(new Object[]{new Byte(refreshCounts ? (byte) 1 : 0)}, this, redirect, false, 5283, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(refreshCounts ? (byte) 1 : 0)}, this, redirect, false, 5283, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.item != null && this.diggButton != null && this.buryButton != null) {
            if (refreshCounts) {
                updateCounts();
            }
            this.diggButton.setSelected(false);
            this.buryButton.setSelected(false);
            if (this.item.mUserDigg) {
                this.diggButton.setSelected(true);
            } else if (this.item.mUserBury) {
                this.buryButton.setSelected(true);
            } else {
                enable = true;
            }
            if (!this.skipEnableUpdate) {
                this.diggButton.setEnabled(enable);
                this.buryButton.setEnabled(enable);
            }
        }
    }

    /**
     * Runs only for a successful post with a non-null item and an action id above 0; all other
     * results are ignored.
     */
    void handleActionResult(boolean actionSuccess, ActionData actionData) {
        boolean needNotifyToLocal = false;
        if (PatchProxy.isSupport(new Object[]{new Byte(actionSuccess ? (byte) 1 : 0), actionData}, this, redirect, false, 5297, new Class[]{Boolean.TYPE, ActionData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(actionSuccess ? (byte) 1 : 0), actionData}, this, redirect, false, 5297, new Class[]{Boolean.TYPE, ActionData.class}, Void.TYPE);
        } else if (actionData != null && actionData.mItem != null && actionSuccess) {
            int platformIndex = SpipeData.getActionId(actionData.mAction);
            if (platformIndex > 0) {
                BaseItem baseItem = actionData.mItem;
                // Repost handling runs only when the action went to at least one platform.
                if (actionData.mPlats != null && !actionData.mPlats.isEmpty()) {
                    boolean needRefreshToken = false;
                    if (actionData.mRepostSuccess) {
                        HashSet hashSet = new HashSet();
                        // Expired platforms arrive as a comma-separated list; split with limit -1
                        // keeps empty pieces, so "a,,b" gives a, an empty string and b.
                        if (!StringUtils.isEmpty(actionData.mExpiredPlatform)) {
                            needRefreshToken = true;
                            try {
                                String[] split = actionData.mExpiredPlatform.split(",", -1);
                                if (split != null) {
                                    hashSet.addAll(Arrays.asList(split));
                                }
                            } catch (Exception ignored) {
                            }
                            // The dialog needs a live activity, so it is skipped when the weak
                            // reference is cleared or the activity is no longer alive.
                            if (!(baseItem == null || this.spipeData == null || this.activityRef == null || this.activityRef.get() == null || !ActivityUtils.isActivityAlive(this.activityRef.get()))) {
                                this.spipeData.showExpireTipDialog(actionData.mExpiredPlatform, this.activityRef.get());
                            }
                        }
                        // Joined names of the platforms whose token did not expire
                        StringBuffer stringBuffer = new StringBuffer();
                        boolean first = true;
                        // Expired platforms are left out of the success toast; each name shown
                        // comes from the platform's mVerbose string resource.
                        for (PlatformItem platformItem : actionData.mPlats) {
                            if (!hashSet.contains(platformItem.mName)) {
                                if (first) {
                                    first = false;
                                } else {
                                    stringBuffer.append(this.context.getString(R.string.platform_separator));
                                }
                                stringBuffer.append(this.context.getString(platformItem.mVerbose));
                            }
                        }
                        ViewUtils.displayToastWithIcon(this.context, R.drawable.ic_toast_success, String.format(this.context.getString(R.string.repost_success_format), new Object[]{stringBuffer}));
                    } else if (actionData.mPostError == 105) {
                        needRefreshToken = true;
                    } else if (actionData.mPostError == 108) {
                        if (!(baseItem == null || this.spipeData == null || this.activityRef == null || this.activityRef.get() == null || StringUtils.isEmpty(actionData.mExpiredPlatform) || !ActivityUtils.isActivityAlive(this.activityRef.get()))) {
                            this.spipeData.showExpireTipDialog(actionData.mExpiredPlatform, this.activityRef.get());
                        }
                        needRefreshToken = true;
                    }
                    // A single account refresh covers all three cases that set the flag.
                    if (needRefreshToken) {
                        this.spipeData.refreshAccount(this.context);
                    }
                }
                // A server-side failure still reaches ShareActionManager, with the notify flag
                // false and no count changed.
                if (!actionData.mSuccess) {
                    ShareActionManager.getInstance().dispatchActionWithFlag(platformIndex, actionData.mTimeMillis, baseItem, false);
                    return;
                }
                // Negative counts are skipped and leave the local value. Digg, bury and like
                // counts only rise: a local 11 after an optimistic vote stays 11 when the server
                // sends 10.
                if (actionData.mDiggCount >= 0) {
                    if (baseItem.mDiggCount < actionData.mDiggCount) {
                        baseItem.mDiggCount = actionData.mDiggCount;
                    }
                    needNotifyToLocal = true;
                }
                if (actionData.mBuryCount >= 0) {
                    if (baseItem.mBuryCount < actionData.mBuryCount) {
                        baseItem.mBuryCount = actionData.mBuryCount;
                    }
                    needNotifyToLocal = true;
                }
                if (actionData.mLikeCount >= 0) {
                    if (baseItem.mLikeCount < actionData.mLikeCount) {
                        baseItem.mLikeCount = actionData.mLikeCount;
                    }
                    needNotifyToLocal = true;
                }
                // Repin and comment counts overwrite the local value instead; a repinned item
                // never shows less than 1, so server 0 with mUserRepin true becomes 1.
                if (actionData.mRepinCount >= 0) {
                    baseItem.mRepinCount = actionData.mRepinCount;
                    if (baseItem.mUserRepin && baseItem.mRepinCount <= 0) {
                        baseItem.mRepinCount = 1;
                    }
                    needNotifyToLocal = true;
                }
                if (actionData.mCommentCount >= 0) {
                    baseItem.mCommentCount = actionData.mCommentCount;
                    needNotifyToLocal = true;
                }
                // needNotifyToLocal is true when at least one count was non-negative.
                ShareActionManager.getInstance().dispatchActionWithFlag(platformIndex, actionData.mTimeMillis, baseItem, needNotifyToLocal);
            }
        }
    }

    /**
     * Assumes item and both buttons are non-null, which updateButtons checks first. Digg wins if
     * both flags are set, so only one label uses its voted format; for example, mUserDigg true and
     * mDiggCount 11 formats diggedFormat with 11.
     */
    public void updateCounts() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, 5284, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, 5284, new Class[0], Void.TYPE);
            return;
        }
        String diggText = this.diggFormat;
        String buryText = this.buryFormat;
        if (this.item.mUserDigg) {
            diggText = this.diggedFormat;
        } else if (this.item.mUserBury) {
            buryText = this.buriedFormat;
        }
        this.diggButton.setText(String.format(diggText, new Object[]{Integer.valueOf(this.item.mDiggCount)}));
        this.buryButton.setText(String.format(buryText, new Object[]{Integer.valueOf(this.item.mBuryCount)}));
    }

    /**
     * Updates the item before the server replies: it sets the flag and adds 1, so the button shows
     * the new count at once, and later server results keep the larger count. Sends action 1 for a
     * digg and 2 for a bury.
     */
    public void vote(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5285, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5285, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.item != null) {
            int action = isDigg ? 1 : 2;
            if (isDigg) {
                this.item.mUserDigg = true;
                this.item.mDiggCount = this.item.mDiggCount + 1;
                onViewStateChanged(this.diggButton, true);
                EventLogger2.onEvent(this.context, "xiangping", "digg");
            } else {
                this.item.mUserBury = true;
                this.item.mBuryCount = this.item.mBuryCount + 1;
                onViewStateChanged(this.buryButton, false);
                EventLogger2.onEvent(this.context, "xiangping", "bury");
            }
            // refresh must run after the item changes so the redraw uses the new flag and count.
            refresh();
            sendActionWithTime(action, this.item, this.groupId);
        }
    }

    /**
     * One vote per item: if the user already dug or buried, the click only redraws and shows a tip
     * for the existing vote, not for the clicked button. For example, after a bury, tapping digg
     * shows the already-bury tip.
     */
    public void onVoteClicked(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5288, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5288, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.item != null) {
            if (this.item.mUserDigg) {
                updateButtons(isRefreshAllowed());
                showActionToast(true);
            } else if (this.item.mUserBury) {
                updateButtons(isRefreshAllowed());
                showActionToast(false);
            } else {
                vote(isDigg);
            }
        }
    }

    /**
     * Decides whether a repeat click in onVoteClicked also redraws the counts; true here, and
     * subclasses may override it.
     */
    public boolean isRefreshAllowed() {
        return true;
    }

    public void showActionToast(boolean isDigg) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5289, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isDigg ? (byte) 1 : 0)}, this, redirect, false, 5289, new Class[]{Boolean.TYPE}, Void.TYPE);
        } else {
            ToastUtils.showToastWithIcon(this.context, isDigg ? R.string.already_digg_tip : R.string.already_bury_tip, R.drawable.ic_toast_tip);
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, redirect, false, 5296, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, redirect, false, 5296, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean postSuccess = false;
        // 1005 sets postSuccess and falls through to the 1006 branch, so both pass the ActionData
        // on and differ only in that flag; an obj that is not ActionData is ignored.
        switch (msg.what) {
            case 1005:
                postSuccess = true;
            case 1006:
                if (msg.obj instanceof ActionData) {
                    handleActionResult(postSuccess, (ActionData) msg.obj);
                    return;
                }
                return;
            // In a batch, each action's own mMsgValue decides success, by the same 1005 rule as a
            // single message.
            case 1033:
                if (msg.obj instanceof ActionBatch) {
                    ActionBatch actionBatch = (ActionBatch) msg.obj;
                    int size = actionBatch.actions.size();
                    for (int i = 0; i < size; i++) {
                        ActionData actionData = actionBatch.actions.get(i);
                        handleActionResult(actionData.mMsgValue == 1005, actionData);
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
