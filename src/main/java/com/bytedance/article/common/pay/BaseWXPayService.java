package com.bytedance.article.common.pay;

import com.ss.android.pay.WxPayService;

/**
 * The name the app's pay service extends: the WeChat pay service {@link WxPayService}.
 */
public abstract class BaseWXPayService extends WxPayService {
}
