/*
 * Sends a checked delete notification to the web page in the profile's current tab. A single Long
 * id is wrapped as {"id": "<id>"} and sent as updateDeleteEvent over the JS bridge of the current
 * page, but only if that page is a browser page. Web pages therefore get the same event name as
 * for a plain delete.
 */
package com.ss.android.article.base.feature.user.detail;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.alert.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteEventCheckedCallback implements EventListener {

    DeleteEventCheckedCallback(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public Object onCallback(Object... msg) {
        // Any payload other than exactly one Long is ignored.
        if (msg != null && msg.length == 1 && msg[0] instanceof Long) {
            // The pager and adapter are checked first because the current position and page are
            // read from them.
            if (host.viewPager2 == null || host.pagerAdapter == null) {
                return null;
            }
            long id = (Long) msg[0];
            Fragment page = host.pagerAdapter.getFragment(host.viewPager2.getCurrentItem());

            if (page != null && page instanceof BrowserCallbackImpl) {
                try {
                    JSONObject json = new JSONObject();
                    // A JSONException from put is swallowed and nothing is sent.
                    json.put("id", String.valueOf(id));

                    JsBridge jsBridge = ((BrowserCallbackImpl) page).getJsBridge();
                    if (jsBridge != null) {
                        jsBridge.sendEvent("updateDeleteEvent", json);
                    }
                } catch (JSONException e1) {
                    // ignore
                }
            }
        }

        return null;
    }
}
