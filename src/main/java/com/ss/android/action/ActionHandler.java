/*
 * Handles a user's action on an item. submitAction first records the action locally through
 * ShareActionManager. When the network is up, it then starts an ActionSendThread that posts the
 * action to the server. The thread reports back through this class's handler with message 1005 on
 * success or 1006 on failure, and handleMsg turns that code into a boolean. Only a successful
 * report is recorded again, through ShareActionManager.onEventChanged; failures are dropped
 * without a retry.
 */
package com.ss.android.action;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.model.BaseItem;
import com.ss.android.model.ItemActionV3;

/**
 * 点击action后 事件处理
 *
 */
public class ActionHandler implements WeakHandler.MessageHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Handler that routes its messages to handleMsg; each ActionSendThread receives it to report
     * its result.
     */
    protected final Handler handler = new WeakHandler(this);

    protected final Context appContext;

    public ActionHandler(Context context) {
        // Keeps the application context rather than the context passed in, so the send thread
        // started later holds no reference to the caller's context.
        appContext = context.getApplicationContext();
    }

    @Override
    public void handleMsg(Message msg) {
        // When a replacement implementation is registered for this method, the call is forwarded
        // to it and the body below is skipped; the same guard recurs in other methods of these
        // files.
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 5275, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 5275, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        boolean success;
        // Codes other than 1005 and 1006 are not send results and are ignored.
        switch (msg.what) {
            case 1005:
                success = true;
                break;
            case 1006:
                success = false;
                break;
            default:
                return;
        }
        ItemActionV3 action = null;
        if (msg.obj instanceof ItemActionV3) {
            action = (ItemActionV3) msg.obj;
        }
        if (action == null || !action.isValid()) {
            return;
        }
        handleActionResult(success, action);
    }

    private void handleActionResult(boolean success, ItemActionV3 action) {
        if (PatchProxy.isSupport(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), action}, this, changeQuickRedirect, false, 5278, new Class[]{Boolean.TYPE, ItemActionV3.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), action}, this, changeQuickRedirect, false, 5278, new Class[]{Boolean.TYPE, ItemActionV3.class}, Void.TYPE);
            return;
        }
        if (!success || action == null || !action.isValid()) {
            return;
        }
        ShareActionManager.getInstance().onEventChanged(action);
    }

    public void submitAction(ItemActionV3 action, BaseItem item) {
        if (PatchProxy.isSupport(new Object[]{action, item}, this, changeQuickRedirect, false, 5277, new Class[]{ItemActionV3.class, BaseItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{action, item}, this, changeQuickRedirect, false, 5277, new Class[]{ItemActionV3.class, BaseItem.class}, Void.TYPE);
            return;
        }
        // A null or invalid action is neither stored nor sent.
        if (action == null || !action.isValid()) {
            return;
        }
        ShareActionManager.getInstance().dispatchEventWithItem(action, item);
        // The local record above is made even when offline; only the network report is skipped,
        // and this method does not queue it for later.
        if (appContext != null && NetworkUtils2.isNetworkAvailable(appContext)) {
            new ActionSendThread(appContext, handler, action).start();
        }
    }
}
