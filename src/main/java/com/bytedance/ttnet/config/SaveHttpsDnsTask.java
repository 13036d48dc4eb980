/*
 * Records a single HTTPS DNS entry in the manager's map and saves the whole map, serialized, under
 * "https_dns".
 */
package com.bytedance.ttnet.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.concurrent.NamedThread;

public class SaveHttpsDnsTask extends NamedThread
{
  final TTNetConfigManager.CursorCallback entry;
  final TTNetConfigManager manager;
  
  SaveHttpsDnsTask(TTNetConfigManager paramTTNetConfigManager, String paramString, TTNetConfigManager.CursorCallback paramCookieHostEntry)
  {
    super(paramString);
    manager = paramTTNetConfigManager;
    entry = paramCookieHostEntry;
  }
  
  @Override
  public void run()
  {
    try
    {
      // The map update, serialization and write all happen under the manager lock, so a concurrent
      // save cannot interleave.
      synchronized (manager)
      {
        // Removing first and then mapping the entry to itself makes this object the stored key,
        // not just the value, if an equal entry was already there.
        manager.httpsDnsMap.remove(entry);
        manager.httpsDnsMap.put(entry, entry);
        String dnsStr = manager.serialize(manager.httpsDnsMap);
        SharedPreferences.Editor editor = manager.context.getSharedPreferences("ss_app_config", Context.MODE_PRIVATE).edit();
        editor.putString("https_dns", dnsStr);
        // commit writes synchronously on this worker thread, unlike the apply used by the sibling
        // tasks.
        editor.commit();
      }
    }
    catch (Throwable localThrowable)
    {
      // Failures are printed and swallowed, so any exception ends this thread quietly.
      localThrowable.printStackTrace();
    }
  }
}
