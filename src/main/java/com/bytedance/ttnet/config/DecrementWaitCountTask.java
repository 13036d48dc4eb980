/*
 * Lowers the manager's persisted wait count by one on a worker thread and saves it to the
 * "ss_app_config" preferences.
 */
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.concurrent.NamedThread;
import com.bytedance.common.utility.compat.SharedPrefsEditorCompat;
import com.bytedance.common.utility.Logger;

public class DecrementWaitCountTask extends NamedThread
{
  final TTNetConfigManager manager;
  
  DecrementWaitCountTask(TTNetConfigManager paramTTNetConfigManager, String paramString)
  {
    super(paramString);
    manager = paramTTNetConfigManager;
  }
  
  @Override
  public void run()
  {
    // The decrement happens outside the lock, and the clamp keeps the count from going below zero;
    // a count of 0 becomes -1 and then 0.
    manager.waitConfigTimes = (manager.waitConfigTimes - 1);
    if (manager.waitConfigTimes < 0) {
        manager.waitConfigTimes = 0;
    }
    if (Logger.isDebugEnabled())
      Logger.debug("AppConfig", "save mWaitConfigTimes = " + manager.waitConfigTimes);
    // Locking on the manager keeps this write from interleaving with the other tasks that save
    // into the same preferences.
    synchronized (manager)
    {
      SharedPreferences.Editor localEditor = manager.context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE).edit();
      localEditor.putInt("wait_config_times", manager.waitConfigTimes);
      SharedPrefsEditorCompat.apply(localEditor);
      return;
    }
  }
}
