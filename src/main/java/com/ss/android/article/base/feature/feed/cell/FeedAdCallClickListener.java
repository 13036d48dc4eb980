/*
 * Handles the call button on a FeedAdHolder. It logs an embedded-ad click for the holder's web ad.
 * When the ad's action type is 1 and a phone number is set, it also logs a call event and opens
 * the dialer with that number.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

import org.json.JSONObject;

public class FeedAdCallClickListener implements View.OnClickListener {

  public static ChangeQuickRedirect changeRedirect;

  final FeedAdHolder outer;

  FeedAdCallClickListener(final FeedAdHolder host) {
    this.outer = host;
  }

  @Override
  public void onClick(View v) {
    if (PatchProxy.isSupport(new Object[] { v }, this, changeRedirect, false, 9901,
        new Class[] { View.class }, void.class)) {
      PatchProxy.accessDispatch(new Object[] { v }, this, changeRedirect, false, 9901,
          new Class[] { View.class }, void.class);
    } else {
      // The ad and the context must both be present. If either is missing, the click ends with
      // nothing logged.
      if (outer.webAdModel == null) {
        return;
      }
      if (outer.context == null) {
        return;
      }
      // This JSON holds log_extra only when that value is non-empty. The same object is reused for
      // the call event below.
      JSONObject json = new JSONObject();
      try {
        if (!StringUtils.isEmpty(outer.webAdModel.mLogExtra)) {
          json.put("log_extra", outer.webAdModel.mLogExtra);
        }
        // A failure while building or sending the click event is swallowed, so the switch below
        // still runs.
        AdEventLogger.onAdEvent(outer.context, "embeded_ad", "click",
            outer.webAdModel.mId, 2, json, 2);
      } catch (Exception e) {
        // ignore
      }
      // Only action type 1 has an effect. Every other type stops after the click event.
      switch (outer.webAdModel.actionType) {
        case 1:
          if (!StringUtils.isEmpty(outer.webAdModel.phoneNumber)) {
            // An exception from logging or dialing is swallowed, so a failed dial gives no
            // feedback here.
            try {
              AdEventLogger.onAdEvent(outer.context, "feed_call", "click_call",
                  outer.webAdModel.mId, outer.webAdModel.actionType, json, 2);
              AppInstallUtils.startDial(outer.context, outer.webAdModel.phoneNumber);
            } catch (Exception e) {
              // ignore
            }
          }
          break;
        default:
          break;
      }
    }
  }
}
