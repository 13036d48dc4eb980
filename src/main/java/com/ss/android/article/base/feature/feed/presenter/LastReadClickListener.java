/*
 * Handles a tap on the last-read marker. It logs a click event, clears unusedFlagR on the
 * presenter's item before the last-read position, passes the tap on to the presenter's item click
 * listener, and then logs a refresh event.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.event.EventLogger2;

public class LastReadClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final FeedPresenter presenter;
  LastReadClickListener(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10025, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10025, new Class[]{View.class}, void.class);
      return;
    }
    // The __all__ category logs under new_tab, and every other category logs under category.
    if ("__all__".equals(presenter.categoryName)) {
      EventLogger2.onEvent(presenter.context, "new_tab", "last_read_click");
    } else {
      EventLogger2.onEvent(presenter.context, "category", "last_read_click");
    }

    // This runs before the tap is passed on, so the listener sees the cleared flag;
    // itemBeforeLastRead must not be null.
    presenter.itemBeforeLastRead.unusedFlagR = false;

    if (presenter.itemClickListener != null) {
      presenter.itemClickListener.onClick(view);
    }

    if ("__all__".equals(presenter.categoryName)) {
      EventLogger2.onEvent(presenter.context, "new_tab", "refresh_last_read");
    } else {
      // The category name is appended to the label, so a category named news logs
      // refresh_last_read_news.
      EventLogger2.onEvent(presenter.context, "category", "refresh_last_read_" + presenter.categoryName);
    }
  }
}
