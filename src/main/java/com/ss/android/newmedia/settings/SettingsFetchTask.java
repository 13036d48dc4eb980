/*
 * Posts a settings payload to the collect_settings endpoint and reports the outcome to a Handler.
 * Success sends 10005 with the payload as obj and records the result in MediaAppData. Every
 * failure sends 10006 with an error code in arg1. A null handler suppresses all messages, but the
 * request still runs.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.article.common.pushlog.CommonUtils;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.http.legacy.message.NameValuePair;
import com.ss.android.newmedia.MediaAppData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsFetchTask extends JsonUtils {
  public static ChangeQuickRedirect quickRedirect;

  /**
   * When true, one extra attempt is allowed after an exception.
   */
  final boolean retry;
  final String payload;
  final Handler handler;
  final Context context;

  public SettingsFetchTask(Context context, Handler handler, String payload, boolean retry) {
    this.context = context;
    this.handler = handler;
    this.payload = payload;
    this.retry = retry;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19662, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19662, new Class[0], void.class);
      return;
    }
    final String SETTINGS_FETCH_URL = "https://settings.example/service/1/collect_settings/";

    if (StringUtils.isEmpty(payload)) {
      if (handler != null) {
        // An empty payload is reported with code 18, and no request is made.
        Message msg = handler.obtainMessage(10006, 18, 0);
        handler.sendMessage(msg);
      }
      return;
    }

    // The network check is skipped when context is null.
    if (context != null && !NetworkUtils2.isNetworkAvailable(context)) {
      if (handler != null) {
        Message msg = handler.obtainMessage(10006, 12, 0);
        handler.sendMessage(msg);
      }
      return;
    }

    int count = 1;
    if (retry) {
      count = 2;
    }
    int mErrorCode = 0;
    int retryCount = 0;

    // Only exceptions lead to another attempt; a bad response ends the loop.
    while (retryCount < count) {
      try {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("data", payload));
        String response = NetworkUtils2.executePost(8192, SETTINGS_FETCH_URL, params);

        // An empty body returns at once with 17, without a retry.
        if (StringUtils.isEmpty(response)) {
          mErrorCode = 17;
          if (handler != null) {
            Message msg = handler.obtainMessage(10006, mErrorCode, 0);
            handler.sendMessage(msg);
          }
          return;
        }

        // Malformed JSON throws here and is handled like a network exception, so it may be
        // retried.
        JSONObject json = new JSONObject(response);
        if (isApiSuccess(json)) {
          MediaAppData.getInstance().saveSendUserSettingsResult(true);
          if (handler != null) {
            Message msg = handler.obtainMessage(10005, payload);
            handler.sendMessage(msg);
          }

          return;
        }
        // A parsed response that isApiSuccess rejects fails with 17 at once, without a retry.
        mErrorCode = 17;
        break;
      } catch (Throwable e) {
        // For example, with retry true and two thrown exceptions, the code from the second
        // exception is sent after the loop.
        mErrorCode = CommonUtils.getErrorCode(context, e);
        retryCount++;
      }
    }

    if (handler != null) {
      Message msg = handler.obtainMessage(10006, mErrorCode, 0);
      handler.sendMessage(msg);
    }
  }
}
