package com.bytedance.common.plugin.interfaces.alipay;

import android.app.Activity;

/**
 * Alipay payment of the lite plugin: pays the order and gives the payment's result text.
 */
public interface IAliPay {
    String pay(Activity activity, String orderInfo);
}
