/*
 * Receives the shared ShareModel and whether sharing it succeeded.
 */
package com.bytedance.polaris.browser.bridge.share;

import com.bytedance.polaris.model.ShareModel;

public interface ShareCallback {
    void onShareResult(ShareModel model, boolean success);
}
