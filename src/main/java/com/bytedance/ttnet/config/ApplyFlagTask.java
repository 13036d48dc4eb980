/*
 * Runs TTNetConfigManager.applyFlag on its own named thread, with the flag fixed at construction.
 */
package com.bytedance.ttnet.config;

import com.bytedance.common.utility.concurrent.NamedThread;

public class ApplyFlagTask extends NamedThread
{
  final boolean enable;
  final TTNetConfigManager manager;
  
ApplyFlagTask(TTNetConfigManager paramTTNetConfigManager, String paramString, boolean paramBoolean)
  {
    super(paramString);
    manager = paramTTNetConfigManager;
    enable = paramBoolean;
  }
  
  @Override
  public void run()
  {
    // Runs on this worker thread, so the thread that starts the task is not blocked.
    manager.applyFlag(enable);
  }
}
