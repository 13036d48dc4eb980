/*
 * Handles a tap on the ad card bound by VideoAdHolder. It reads the holder's adInfo, feedAd and
 * context at click time, so each tap uses whatever the latest bindAd left there. Nothing happens
 * unless the card has a URL. A click_card event is logged first, with log_extra attached when
 * present, and then the target opens: app ads go through the download flow, other ad types go
 * through AdModel.handleAdClick with the card URL, and a card without an ad model is passed to
 * AppUtil.isSchemeSupported.
 */
package com.ss.android.article.base.feature.detail2.video.actions;

import android.text.TextUtils;
import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.ad.model.AdModel;
import com.ss.android.article.base.feature.download.factory.AdDownloadModelFactory;
import com.ss.android.article.base.feature.model.FeedAd;
import com.ss.android.common.log.EventLogger2;
import com.ss.android.newmedia.util.AppUtil;

import org.json.JSONObject;

/**
 * Click handler of the ad card in VideoAdHolder: logs the click and opens the ad target.
 */
public class AdDetailClickListener implements View.OnClickListener {

  /**
   * Consulted by PatchProxy at the top of onClick to decide whether the call is redirected.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  final VideoAdHolder owner;

  AdDetailClickListener(VideoAdHolder owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // When PatchProxy reports a redirect for this method, it dispatches the call there and the
    // rest of the body is skipped.
    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 8494, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 8494, new Class[]{View.class}, Void.TYPE);
    } else if (owner.adInfo != null && owner.adInfo.url != null) {
      JSONObject extra = null;
      // If anything here throws, extra is still the empty object created first, so the event is
      // logged without log_extra.
      try {
        extra = new JSONObject();
        if (!StringUtils.isEmpty(owner.feedAd.mLogExtra)) {
          extra.put("log_extra", owner.feedAd.mLogExtra);
        }
      } catch (Exception ignored) {
      }

      if (owner.feedAd != null) {
        // The event tag comes from getAdTag, so for example a "web" ad is logged under
        // "embeded_ad".
        EventLogger2
            .onEvent(owner.context, owner.getAdTag(), "click_card", owner.feedAd.mId, 0L, extra);
      }

      if (owner.feedAd != null) {
        if ("app".equals(owner.feedAd.type)) {
          if (TextUtils.isEmpty(owner.feedAd.mWebUrl)) {
            // fill the missing web URL from the card link
            owner.feedAd.mWebUrl = owner.adInfo.url;
          }
          // App ads open under the "feed_download_ad" label, using both the ad's own download
          // model and one built from the same feedAd.
          FeedAd.openAdTarget(owner.context, "feed_download_ad", owner.feedAd.getDownloadModel(),
              AdDownloadModelFactory.createFromArticleModel(owner.feedAd));
        } else {
          // Every other type, for example "web" or "action", sends a "detail_ad" click event and
          // opens the card URL with the ad's orientation.
          AdModel.AdClickEvent adClickEvent = new AdModel.AdClickEvent(owner.context, "detail_ad",
              null, owner.feedAd.mId, owner.feedAd.mLogExtra);
          AdModel.handleAdClick(owner.context, "",
              owner.adInfo.url, "", owner.feedAd.mOrientation, true, adClickEvent);

        }
      } else {
        // no ad model attached: fall back to the plain card URL
        AppUtil.isSchemeSupported(owner.context, owner.adInfo.url);
      }

    }
  }
}
