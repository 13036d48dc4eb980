/*
 * Click handler for a whole feed ad row. It marks the holder's item as read, then passes the click
 * to the holder's onItemClick.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FeedRowClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdHolder outer;

  FeedRowClickListener(final FeedAdHolder host) {
    this.outer = host;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[] { v }, this, changeRedirect, false, 9897,
        new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { v }, this, changeRedirect, false, 9897,
          new Class[] { View.class }, void.class);
    } else {
      // The item is marked read first, so it is already read by the time onItemClick runs.
      FeedAdHolder.markRead(outer.context, outer.feedItem);
      outer.onItemClick(v);
    }
  }
}
