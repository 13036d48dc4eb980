/*
 * Issues a GET to the URL given as payload and posts the result to a Handler. Success sends 106
 * with the response body as obj. Failure sends 107 with arg1 12 when the network is unavailable,
 * and 17 for every other failure.
 */
package com.ss.android.newmedia.settings;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;
import com.ss.android.common.util.NetworkUtils2;

public class StatusFetchTask extends JsonUtils {
  public static ChangeQuickRedirect quickRedirect;

  private final Handler handler;
  private final Context context;
  private final String payload;

  public StatusFetchTask(Context context, Handler handler, String payload) {
    this.context = context;
    this.handler = handler;
    this.payload = payload;
  }

  /**
   * handler must be non-null. A zero arg1 or a null obj leaves that Message field at its default,
   * which is also 0 or null.
   */
  private void sendMessage(int what, int arg1, Object obj) {
    if (PatchProxy.isSupport(new Object[]{what, arg1, obj}, this, quickRedirect, false, 19664, new Class[]{int.class, int.class, Object.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{what, arg1, obj}, this, quickRedirect, false, 19664, new Class[]{int.class, int.class, Object.class},
          void.class);
      return;
    }

    Message msg = handler.obtainMessage(what);
    if (arg1 != 0) {
      msg.arg1 = arg1;
    }
    if (obj != null) {
      msg.obj = obj;
    }
    handler.sendMessage(msg);
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19665, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19665, new Class[0], void.class);
      return;
    }

    if (StringUtils.isEmpty(payload)) {
      // An empty payload fails with 17 before any network check.
      sendMessage(107, 17, null);
      return;
    }

    try {
      if (!NetworkUtils2.isNetworkAvailable(context)) {
        sendMessage(107, 12, null);
        return;
      }

      // The payload is used as the full URL.
      String url = "" + payload;
      String resp = NetworkUtils2.executeGet(-1, url);

      if (StringUtils.isEmpty(resp)) {
        sendMessage(107, 17, null);
        return;
      }
      sendMessage(106, 0, resp);
    } catch (Throwable e) {
      sendMessage(107, 17, null);
    }
  }
}
