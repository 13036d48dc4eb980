/*
 * ItemLoader callback that runs a comment request for DetailLoader and reports whether it
 * succeeded. load returns the Boolean from CommentLoadTask.loadComments, called with the loader's
 * application context. onLoaded forwards the request and that outcome to the listener held by the
 * loader.
 */
package com.ss.android.article.base.feature.detail.presenter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.cache.ItemLoader;

public class AvailabilityTask implements ItemLoader.RequestCallback<String, CommentRequest, Void, Void, Boolean> {

  public static ChangeQuickRedirect changeRedirect;
  final DetailLoader owner;

  AvailabilityTask(DetailLoader owner) {
    this.owner = owner;
  }

  @Override
  public Boolean load(String key, CommentRequest commentItem, Void data) {
    if (PatchProxy.isSupport(new Object[]{key, commentItem, data}, this, changeRedirect, false,
        6984, new Class[]{String.class, CommentRequest.class, Void.class}, Boolean.class)) {
      return (Boolean) PatchProxy
          .accessDispatch(new Object[]{key, commentItem, data}, this, changeRedirect, false, 6984,
              new Class[]{String.class, CommentRequest.class, Void.class}, Boolean.class);
    }
    return CommentLoadTask
        .loadComments(owner.appContext, commentItem);
  }

  @Override
  public void onLoaded(String key, CommentRequest commentItem, Void resp, Void data,
      Boolean available) {
    if (PatchProxy.isSupport(new Object[]{key, commentItem, resp, data, available}, this,
        changeRedirect, false, 6985,
        new Class[]{String.class, CommentRequest.class, Void.class, Void.class, Boolean.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{key, commentItem, resp, data, available}, this,
          changeRedirect, false, 6985,
          new Class[]{String.class, CommentRequest.class, Void.class, Void.class, Boolean.class},
          void.class);
      return;
    }
    DetailLoader.DetailListener listener = owner.listener.get();
    if (listener != null) {
      // A null result counts as false, so the listener always gets a plain flag: null and false
      // both give false, and only true gives true.
      listener.onCommentRequestDone(commentItem, available != null && available);
    }
  }
}
