package com.bytedance.polaris.depend;

import com.bytedance.polaris.model.AwardResult;

/**
 * Result of one read-award request.
 */
public interface AwardListener {
    void onSuccess(AwardResult result);

    void onFailed(int errorCode, String message);
}
