/*
 * Calls TTNetConfigManager.refreshConfig on its own named worker thread.
 */
package com.bytedance.ttnet.config;

import com.bytedance.common.utility.concurrent.NamedThread;

public class RefreshConfigTask extends NamedThread
{
  final TTNetConfigManager manager;
  
  RefreshConfigTask(TTNetConfigManager paramTTNetConfigManager, String paramString)
  {
    super(paramString);
    manager = paramTTNetConfigManager;
  }
  
  @Override
  public void run()
  {
    manager.refreshConfig();
  }
}
