/*
 * Feed ad whose action is a phone call: extractFields adds the action type, phone number, button
 * text and alert text to what FeedAd parses, isValid accepts only positive-id ads of type 3, and
 * trackCallEvent logs a feed_call event for action type 1.
 */
package com.ss.android.article.base.feature.model;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ad.AdEventLogger;

import org.json.JSONObject;

public class CallActionAd extends FeedAd {

    public int actionType;
    public String phoneNumber;
    public String alertText;

    public String buttonText;

    public CallActionAd(int displayType) {
        super(displayType);
    }

    /**
     * Delegates to FeedAd.isKnownType, so display types 1 to 4 pass.
     */
    public static boolean isValidType(int displayType) {
        return isKnownType(displayType);
    }

    @Override
    public boolean isValid() {
        // Replaces FeedAd's rule, which accepts only type 1, with a check for a positive mId and
        // mType 3; super.isValid is not called.
        return mId > 0 && mType == 3;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        if (PatchProxy.isSupport(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10520, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jsonObject}, this, changeQuickRedirect, false, 10520, new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }

        // Called before the null check because FeedAd.extractFields handles a null object itself.
        super.extractFields(jsonObject);

        if (jsonObject != null) {
            try {
                actionType = jsonObject.optInt("action_type");
                phoneNumber = jsonObject.optString("phone_number");
                // buttonText is read from the btn_text key.
                buttonText = jsonObject.optString("btn_text");
                alertText = jsonObject.optString("alert_text");
            } catch (Exception e) {

            }
        }
    }

    /**
     * 电话广告上报
     *
     * @param context   上下文
     * @param adLabel   广告类型
     */
    public void trackCallEvent(Context context, String adLabel) {

        if (PatchProxy.isSupport(new Object[]{context, adLabel}, this, changeQuickRedirect, false, 10523, new Class[]{Context.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, adLabel}, this, changeQuickRedirect, false, 10523, new Class[]{Context.class, String.class}, Void.TYPE);
            return;
        }

        if (null == context || StringUtils.isEmpty(adLabel)) {
            return;
        }
        // Only action type 1 is logged; any other value returns without an event.
        switch (actionType) {
            case 1:
                JSONObject extra = new JSONObject();
                try {
                    // The event carries mLogExtra under log_extra; any exception from building or
                    // sending it is swallowed.
                    extra.put("log_extra", mLogExtra);
                    AdEventLogger.logEventWithJson(context, "feed_call", adLabel, mId, actionType, extra, 2);
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
