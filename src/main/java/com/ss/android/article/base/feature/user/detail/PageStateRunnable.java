/*
 * Pushes the profile's block and follow states into a web page fragment through its JS bridge. It
 * builds a block_action status from the blocking value and a user_action status from the follow
 * flag with the host's buildStatusObject. Each one is sent as a page_state_change event.
 */
package com.ss.android.article.base.feature.user.detail;

import com.ss.android.newmedia.alert.JsBridge;

import org.json.JSONObject;

public class PageStateRunnable implements Runnable {

    PageStateRunnable(ProfileFragment host, ProfileFragment2 fragment) {
        this.host = host;
        this.fragment = fragment;
    }

    final ProfileFragment host;
    final ProfileFragment2 fragment;

    @Override
    public void run() {
        // Nothing is sent before the profile info has loaded.
        if (host.profileInfo != null) {
            JSONObject followJson = host.buildStatusObject(
                    host.profileInfo.getUserId(),
                    host.profileInfo.getIsFollowing() ? 1 : 0,
                    "user_action");

            JSONObject blockJson = host.buildStatusObject(
                    host.profileInfo.getUserId(),
                    (int) host.profileInfo.getIsBlocking(),
                    "block_action");

            JsBridge jsBridge = fragment.getJsBridge();
            if (jsBridge != null) {
                // The block state is sent before the follow state, and a null status object is
                // skipped.
                if (blockJson != null) {
                    jsBridge.sendEvent("page_state_change", blockJson);
                }
                if (followJson != null) {
                    jsBridge.sendEvent("page_state_change", followJson);
                }
            }
        }
    }
}
