/*
 * Runs once before the next draw of a FeedAdHolder's container. When the info layout and its
 * dislike view are both visible, it installs a TouchDelegate on the container covering the dislike
 * view's bounds in container coordinates. The bounds are widened on the left, top and bottom by
 * 10dp and on the right by 5dp.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bytedance.common.utility.UIUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * One-shot pre-draw hook that widens the touch area of the info layout's dislike view through a
 * TouchDelegate on the container.
 */
public class TouchAreaExpander implements ViewTreeObserver.OnPreDrawListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdHolder outer;

  TouchAreaExpander(final FeedAdHolder host) {
    this.outer = host;
  }

  @Override
  public boolean onPreDraw() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9895, new Class[] {},
        boolean.class)) {
      return (boolean) PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false,
          9895, new Class[] {}, boolean.class);
    } else {
    // The listener is removed first, so the work runs once per registration, including the early
    // returns below.
    outer.container.getViewTreeObserver().removeOnPreDrawListener(this);
    View actionTextView = null;
    if (outer.infoLayout != null && outer.infoLayout.getVisibility() == View.VISIBLE
        && outer.infoLayout.dislikeView != null && outer.infoLayout.dislikeView.getVisibility() == View.VISIBLE) {
      actionTextView = outer.infoLayout.dislikeView;
    }
    boolean expandTouchArea = actionTextView != null;
    if (!expandTouchArea) {
      // Returning true lets the draw go ahead in every case.
      return true;
    }
    int[] coord = UIUtils.getLocationInAncestor(actionTextView, outer.container);
    if (coord == null) {
      // A null location means the view has no position within the container, so no delegate is
      // set.
      return true;
    }
    Rect rect = new Rect();
    int maxDistanceVertical = (int) UIUtils.dip2Px(outer.context, 10.0F);
    int maxDistanceHorizontal = (int) UIUtils.dip2Px(outer.context, 5.0F);

    // Example at density 2: 10dp is 20px and 5dp is 10px, so a 40x40 view at (100, 50) gets the
    // rect left 80, top 30, right 150, bottom 110.
    rect.left = coord[0] - maxDistanceVertical;
    rect.top = coord[1] - maxDistanceVertical;
    rect.right = coord[0] + actionTextView.getWidth() + maxDistanceHorizontal;
    rect.bottom = coord[1] + actionTextView.getHeight() + maxDistanceVertical;

    TouchDelegate touchDelegate = new TouchDelegate(rect, actionTextView);

    // A view holds one TouchDelegate, so this replaces any delegate the container already had.
    outer.container.setTouchDelegate(touchDelegate);

    return true;
    }
  }
}
