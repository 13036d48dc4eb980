/*
 * Fallback AccountInfo that always reports valid and returns null for name, token and platforms,
 * so callers must accept nulls.
 */
package com.ss.android.account.v2.model;

import org.json.JSONArray;

public class DefaultAccountInfo implements AccountInfo {
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getToken() {
        return null;
    }

    @Override
    public JSONArray getPlatforms() {
        return null;
    }
}
