/*
 * Handles the ad button click on a FeedAdHolder. When the holder's action ad has a form URL, it
 * logs the click twice and builds an AdFormDialog sized from the ad's form width and height. It
 * stores the dialog on the holder and shows it. The dialog gets a FeedAdFormListener that reaches
 * the same holder back through this listener, so actionAdModel must still be set when the dialog's
 * callbacks fire.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.BaseAd;
import com.ss.android.article.base.feature.detail2.view.AdFormDialog.AdFormDialogBuilder;
import com.ss.android.article.base.utils.ViewUtils;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.res.R;

public class FeedAdButtonClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdHolder outer;

  FeedAdButtonClickListener(final FeedAdHolder host) {
    this.outer = host;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[] { v }, this, changeRedirect, false, 9898,
        new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { v }, this, changeRedirect, false, 9898,
          new Class[] { View.class }, void.class);
    } else {
      // Without an ad, or with an empty form URL, nothing is logged and no dialog is built.
      if (outer.actionAdModel == null || StringUtils.isEmpty(outer.actionAdModel.formUrl)) {
        return;
      }
      // Both events are sent before the dialog is built, so the click is counted even if build
      // returns null.
      BaseAd.sendClickAdEvent(outer.context, "embeded_ad", "click", outer.actionAdModel, 2,
          2);
      AdEventLogger.onAdEvent(outer.context, "feed_form",
          "click_button", outer.actionAdModel.mId, 2,
          outer.actionAdModel.mLogExtra, 2);
      // The builder gets the Activity found from the holder's context. The result is kept in
      // outer.detailView, so the holder holds the dialog that is open.
      outer.detailView = new AdFormDialogBuilder(ViewUtils.findActivityFromContext(outer.context))
          .setHeight(outer.actionAdModel.formHeight)
          .setThemeResId(R.style.form_dialog_theme)
          .setWidth(outer.actionAdModel.formWidth)
          .setUrl(outer.actionAdModel.formUrl)
          .setCreativeId(outer.actionAdModel.mId).build();
      // A null dialog is skipped: no listener is attached and nothing is shown.
      if (outer.detailView != null) {
        outer.detailView.setFormListener(new FeedAdFormListener(this));
        outer.detailView.show();
      }
    }
  }
}
