/*
 * Adapts the EventLogger2.Agent interface to Umeng analytics: event and pause/resume calls go
 * straight to MobclickAgent, while the version and channel setters write static fields of
 * VersonUtil.
 */
package u.aly;

import android.content.Context;

import com.ss.android.common.analytics.EventLogger2;
import com.umeng.VersonUtil;
import com.umeng.analytics.MobclickAgent;

public class UmengAgent implements EventLogger2.Agent {

  @Override
  public void init(Context context) {

  }

  @Override
  public void onEvent(Context context, String event) {
    MobclickAgent.onEvent(context, event);
  }

  @Override
  public void onEvent(Context context, String event, String label) {
    MobclickAgent.onEvent(context, event, label);
  }

  @Override
  public void onPause(Context context) {
    MobclickAgent.onPause(context);
  }

  @Override
  public void onResume(Context context) {
    MobclickAgent.onResume(context);
  }

  @Override
  public void setCustomVersion(String name) {
    // This is a static field, so the value is shared across the whole process and the last call
    // wins.
    VersonUtil.sVersionName = name;
  }

  @Override
  public void setCustomVersionCode(int code) {
    try {
      // The int is stored as decimal text, so 305 becomes "305".
      VersonUtil.sVersionCode = String.valueOf(code);
    } catch (Exception e) {
    }
  }

  @Override
  public void setUmengChannel(String channel) {
    VersonUtil.sUmengChannel = channel;
  }
}
