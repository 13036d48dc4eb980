package com.ss.android.article.interesting.wxapi;

import com.ss.android.pay.BaseWXPayEntryActivity;

/**
 * 微信支付接受回调Activity
 * */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}
