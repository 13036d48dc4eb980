/*
 * Receives the outcome of ReadAwardManager.requestReward on the main looper.
 */
package com.bytedance.polaris.depend;

import com.bytedance.polaris.model.RewardResult;

public interface RewardCallback {
    void onSuccess(RewardResult reward);

    void onFailure(int errorCode, String message);
}
