/*
 * Carries a host, a process type and an install listener into a separately started task, which
 * passes them unchanged to PluginInstaller.installPlugins.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.model.ProcessType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.AppCallbacks;
import com.ss.android.common.JsonUtils;

public final class PluginInstallTask extends JsonUtils {
  public static ChangeQuickRedirect quickRedirect;

  final AppCallbacks host;
  /**
   * Forwarded as is; the task does not check it against the process it is running in.
   */
  final ProcessType processType;
  /**
   * Passed through to installPlugins; this class never calls it itself.
   */
  final PluginInstaller.InstallCallback listener;

  PluginInstallTask(
      String name, AppCallbacks host, ProcessType processType, PluginInstaller.InstallCallback listener) {
    super(name);
    this.host = host;
    this.processType = processType;
    this.listener = listener;
  }

  @Override
  public void run() {
    // A registered PatchProxy patch takes over run entirely, so installPlugins is not reached in
    // that case.
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19643, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19643, new Class[0], void.class);
      return;
    }
    // Every Throwable is caught and logged, so a failed install leaves a trace here.
    try {
      PluginInstaller.installPlugins(host, processType, listener);
    } catch (Throwable t) {
      android.util.Log.e("PluginInstallTask", "installPlugins failed", t);
    }
  }
}
