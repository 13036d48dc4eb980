package com.ss.android.account.model;

import com.google.gson.JsonObject;

/**
 * Answer of saving birthday, gender and location: "success" in message, and in data the saved
 * values under "attrs" or the error "description".
 */
public class AccountExtraEditResponse {
    private String message;
    private JsonObject data;

    public String getMessage() {
        return this.message;
    }

    public JsonObject getData() {
        return this.data;
    }
}
