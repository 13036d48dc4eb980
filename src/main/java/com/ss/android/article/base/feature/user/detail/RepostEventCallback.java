/*
 * Passes a repost notification to the web page in the profile's current tab. A single Long id is
 * wrapped as {"id": "<id>"} and sent as updateRepostEvent over the current page's JS bridge when
 * that page is a browser page.
 */
package com.ss.android.article.base.feature.user.detail;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.alert.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

// 转载事件回调
public class RepostEventCallback implements EventListener {

    RepostEventCallback(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public Object onCallback(Object... msg) {
        // Payloads other than exactly one Long are ignored.
        if (msg != null && msg.length == 1 && msg[0] instanceof Long) {
            long id = (Long) msg[0];
            // The pager and adapter are used without a null check, so both must exist before this
            // callback fires.
            Fragment page = host.pagerAdapter.getFragment(host.viewPager2.getCurrentItem());

            // Tabs that are not browser pages receive nothing.
            if (page != null && page instanceof BrowserCallbackImpl) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("id", String.valueOf(id));

                    JsBridge jsBridge = ((BrowserCallbackImpl) page).getJsBridge();
                    if (jsBridge != null) {
                        jsBridge.sendEvent("updateRepostEvent", json);
                    }
                } catch (JSONException e1) {
                    // ignore
                }
            }
        }
        // Null is returned in every case.
        return null;
    }
}
