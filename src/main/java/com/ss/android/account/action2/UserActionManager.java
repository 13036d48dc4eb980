/*
 * Starts follow and subscribe actions for a user in the background and reports their outcome on
 * the main thread, through one shared instance. The perform methods all funnel into doAction.
 * doAction checks the context, network, user and block state, marks the user as loading, and
 * starts a UserActionThread carrying a Message taken from the main-looper handler. When that
 * message comes back, handleMsg clears the loading flag, shows a success or failure toast, updates
 * follow flags and passes the result to each registered ActionListener.
 */
package com.ss.android.account.action2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.ListenerList;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.ViewUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.account.R;
import com.ss.android.account.SpipeData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.NetworkUtils2;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class UserActionManager implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static UserActionManager instance;
    /**
     * Bound to the main looper, so handleMsg runs on the UI thread whichever thread sends the
     * message.
     */
    private final Handler handler;
    private final Context appContext;
    /**
     * Filled by addListener and emptied by removeListener; handleMsg walks it for both result and
     * done messages.
     */
    private ListenerList<ActionListener> listeners;

    private SpipeData accountManager;

    private String failTip;

    /**
     * handleMsg removes a user's id from this set when that user's result message arrives.
     */
    private Set<Long> pendingUserIds;

    /**
     * Callback for action outcomes; resultFlag is the message's arg1, and 1009 counts as success
     * for message types 100 to 103.
     */
    public interface ActionListener {
        /**
         * Called only for message type 104.
         */
        void onActionDone(int resultFlag, BaseUser user);

        /**
         * Called for message types 100 to 103, after toasts and flag updates; messageType is the
         * message's what.
         */
        void onActionResult(int resultFlag, int messageType, BaseUser user);
    }

    public static synchronized UserActionManager getInstance(Context context) {
        // When a patch is installed for this method, PatchProxy handles the call and returns its
        // result in place of the body; every method here opens with the same check.
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, 4831, new Class[]{Context.class}, UserActionManager.class)) {
            return (UserActionManager) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, 4831, new Class[]{Context.class}, UserActionManager.class);
        }
        // The method is synchronized, so concurrent first calls still create one instance; the
        // context passed on any later call is ignored.
        if (instance == null) {
            instance = new UserActionManager(context);
        }
        return instance;
    }

    private UserActionManager(Context context) {
        // Keeps only the application context, so the long-lived instance holds no activity.
        this.appContext = context.getApplicationContext();
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
        this.listeners = new ListenerList<>();
        this.pendingUserIds = new HashSet<>();
        this.accountManager = SpipeData.getInstance();
    }

    public void addListener(ActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 4832, new Class[]{ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 4832, new Class[]{ActionListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.add(listener);
        }
    }

    public void removeListener(ActionListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, 4833, new Class[]{ActionListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, 4833, new Class[]{ActionListener.class}, Void.TYPE);
        } else if (listener != null) {
            this.listeners.remove(listener);
        } else {
            this.listeners.clear();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 4834, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 4834, new Class[]{Message.class}, Void.TYPE);
        } else if (msg != null) {
            int errCode = msg.arg1;
            // code 105 drops the current login state
            if (errCode == 105) {
                SpipeData accountManager = SpipeData.getInstance();
                if (accountManager.isLogin()) {
                    accountManager.clearLoginState();
                }
            }
            BaseUser user = null;
            // Only a BaseUser payload clears a pending id; any other obj leaves user null.
            if (msg.obj instanceof BaseUser) {
                user = (BaseUser) msg.obj;
                this.pendingUserIds.remove(user.mUserId);
            }
            this.failTip = "";
            int resId = 0;
            // This switch only picks the success text; the next one decides what happens. doAction
            // sends 100 for follow and 101 for unfollow.
            switch (msg.what) {
                case 100:
                    resId = R.string.ss_user_follow_user_success;
                    break;
                case 101:
                    resId = R.string.ss_user_unsubscribe_success;
                    break;
                case 102:
                    resId = R.string.ss_user_unfollow_user_success;
                    break;
                case 103:
                    resId = R.string.ss_user_subscribe_success;
                    break;
            }
            switch (msg.what) {
                case 100:
                case 101:
                case 102:
                case 103:
                    if (user != null) {
                        user.mIsLoading = false;
                    }
                    // 1009 is the success code; anything else is reported as a failure
                    if (errCode != 1009) {
                        // The failure text depends on the message type, and a blocked user
                        // overrides it. For example, what 102 with a user that is not blocked
                        // picks the unfollow failure string; the last branch covers 101.
                        int string = msg.what == 100 ? user.isBlocked() ? R.string.ss_user_fail_blocked : R.string.ss_user_follow_user_fail : msg.what == 102 ? user.isBlocked() ? R.string.ss_user_fail_blocked : R.string.ss_user_unfollow_user_fail : msg.what == 103 ? user.isBlocked() ? R.string.ss_user_fail_blocked : R.string.ss_user_subscribe_fail : user.isBlocked() ? R.string.ss_user_fail_blocked : R.string.ss_user_unsubscribe_fail;
                        // A non-empty mFailReason on the user is shown in place of the stock
                        // failure text.
                        if (TextUtils.isEmpty(user.mFailReason)) {
                            ToastUtils.showToastWithIcon(this.appContext, string, R.drawable.ss_check_fail);
                        } else {
                            ToastUtils.showMessageWithIcon(this.appContext, user.mFailReason, this.appContext.getResources().getDrawable(R.drawable.ss_check_fail));
                        }
                    } else if (resId > 0) {
                        // Worked case: follow true with showFail false gives what 100 and arg2 0,
                        // so a result of 1009 shows the follow success toast before the listeners
                        // are called.
                        if (msg.arg2 == 0) {
                            ViewUtils.displayIconToast(this.appContext, R.drawable.ss_check_success, resId);
                        }
                        // For types 102 and 103, a successful result clears both the followed and
                        // the following flags on the user.
                        if ((msg.what == 102 || msg.what == 103) && user != null) {
                            user.setIsFollowed(false);
                            user.setIsFollowing(false);
                        }
                    }
                    // Listeners hear about failures and successes alike, after the toast and flag
                    // changes above.
                    Iterator it = this.listeners.iterator();
                    while (it.hasNext()) {
                        ActionListener listener = (ActionListener) it.next();
                        if (listener != null) {
                            listener.onActionResult(errCode, msg.what, user);
                        }
                    }
                    return;
                // Type 104 skips toasts and flags and only reports through onActionDone.
                case 104:
                    Iterator it2 = this.listeners.iterator();
                    while (it2.hasNext()) {
                        ActionListener listener = (ActionListener) it2.next();
                        if (listener != null) {
                            listener.onActionDone(errCode, user);
                        }
                    }
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Uses the application context, so the success toast is not suppressed.
     */
    public boolean performAction(BaseUser user, boolean follow, String category) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category}, this, changeQuickRedirect, false, 4837, new Class[]{BaseUser.class, Boolean.TYPE, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category}, this, changeQuickRedirect, false, 4837, new Class[]{BaseUser.class, Boolean.TYPE, String.class}, Boolean.TYPE)).booleanValue();
        }
        return performActionWithContext(user, follow, category, this.appContext);
    }

    public boolean performActionWithContext(BaseUser user, boolean follow, String category, Context context) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, context}, this, changeQuickRedirect, false, 4839, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, context}, this, changeQuickRedirect, false, 4839, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Context.class}, Boolean.TYPE)).booleanValue();
        }
        return doAction(user, follow, category, context, false);
    }

    /**
     * showFail ends up in arg2; when it is true, handleMsg skips the success toast but still shows
     * failure toasts.
     */
    public boolean performActionWithFlag(BaseUser user, boolean follow, String category, boolean showFail) {
        if (PatchProxy.isSupport(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, new Byte(showFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4838, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, new Byte(showFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4838, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return doAction(user, follow, category, this.appContext, showFail);
    }

    /**
     * Returns true only when the background action was started; on false no message is created, so
     * listeners get nothing for this call.
     */
    public boolean doAction(BaseUser user, boolean follow, String category, Context context, boolean showFail) {
        int action;
        if (PatchProxy.isSupport(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, context, new Byte(showFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4840, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Context.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{user, new Byte(follow ? (byte) 1 : (byte) 0), category, context, new Byte(showFail ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 4840, new Class[]{BaseUser.class, Boolean.TYPE, String.class, Context.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        } else if (context == null) {
            return false;
        } else {
            // With no network, a toast is shown and the call ends before the user is touched.
            if (!NetworkUtils2.isNetworkAvailable(context)) {
                ToastUtils.showToastWithIcon(context, R.string.ss_network_error, R.drawable.ss_check_fail);
                return false;
            } else if (user == null) {
                return false;
            } else {
                // A block relation ends the call with a toast, choosing the text by whether this
                // side blocks or is blocked.
                if (user.hasBlockRelation()) {
                    int msgResId;
                    if (user.isBlocking()) {
                        msgResId = R.string.ss_user_fail_blocking;
                    } else if (user.isBlocked()) {
                        msgResId = R.string.ss_user_fail_blocked;
                    } else {
                        msgResId = 0;
                    }
                    ToastUtils.showToastWithIcon(this.appContext, msgResId, R.drawable.ss_check_fail);
                    return false;
                }
                // handleMsg sets this back to false when the result arrives.
                user.mIsLoading = true;
                // action is 1 for follow and 2 for unfollow and goes to the thread; the message
                // type, 100 or 101, tells handleMsg which text to use.
                if (follow) {
                    action = 1;
                } else {
                    action = 2;
                }
                // Taking the message from the handler makes the handler its target, so sending it
                // delivers it to handleMsg on the main thread.
                Message msg = this.handler.obtainMessage(follow ? 100 : 101);
                // arg2 == 1 suppresses the success toast in handleMsg
                msg.arg2 = showFail ? 1 : 0;
                // Each call starts a new thread with its own message.
                new UserActionThread(action, msg, user, category).start();
                return true;
            }
        }
    }
}
