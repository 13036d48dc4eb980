/*
 * Receives plugin download lifecycle callbacks from PluginUpdateHelper and turns them into
 * installs. onInit registers plugin configurations. onDownloadSuccess handles the lite and Cronet
 * packages by logging an event and starting an install thread. onTryInstall runs a forced install
 * with the stored listener. The listener, host, process type and start time are fixed at
 * construction and shared by all three callbacks and by the threads this class starts.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.model.ProcessType;
import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.AppCallbacks;
import com.ss.android.device.StubLogger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PluginUpdateCallback implements PluginUpdateHelper.DownloadCallback {
  public static ChangeQuickRedirect quickRedirect;

  final PluginInstaller.InstallCallback listener;
  final AppCallbacks host;
  final ProcessType processType;
  /**
   * Base for the elapsed time reported in download_success events, so it must come from the
   * System.currentTimeMillis clock for the durations to mean anything.
   */
  final long startTime;

  PluginUpdateCallback(
      PluginInstaller.InstallCallback listener,
      AppCallbacks host,
      ProcessType processType,
      long startTime) {
    this.listener = listener;
    this.host = host;
    this.processType = processType;
    this.startTime = startTime;
  }

  @Override
  public void onInit() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19638, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19638, new Class[0], void.class);
      return;
    }

    PluginConfigRegistry.registerPlugins();
  }

  @Override
  public void onDownloadSuccess(String packageName) {
    if (PatchProxy.isSupport(new Object[]{packageName}, this, quickRedirect, false, 19640, new Class[]{String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{packageName}, this, quickRedirect, false, 19640, new Class[]{String.class}, void.class);
      return;
    }

    // A null package name returns before the perf mark is recorded.
    if (packageName == null) {
      return;
    }

    if (packageName.equals("com.bytedance.common.plugin.lite")) {
      // Only the main process installs, and only when the lite plugin is not yet present. For
      // example, startTime 1000 and now 4500 report 3500 ms under
      // com.bytedance.common.plugin.lite.download_success.
      if (processType == ProcessType.MAIN && !PluginInstaller.isLiteInstalled()) {
        long duration = System.currentTimeMillis() - startTime;
        PluginInstaller.sendInstallEvent(host.getContext(), packageName + ".download_success", duration, packageName);

        new DexInstallThread2(this, "DexInstaller").start();
      }
    } else if (packageName.equals("com.bytedance.common.plugin.cronet")) {
      if (processType == ProcessType.MAIN && !PluginInstaller.isCronetInstalled()) {
        long duration = System.currentTimeMillis() - startTime;
        PluginInstaller.sendInstallEvent(host.getContext(), packageName + ".download_success", duration, packageName);

        new PluginInstallThread(this, "PluginInstaller").start();
      }
    }

    // Reached for every non-null package, including packages that match neither branch.
    StubLogger.PerfTrace
        .mark("NewMediaApp#installPlugins#PluginConfig.onPluginDownload#End");
  }

  @Override
  public void onTryInstall(boolean init) {
    if (PatchProxy.isSupport(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 19639, new Class[]{boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Byte(init ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, 19639, new Class[]{boolean.class}, void.class);
      return;
    }

    try {
      // The listener is set first so it is in place when installForced runs.
      PluginInstaller.setInstallCallback(listener);
      PluginInstaller.installForced(host, init, new boolean[]{true});
    } catch (Throwable t) {
      Logger.error("Plugin", "Try install plugin failed.", t);
    }
    StubLogger.PerfTrace
        .mark("NewMediaApp#installPlugins#PluginConfig.tryInstall#End");
  }
}
