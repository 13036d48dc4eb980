/*
 * Click handler that turns a click into a download request on its owning FeedAdHolder. If a Robust
 * patch is registered for this method, the patch runs in its place.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedActionClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdHolder outer;

  FeedActionClickListener(final FeedAdHolder host) {
    this.outer = host;
  }

  @Override
  public void onClick(View v) {
    // When PatchProxy.isSupport reports a patch for this method, accessDispatch runs that patch
    // and the body below is skipped.
    if (PatchProxy.isSupport(new Object[] { v }, this, changeRedirect, false, 9896,
        new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { v }, this, changeRedirect, false, 9896,
          new Class[] { View.class }, void.class);
    } else {
      // The argument 2 goes straight to performDownload, which gives it its meaning.
      outer.performDownload(2);
    }
  }
}
