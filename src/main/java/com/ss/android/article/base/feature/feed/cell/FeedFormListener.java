/*
 * Form dialog callbacks for a dialog opened through an EmbeddedAdClickListener. A cancel or a
 * failed load each log a feed_form event with the host's ad id and log extra. The context and
 * adInfo are read from outer.host when the callback fires, so adInfo must still be set then.
 */
package com.ss.android.article.base.feature.feed.cell;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog.FormListener;
import com.ss.android.common.ad.AdEventLogger;

public class FeedFormListener implements FormListener {

  public static ChangeQuickRedirect changeRedirect;

  final EmbeddedAdClickListener outer;

  FeedFormListener(final EmbeddedAdClickListener host) {
    this.outer = host;
  }

  @Override
  public void onCancel() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9852, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9852,
          new Class[] {}, void.class);
    } else {
      // Logs click_cancel with 0 as the value after the ad id, ending with 2 like the other form
      // events.
      AdEventLogger.onAdEvent(outer.host.context, "feed_form",
          "click_cancel", outer.host.adInfo.mId, 0, outer.host.adInfo.mLogExtra, 2);
    }
  }

  @Override
  public void onLoadFailed() {
    if (PatchProxy.isSupport(new Object[] {}, this, changeRedirect, false, 9853, new Class[] {},
        void.class)) {
      PatchProxy.accessDispatch(new Object[] {}, this, changeRedirect, false, 9853,
          new Class[] {}, void.class);
    } else {
      // Same event shape as onCancel, under the load_fail label.
      AdEventLogger.onAdEvent(outer.host.context, "feed_form",
          "load_fail", outer.host.adInfo.mId, 0, outer.host.adInfo.mLogExtra, 2);
    }
  }
}
