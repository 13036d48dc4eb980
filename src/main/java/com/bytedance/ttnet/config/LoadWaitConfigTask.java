/*
 * Reads the chromium switch and the wait count from "ss_app_config" at startup and updates both.
 * When chromium is off, the count is cleared. When it is on, the count goes up by one per run
 * until it reaches three, at which point chromium is turned off. Both values are then written back
 * under the manager lock.
 */
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.bytedance.common.utility.compat.SharedPrefsEditorCompat;
import com.bytedance.common.utility.Logger;

public class LoadWaitConfigTask extends NamedThread
{
  final TTNetConfigManager manager;
  
  LoadWaitConfigTask(TTNetConfigManager paramTTNetConfigManager, String paramString)
  {
    super(paramString);
    manager = paramTTNetConfigManager;
  }
  
  @Override
  public void run()
  {
    SharedPreferences localSharedPreferences = manager.context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE);
    // Both keys default to 0 when missing, so a first run sees chromium off and a count of zero.
    manager.waitConfigTimes = localSharedPreferences.getInt("wait_config_times", 0);
        manager.chromiumOpen = localSharedPreferences.getInt("chromium_open", 0);
    if (Logger.isDebugEnabled())
      Logger.debug("AppConfig", "get mWaitConfigTimes = " + manager.waitConfigTimes);
    // With chromium off, the count is always reset to zero.
    if (manager.chromiumOpen <= 0)
    {
        manager.waitConfigTimes = 0;
    }
    else
    {
        // after three waits chromium is switched off and the count starts over
        if (manager.waitConfigTimes >= 3)
        {
            manager.chromiumOpen = 0;
            manager.waitConfigTimes = 0;
        }
        // This runs even after the reset above, so a stored count of 3 ends as chromium 0 and
        // count 1, while a count of 1 simply becomes 2.
        manager.waitConfigTimes = (manager.waitConfigTimes + 1);
    }
    // Both keys go into one editor and are applied together, under the same lock as the other
    // writers.
    synchronized (manager)
    {
      SharedPreferences.Editor localEditor = localSharedPreferences.edit();
      localEditor.putInt("chromium_open", manager.chromiumOpen);
      localEditor.putInt("wait_config_times", manager.waitConfigTimes);
      SharedPrefsEditorCompat.apply(localEditor);
      return;
    }
  }
}
