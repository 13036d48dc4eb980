/*
 * Single-method listener told when a tracked view becomes visible or hidden.
 */
package com.bytedance.article.common.impression;

public interface VisibilityCallback {
    void onVisibleChanged(boolean visible);
}
