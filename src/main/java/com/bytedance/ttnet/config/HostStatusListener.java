/*
 * Receives host-monitor reports and passes reachability to the manager. When a host is reachable
 * it notifies the optional status callback, and it triggers the manager's network-change handling
 * only when the connection type has changed.
 */
package com.bytedance.ttnet.config;

import com.bytedance.frameworks.baselib.network.http.util.NetworkUtils;
import com.bytedance.ttnet.hostmonitor.HostMonitorCallback;
import com.bytedance.ttnet.hostmonitor.HostStatus;

public class HostStatusListener extends HostMonitorCallback
{
  final TTNetConfigManager manager;
  
  HostStatusListener(TTNetConfigManager paramTTNetConfigManager)
  {
    manager = paramTTNetConfigManager;
  }

  @Override
  public void onHostStatus(HostStatus paramHostStatus)
  {
    try
    {
      // Reports that are null, or that arrive while the device is offline, are dropped before the
      // base handler sees them.
      if ((paramHostStatus == null) || (!NetworkUtils.isNetworkAvailable(manager.context)))
        return;
      super.onHostStatus(paramHostStatus);
      if (paramHostStatus.isReachable())
      {
        if (manager.statusCallback != null)
          manager.statusCallback.onNetworkReachable(manager.context);
        // This is checked only for reachable hosts, so a type change on an unreachable host is
        // ignored.
        if (paramHostStatus.connectionTypeChanged())
            manager.onNetworkChanged();
      }
      return;
    }
    catch (Throwable localThrowable)
    {
      // Any failure is printed and swallowed, so it never propagates to the monitor that called
      // in.
      localThrowable.printStackTrace();
    }
  }
}
