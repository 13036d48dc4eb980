/*
 * Listens for global layout of the dialog's source view so its window token becomes available. On
 * a callback with the view still reachable it detaches itself and copies the view's token into the
 * owner. If a token exists, it then runs the parked show, unless the dialog is already showing,
 * and clears it.
 */
package com.ss.android.common.dialog;

import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Waits for the first layout of the source view to obtain its window token,
 * then runs the pending show of the dialog.
 */
public class LayoutWaiter implements ViewTreeObserver.OnGlobalLayoutListener {

  public static ChangeQuickRedirect changeQuickRedirect;
  final BaseDialog owner;

  LayoutWaiter(BaseDialog dialog) {
    owner = dialog;
  }

  @Override
  public void onGlobalLayout() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 14699, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 14699, new Class[0], Void.TYPE);
      return;
    }
    View v = owner.layoutView.get();
    // If the view has been collected there is nothing to unregister from, so the callback just
    // returns.
    if (v == null)
      return;
    owner.layoutView.clear();
    owner.layoutView = null;
    v.getViewTreeObserver().removeGlobalOnLayoutListener(this);

    if (owner.windowToken == null)
      owner.windowToken = v.getWindowToken();
    if (owner.windowToken == null)
      return;

    if (owner.pendingLayout != null) {
      if (!owner.isShowing())
        owner.pendingLayout.run();
      owner.pendingLayout = null;
    }
  }
}
