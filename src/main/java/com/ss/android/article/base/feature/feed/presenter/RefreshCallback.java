/*
 * Event callback that ignores its arguments, applies the app's current flow mode to the
 * presenter's media and avatar image loaders, and returns null.
 */
package com.ss.android.article.base.feature.feed.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.callback.EventListener;

public class RefreshCallback implements EventListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final FeedPresenter presenter;
  RefreshCallback(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public Object onCallback(Object... args) {
    if (PatchProxy.isSupport(new Object[]{args}, this, changeQuickRedirect, false, 10024, new Class[]{Object[].class}, Object.class)) {
      return PatchProxy.accessDispatch(new Object[]{args}, this, changeQuickRedirect, false, 10024, new Class[]{Object[].class}, Object.class);
    }
    // The flow mode is read on every call, so each callback applies whatever mode is current at
    // that moment.
    presenter.mediaImageLoader.updateImageLoadMode(presenter.appData.getFlowMode());
    presenter.avatarImageLoader.updateImageLoadMode(presenter.appData.getFlowMode());
    return null;
  }
}
