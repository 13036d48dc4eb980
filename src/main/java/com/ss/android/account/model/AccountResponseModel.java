/*
 * Envelope that Gson fills from an account API response: a generic data payload plus the JSON
 * "message" field, kept here as status. isApiSuccess reads only that status string.
 */
package com.ss.android.account.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AccountResponseModel<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("data")
    private T data;
    /**
     * The JSON key is "message", but the value is stored and exposed as status.
     */
    @SerializedName("message")
    private String status;

    public T getData() {
        return this.data;
    }

    public String getStatus() {
        return this.status;
    }

    public boolean isApiSuccess() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4910, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4910, new Class[0], Boolean.TYPE)).booleanValue();
        }
        // The match is exact and case-sensitive, so "Success" or a missing field (null status)
        // both count as failure.
        if (this.status != null && this.status.equals("success")) {
            return true;
        }
        return false;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
