/*
 * Bound Android service that relays WeChat Pay requests from clients and sends each result back to
 * the client that asked. Clients talk to it through a Messenger created in onCreate and handed out
 * by onBind, and messages reach handleMsg through a WeakHandler. A what 0 message records the
 * client's replyTo under its prepay id and starts the payment. The SDK result returns through
 * ResultNotifier as a what 1 message to this same messenger, which handleMsg forwards to the
 * recorded client, and a what 2 message drops that id's bookkeeping. Each stopSelf call runs only
 * when no client is recorded.
 */
package com.ss.android.pay;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.ViewUtils;
import com.bytedance.common.utility.collection.WeakHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付service
 */
public abstract class WxPayService extends Service implements WeakHandler.IHandler {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in onCreate, so onBind depends on onCreate having run first; ResultNotifier also
     * sends to it, which feeds results back into handleMsg.
     */
    Messenger messenger;

    // <prepayId,messenger> <prepayId,ResultNotifier>
    private Map<String, Messenger> replyMessengers = new HashMap<>();
    /**
     * Both maps are keyed by prepay id: replyMessengers holds the client to answer and
     * pendingCallbacks the notifier awaiting the SDK. Entries are added by what 0 and removed only
     * by what 2, and a repeated prepay id replaces the earlier entry.
     */
    private Map<String, ResultNotifier> pendingCallbacks = new HashMap<>();

