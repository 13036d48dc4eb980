package com.bytedance.sdk.account.api.call;

import com.bytedance.sdk.account.model.BaseApiModel;

/** Result of one account API call: success flag, API type, error code/message and the request model. */
public class ApiResult<T extends BaseApiModel> {
    public final boolean success;
    public final int apiType;
    public int error;
    public String errorMsg;
    public final T data;

    public ApiResult(boolean success, int apiType, T data) {
        this.success = success;
        this.apiType = apiType;
        this.data = data;
        if (!success && data != null) {
            this.error = data.errorCode;
            this.errorMsg = data.errorDescription;
        }
    }
}
