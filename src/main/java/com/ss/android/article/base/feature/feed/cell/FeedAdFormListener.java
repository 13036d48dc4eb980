/*
 * Form dialog callbacks for the dialog opened by FeedAdButtonClickListener. A cancel or a failed
 * load each log one feed_form event for the holder's action ad. The context and ad are read
 * through the button listener's holder when the callback fires, so they reflect the holder's
 * actionAdModel at that moment.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog.FormListener;
import com.ss.android.common.ad.AdEventLogger;

public class FeedAdFormListener implements FormListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdButtonClickListener outer;

  FeedAdFormListener(final FeedAdButtonClickListener host) {
    this.outer = host;
  }

  @Override
  public void onCancel() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9899, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9899,
          new Class[] {}, void.class);
    } else {
      // Logs click_cancel with the ad's id and log extra. The value passed after the id is 0 here,
      // where the button click passes 2.
      AdEventLogger.onAdEvent(outer.outer.context, "feed_form",
          "click_cancel", outer.outer.actionAdModel.mId, 0,
          outer.outer.actionAdModel.mLogExtra, 2);
    }
  }

  @Override
  public void onLoadFailed() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9900, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9900,
          new Class[] {}, void.class);
    } else {
      // Same event shape as onCancel, under the load_fail label.
      AdEventLogger.onAdEvent(outer.outer.context, "feed_form",
          "load_fail", outer.outer.actionAdModel.mId, 0, outer.outer.actionAdModel.mLogExtra,
          2);
    }
  }
}
