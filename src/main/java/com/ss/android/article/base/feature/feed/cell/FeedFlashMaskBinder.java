/*
 * Drives the two shining mask views at the top and bottom of a feed item. bindViews finds both by
 * id under the given root and has to run first. After that, startAnimation starts their shine and
 * onRefresh, the FeedAdActionCallback hook, stops it. Each call skips a mask that is null, so
 * calls made before bindViews, or with a layout that lacks a mask, do nothing for it.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.feed.FeedAdActionCallback;
import com.ss.android.article.common.FeedFlashMaskView;
import com.ss.android.res.R;

public class FeedFlashMaskBinder implements FeedAdActionCallback {

  public static ChangeQuickRedirect changeRedirect;

  /**
   * Null until bindViews runs, or when the root has no view with the matching id.
   */
  private FeedFlashMaskView topMask;
  private FeedFlashMaskView bottomMask;

  public void startAnimation() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9909, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9909,
          new Class[] {}, void.class);
    } else {
    if (topMask != null) {
      topMask.startShining();
    }
    if (bottomMask != null) {
      bottomMask.startShining();
    }
    }
  }

  /**
   * Binding again replaces both references, so the binder follows the last root it was given, and
   * root must not be null.
   */
  public void bindViews(Context context, View root) {
    if (PatchProxy.isSupport(new Object[] { context, root }, this, changeRedirect, false, 9908,
        new Class[] { Context.class, View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { context, root }, this, changeRedirect, false, 9908,
          new Class[] { Context.class, View.class }, void.class);
    } else {
    topMask = (FeedFlashMaskView) root.findViewById(R.id.flash_mask_top);
    bottomMask = (FeedFlashMaskView) root.findViewById(R.id.flash_mask_bottom);
    }
  }

  @Override
  public void onRefresh() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9910, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9910,
          new Class[] {}, void.class);
    } else {
    if (topMask != null) {
      topMask.stopShining();
    }
    if (bottomMask != null) {
      bottomMask.stopShining();
    }
    }
  }
}
