/*
 * Runs PluginUpdateHelper.tryInstall(true) on its own thread after the lite plugin download.
 * PluginUpdateCallback starts it once that package downloads in the main process.
 */
package com.ss.android.newmedia.plugin;

import com.bytedance.common.plugin.framework.update.PluginUpdateHelper;
import com.bytedance.common.utility.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.JsonUtils;

public class DexInstallThread2 extends JsonUtils {
  public static ChangeQuickRedirect quickRedirect;

  final PluginUpdateCallback owner;

  DexInstallThread2(PluginUpdateCallback owner, String name) {
    super(name);
    this.owner = owner;
  }

  @Override
  public void run() {
    // When PatchProxy reports a patch for run, the call goes to that patch and the body below is
    // skipped.
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19641, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19641, new Class[0], void.class);
      return;
    }
    try {
      PluginUpdateHelper.getInstance().tryInstall(true);
    } catch (Throwable t) {
      Logger.error("Plugin", "PluginUpdateHelper handleTryInstall LITE_PLUGIN_PACKAGE failed.", t);
    }
  }
}
