package com.ss.android.pay;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * WeChat pay. Billing is a service that is not rebuilt: this stand-in never sends the order to
 * WeChat and answers every payment as unpaid (see {@link PayFactory#setResultForTest}).
 */
public class WxPayAction extends PayTask {
    private final IWXAPI api;
    private boolean fromService;
    private String taskIntent;

    WxPayAction(IWXAPI api, PayOrder order, PayCallback callback) throws WXNotInstalledException {
        super(order, callback);
        if (api == null || !api.isWXAppInstalled()) {
            throw new WXNotInstalledException();
        }
        this.api = api;
    }

    public void setFromService(boolean fromService) {
        this.fromService = fromService;
    }

    public void setTaskIntent(String taskIntent) {
        this.taskIntent = taskIntent;
    }

    @Override
    public void startPayTask() {
        // The answer comes back on the main thread, as a real payment result would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handlePayResult(PayFactory.getResult());
            }
        });
    }

    @Override
    public void pay(String result, PayCallback callback) {
        callback.onPayResult(PayFactory.getResultCode(), result);
    }
}
