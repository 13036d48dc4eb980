/*
 * Click handler that starts FavoriteActivity from the tapped view's context, with the extra
 * bundle_position set to 3; the constructor takes the owning FeedPresenter.
 */
package com.ss.android.article.base.feature.feed.presenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.favorite.FavoriteActivity;

public class FavoriteClickListener implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  final FeedPresenter presenter;
  FavoriteClickListener(FeedPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 10026, new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 10026, new Class[]{View.class}, void.class);
      return;
    }
    // The activity is launched from the context that hosts the tapped view.
    Context ctx = view.getContext();
    Intent intent = new Intent(ctx, FavoriteActivity.class);
    intent.putExtra("bundle_position", 3);
    ctx.startActivity(intent);
  }
}
