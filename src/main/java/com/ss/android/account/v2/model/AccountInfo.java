/*
 * Contract for an account's validity flag, name, token and platform list.
 */
package com.ss.android.account.v2.model;

import org.json.JSONArray;

public interface AccountInfo {
    boolean isValid();

    String getName();

    String getToken();

    JSONArray getPlatforms();
}
