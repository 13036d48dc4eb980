package com.bytedance.article.common.impression;

import org.json.JSONObject;

/**
 * An item that can be reported as impressed.
 */
public interface ImpressionItem {
    JSONObject getExtra();

    String getKey();

    int getPosition();
}
