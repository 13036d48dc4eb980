package com.bytedance.polaris.depend;

import com.bytedance.polaris.model.RefreshResult;

/**
 * Told after each task refresh that loaded new task info.
 */
public interface RefreshListener {
    void onRefresh(RefreshResult result);
}
