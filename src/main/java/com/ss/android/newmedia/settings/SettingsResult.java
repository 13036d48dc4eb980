package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;

import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;
import com.ss.android.common.util.UrlConfig;

import org.json.JSONObject;

/**
 * Fetches the app's settings (the default settings too while they were never loaded) and reports 10008
 * with a Payload, or 10009 when the fetch fails.
 */
public class SettingsResult extends JsonUtils {
  /** The settings of one fetch: app settings, user settings, and whether they are the default ones. */
  public static class Payload {
    public JSONObject appSettings;
    public JSONObject userSettings;
    public boolean isDefault;
  }

  private final Context context;
  private final Handler handler;
  private final boolean withDefault;

  public SettingsResult(Context context, Handler handler, boolean withDefault) {
    this.context = context;
    this.handler = handler;
    this.withDefault = withDefault;
  }

  @Override
  public void run() {
    Payload payload = null;
    try {
      if (NetworkUtils2.isNetworkAvailable(context)) {
        String response = NetworkUtils2.executeGet(-1, UrlConfig.SETTINGS_HOST + "/service/1/app_settings/"
            + (withDefault ? "?default=1" : ""));
        if (!StringUtils.isEmpty(response)) {
          JSONObject json = new JSONObject(response);
          JSONObject data = json.optJSONObject(KEY_DATA);
          if (isApiSuccess(json) && data != null) {
            payload = new Payload();
            payload.appSettings = data.optJSONObject("app");
            payload.userSettings = data.optJSONObject("user");
            payload.isDefault = withDefault;
          }
        }
      }
    } catch (Throwable e) {
      payload = null;
    }
    if (handler != null) {
      handler.sendMessage(payload != null ? handler.obtainMessage(10008, payload) : handler.obtainMessage(10009));
    }
  }
}
