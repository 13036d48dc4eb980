/*
 * Forwards clicks to onAlbumClick of the AlbumCardView that created this listener, unless a
 * PatchProxy redirect handles the click instead.
 */
package com.ss.android.article.base.feature.detail.presenter;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AlbumClickListener implements android.view.View.OnClickListener {
  public static ChangeQuickRedirect changeRedirect;

  final AlbumCardView owner;

  AlbumClickListener(AlbumCardView self) {
    this.owner = self;
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, changeRedirect, false, 7003,
        new Class[]{View.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, changeRedirect, false, 7003,
          new Class[]{View.class}, void.class);
      return;
    }
    // The clicked view itself is passed on, so onAlbumClick's null check applies to it.
    owner.onAlbumClick(view);
  }
}
