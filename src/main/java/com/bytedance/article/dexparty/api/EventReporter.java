package com.bytedance.article.dexparty.api;

import android.content.Context;

import java.util.HashMap;

/**
 * Reports named events with string key-value parameters.
 */
public interface EventReporter {

    /**
     * 发送事件
     *
     * @param context   Context
     * @param eventType 事件类型
     * @param params    参数 key-value 对
     */
    void sendEvent(Context context, String eventType, HashMap<String, String> params);

    void sendEventWithExtra(Context context, String eventType, HashMap<String, String> params);

}
