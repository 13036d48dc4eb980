/*
 * Passes a delete notification to the web page in the profile's current tab. Only a single Long id
 * is accepted. It finds the fragment at the pager's current position and, if that fragment is a
 * browser page with a JS bridge, sends it an updateDeleteEvent carrying the id as a string.
 */
package com.ss.android.article.base.feature.user.detail;

import android.support.v4.app.Fragment;

import com.ss.android.article.base.feature.app.browser.BrowserCallbackImpl;
import com.ss.android.common.callback.EventListener;
import com.ss.android.newmedia.alert.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

// 删除事件回调
public class DeleteEventCallback implements EventListener {

    DeleteEventCallback(ProfileFragment host) {
        this.host = host;
    }

    final ProfileFragment host;

    @Override
    public Object onCallback(Object... msg) {
        // A null payload, several arguments or a non-Long value is ignored, and null is returned.
        if (msg != null && msg.length == 1 && msg[0] instanceof Long) {
            // Without a pager or adapter there is no current page to notify.
            if (host.viewPager2 == null || host.pagerAdapter == null) {
                return null;
            }
            long id = (Long) msg[0];
            // Only the visible tab is told; pages in other tabs receive nothing.
            Fragment page = host.pagerAdapter.getFragment(host.viewPager2.getCurrentItem());

            if (page != null && page instanceof BrowserCallbackImpl) {
                try {
                    JSONObject json = new JSONObject();
                    // The id is written as a string, e.g. 123L becomes "123".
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