    /**
     * called at {@link #handleMsg(Message)}, if msg.what equals 0
     */
    private void sendPayRequest(String prePayId, Messenger replyServiceMessenger, String request, String taskIntent) {
        if (PatchProxy.isSupport(new Object[]{prePayId, replyServiceMessenger, request, taskIntent}, this, changeQuickRedirect, false, 19829, new Class[]{String.class, Messenger.class, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{prePayId, replyServiceMessenger, request, taskIntent}, this, changeQuickRedirect, false, 19829, new Class[]{String.class, Messenger.class, String.class, String.class}, Void.TYPE);
            return;
        }
        if (!TextUtils.isEmpty(prePayId) && replyServiceMessenger != null && !TextUtils.isEmpty(request)) {
            IWXAPI api = createWxApi();
            ResultNotifier rn = null;
            try {
                // rn is created first so each catch below can report through it; every failure
                // reports code -2 with message "-1", which reaches the client as a what 1 result.
                rn = new ResultNotifier(prePayId);
                pendingCallbacks.put(prePayId, rn);

                PayAction action = PayFactory.getInstance().createPayAction(null, api, request, rn);
                if (action instanceof WxPayAction) {
                    WxPayAction wxAction = (WxPayAction) action;
                    wxAction.setFromService(true);
                    wxAction.setTaskIntent(taskIntent);
                }
                // A null action is skipped without any result being reported to the client.
                if (action != null) {
                    action.execute();
                }
            } catch (WXNotInstalledException e) {

                ViewUtils.showToast(this, PayMessages.ErrorStrings.payError, PayMessages.NoticeStrings.wxNotInstalled);

                if (rn != null) {
                    rn.onPayResult(-2, String.valueOf(-1));
                }
            } catch (UnsupportedPayException e) {
                e.printStackTrace();
                if (rn != null) {
                    rn.onPayResult(-2, String.valueOf(-1));
                }
            } catch (PayException e) {
                // The toast is shown only for a positive resource id, but the client is told of
                // the failure either way.
                if (e.getErrResId() > 0) {
                    ViewUtils.showToast(this, PayMessages.ErrorStrings.payError, e.getErrResId());
                }
                if (rn != null) {
                    rn.onPayResult(-2, String.valueOf(-1));
                }
            } catch (Exception e) {
                if (rn != null) {
                    rn.onPayResult(-2, String.valueOf(-1));
                }
            }
        }
    }

    public abstract IWXAPI createWxApi();

    @Override
    public void handleMsg(Message msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 19828, new Class[]{Message.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, 19828, new Class[]{Message.class}, Void.TYPE);
            return;
        }
        try {
            Logger.debug("WXPayService", "handleMsg msg.what = " + msg.what);

            switch (msg.what) {
                case 0: {
                    // A request without replyTo is ignored, since there would be no client to
                    // answer.
                    Messenger replyService = msg.replyTo;
                    if (replyService != null) {
                        Bundle data = (Bundle) msg.obj;
                        String prePayId = data.getString("prepayid");
                        String request = data.getString("request");
                        if (request != null) {
                            request = StringUtils.normalize(request);
                        }

                        String taskIntent = data.getString("taskintent");
                        if (!TextUtils.isEmpty(prePayId) && !TextUtils.isEmpty(request)) {
                            Logger.debug("WXPayService", "prePayId = " + prePayId + " send_request request = " + request);

                            // send pay

                            replyMessengers.put(prePayId, replyService);
                            // The client is recorded before the payment starts, so the what 1
                            // result posted back by ResultNotifier can find it even if it arrives
                            // at once.
                            sendPayRequest(prePayId, replyService, request, taskIntent);
                        } else {
                            // A request missing its prepay id or request text stops the service
                            // only if no other payment is waiting on a client.
                            if (replyMessengers.isEmpty()) {
                                stopSelf();
                            }
                        }
                    }
                }
                break;

                case 1: {
                    Bundle data = (Bundle) msg.obj;
                    String prePayId = data.getString("prepayid");
                    String result = data.getString("result");

                    if (TextUtils.isEmpty(prePayId)) {
                        if (replyMessengers.isEmpty()) {
                            stopSelf();
                        }
                        return;
                    }
                    Logger.debug("WXPayService", "prePayId = " + prePayId + " notify result = " + result);
                    // Forwards the whole bundle, prepay id and result, to the client as a what 1
                    // message; an id with no recorded client is dropped. The entry stays until a
                    // what 2 message for the same id arrives.
                    Messenger messenger = replyMessengers.get(prePayId);
                    if (messenger != null) {
                        Message result_msg = Message.obtain(null, 1);
                        result_msg.obj = data;
                        // If the client's process has died, send throws, and the outer catch runs
                        // the stopSelf check.
                        messenger.send(result_msg);
                    }
                }
                break;

                case 2: {
                    Bundle data = (Bundle) msg.obj;
                    String prePayId = data.getString("prepayid");

                    if (TextUtils.isEmpty(prePayId)) {
                        if (replyMessengers.isEmpty()) {
                            stopSelf();
                        }
                        return;
                    }
                    Logger.debug("WXPayService", "prePayId = " + prePayId + " notify received");
                    // Only this case removes entries, so the empty-map checks elsewhere can stop
                    // the service only after every recorded id has had its what 2 message.
                    if (replyMessengers.containsKey(prePayId)) {
                        replyMessengers.remove(prePayId);
                    }
                    if (pendingCallbacks.containsKey(prePayId)) {
                        pendingCallbacks.remove(prePayId);
                    }
                }
                break;
            }
        } catch (Throwable ignored) {
            // Any failure while handling a message, such as msg.obj not being a Bundle, ends here;
            // the service stops only if no client is recorded.
            if (replyMessengers.isEmpty()) {
                stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19826, new Class[]{Intent.class}, IBinder.class)) {
            return (IBinder) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19826, new Class[]{Intent.class}, IBinder.class);
        }
        Logger.debug("WXPayService", "onBind " + this);
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19824, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19824, new Class[0], Void.TYPE);
            return;
        }
        Logger.debug("WXPayService", "onCreate " + this);
        // The handler receives this service as its WeakHandler.IHandler, whose handleMsg gets the
        // messages; the Messenger wraps it so clients can send through the binder that onBind
        // returns.
        WeakHandler handler = new WeakHandler(this);
        messenger = new Messenger(handler);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19825, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19825, new Class[0], Void.TYPE);
        } else {
            super.onDestroy();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, false, 19827, new Class[]{Intent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, false, 19827, new Class[]{Intent.class}, Boolean.TYPE)).booleanValue();
        }
        Logger.debug("WXPayService", "onUnBind " + this);
        // Unbinding stops the service only when no prepay id is still recorded; otherwise it keeps
        // running so it can relay the pending result.
        if (replyMessengers.isEmpty()) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    /**
     * 微信支付结果通知
     */
    class ResultNotifier implements PayCallback {

        public static ChangeQuickRedirect changeQuickRedirect;
        String prepayId;

        public ResultNotifier(String prepayId) {
            this.prepayId = prepayId;
        }

        @Override
        public void onPayResult(int result, String msg) {
            if (PatchProxy.isSupport(new Object[]{new Integer(result), msg}, this, changeQuickRedirect, false, 19830, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Integer(result), msg}, this, changeQuickRedirect, false, 19830, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                return;
            }
            // Sends the SDK result for this prepay id as a what 1 message to the service's own
            // messenger, so it passes through handleMsg and is forwarded to the recorded client;
            // send failures are ignored.
            try {
                Bundle bundle = new Bundle();
                bundle.putString("prepayid", prepayId);
                bundle.putString("result", msg);
                Message pay_result = Message.obtain(null, 1);
                pay_result.obj = bundle;
                messenger.send(pay_result);

            } catch (Throwable ignored) {
            }
        }

    }
}
