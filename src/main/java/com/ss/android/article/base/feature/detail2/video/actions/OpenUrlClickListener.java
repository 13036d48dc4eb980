/*
 * Opens the web link of a WebTitleModel when its view is tapped, launching from the activity that
 * the DataLoader host holds. HTTP URLs open in BrowserActivity with the item's title passed as the
 * "title" extra. Any other URI goes to an ACTION_VIEW intent, and only that branch guards against
 * a missing handler.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.feature.detail.model.WebTitleModel;
import com.ss.android.newmedia.activity.browser.BrowserActivity;

/**
 * Opens the web link of a related item: in the in-app browser when the URL qualifies,
 * otherwise through an ACTION_VIEW intent.
 */
public class OpenUrlClickListener implements View.OnClickListener {

  /**
   * Consulted by PatchProxy at the top of onClick to decide whether the call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  final WebTitleModel adInfo;
  /**
   * Supplies the activity that both branches use as the launch context.
   */
  final DataLoader host;

  OpenUrlClickListener(DataLoader host, WebTitleModel adInfo) {
    this.host = host;
    this.adInfo = adInfo;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8633, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8633, new Class[]{View.class}, Void.TYPE);
    } else if (com.bytedance.article.common.pushlog.CommonUtils.isHttpUrl(adInfo.webUrl)) {
      Intent intent = new Intent(this.host.activity, BrowserActivity.class);
      intent.putExtra("title", adInfo.webTitle);
      intent.setData(Uri.parse(adInfo.webUrl));
      this.host.activity.startActivity(intent);
    } else {
      // Non-HTTP links, such as app schemes, go to whichever installed app handles the URI.
      Uri uri = Uri.parse(adInfo.webUrl);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      try {
        this.host.activity.startActivity(intent);
      } catch (ActivityNotFoundException e) {
        // No installed app handles this URI; ignore the tap.
      }
    }
  }
}
