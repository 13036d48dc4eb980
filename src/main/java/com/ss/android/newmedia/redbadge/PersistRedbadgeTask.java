/*
 * Writes RedbadgeConfig's current show flag and badge arguments into RedbadgeSetting on a separate
 * thread, which RedbadgeConfig.saveSettings starts.
 */
package com.ss.android.newmedia.redbadge;

import com.bytedance.common.plugin.interfaces.pushmanager.setting.RedbadgeSetting;
import com.bytedance.common.utility.concurrent.NamedThread;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PersistRedbadgeTask extends NamedThread {
  public static ChangeQuickRedirect quickRedirect;

  final RedbadgeConfig owner;

  PersistRedbadgeTask(RedbadgeConfig owner) {
    super();
    this.owner = owner;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, 19648, new Class[0], void.class)) {
      PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, 19648, new Class[0], void.class);
      return;
    }
    super.run();
    // Any positive badgeShow is stored as true, and zero or below as false. Values are read when
    // run executes, not when the task was created.
    RedbadgeSetting.getInstance(owner.context).setIsDesktopRedBadgeShow(owner.badgeShow > 0);

    RedbadgeSetting.getInstance(owner.context).setDesktopRedBadgeArgs(owner.badgeArgs);
  }
}
