/*
 * Holds a show request made before the window token existed and replays it later with the same
 * steps as updatePosition. It runs prepare, shows the root view at the stored coordinates against
 * the owner's token, then notifies the show listener.
 */
package com.ss.android.common.dialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Deferred show of the dialog, run once the window token is known.
 */
public class DelayedLayoutTask implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;
  final BaseDialog owner;
  final int x;
  final int y;

  DelayedLayoutTask(BaseDialog owner, int x, int y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  @Override
  public void run() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14700, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14700, new Class[0], Void.TYPE);
    } else {
      owner.prepare();
      owner.windowBase.show(owner.rootView, x, y, owner.windowToken);
      owner.notifyShow();
    }
  }
}
