/*
 * Listens for the monitor service's AppLog-ready event and then sets up the monitor request
 * headers through NewMediaApp.
 */
package com.ss.android.article.base.app;

import com.bytedance.article.common.monitor.MonitorService;
import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.applog.AppLog;
import com.ss.android.newmedia.NewMediaApp;

public class AppLogReadyCallback implements MonitorService.Listener {
  public static ChangeQuickRedirect patchRedirect;
  final BaseApplication owner;

  AppLogReadyCallback(BaseApplication paramBaseApplication) {
    this.owner = paramBaseApplication;
  }

  @Override
  public void onAppLogReady() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 6125, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 6125, new Class[0], Void.TYPE);
      return;
    }
    // Headers are initialised only once a non-empty device id exists; otherwise the event is
    // ignored and nothing here retries.
    if (!StringUtils.isEmpty(AppLog.getDeviceId()))
      NewMediaApp.initMonitorHeaders();
  }
}
