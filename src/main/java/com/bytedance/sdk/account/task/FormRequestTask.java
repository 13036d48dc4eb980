/*
 * Fixes how every subclass sends its request: the parameter map becomes a list of name-value pairs
 * posted with NetworkUtils2.executePost.
 */
package com.bytedance.sdk.account.task;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.sdk.account.model.BaseApiModel;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FormRequestTask<T extends BaseApiModel> extends ApiTask<T> {
    public FormRequestTask(Context context, WeakHandler handler, String url, T model) {
        super(context, handler, url, model);
    }


    @Override
    public final String executeHttp(String urlStr, Map<String, String> params) throws Exception {
        List<NameValuePair> list = new ArrayList<>();
        // A null map sends a post with no parameters.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with an empty or null key or value are dropped, so a captcha of "" is
                // never sent.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    list.add(new NameValuePair(entry.getKey(), entry.getValue()));
                }
            }
        }

        return NetworkUtils2.executePost(204800, urlStr, list);
    }
}
