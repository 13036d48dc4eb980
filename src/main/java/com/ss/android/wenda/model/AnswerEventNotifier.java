/*
 * When run, hands one text value to each listener in Answer.LISTENERS, so the notification can be
 * passed to any executor or handler as a Runnable.
 */
package com.ss.android.wenda.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** Passes the given text to every registered answer listener. */
public final class AnswerEventNotifier implements Runnable {

  public static ChangeQuickRedirect changeQuickRedirect;
  final String text;

  AnswerEventNotifier(String text) {
    this.text = text;
  }

  @Override public void run() {
    // A PatchProxy redirect replaces the whole loop, so no listener is called on that path.
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 23857, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 23857, new Class[0], Void.TYPE);
      return;
    }
    for (Answer.AnswerListener listener : Answer.LISTENERS) {
      listener.onAnswerChanged(text);
    }
  }
}
