/*
 * Handles a tap on a feed ad's action button. When the ad and a context exist, it logs an ad
 * click, adding log_extra when present. For action type 1 with a phone number, it also logs a call
 * event and calls AppInstallUtils.callPhone. Exceptions from logging and calling are caught and
 * dropped.
 */
package com.ss.android.article.base.feature.feed.cell;

import android.view.View;

import com.bytedance.common.utility.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.common.ad.AdEventLogger;
import com.ss.android.common.util.AppInstallUtils;

import org.json.JSONObject;

public class AdClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    final FeedCellView adHolder;

    AdClickListener(FeedCellView adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 9501, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 9501, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Without the ad or a context there is nothing to log or call, so the tap does nothing.
        if (adHolder.callActionAd == null || adHolder.context == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            if (!StringUtils.isEmpty(adHolder.callActionAd.mLogExtra))
                json.put("log_extra", adHolder.callActionAd.mLogExtra);
            AdEventLogger.onAdEvent(adHolder.context, "embeded_ad", "click",
                    adHolder.callActionAd.mId, 2,
                    json, 2);
        } catch (Exception e) {

        }
        switch (adHolder.callActionAd.actionType) {
            case 1: {
                if (!StringUtils.isEmpty(adHolder.callActionAd.phoneNumber)) {
                    try {
                        // The same json is reused, so this event also carries log_extra, and
                        // actionType is passed where the first event passes 2.
                        AdEventLogger.onAdEvent(adHolder.context, "feed_call", "click_call",
                                adHolder.callActionAd.mId, adHolder.callActionAd.actionType, json,
                                2);
                        AppInstallUtils.callPhone(adHolder.context, adHolder.callActionAd.phoneNumber);
                    } catch (Exception e) {
                        // ignored.
                    }
                }
            }
            break;
            // Other action types get only the generic click event.
            default:
                break;
        }
    }
}
