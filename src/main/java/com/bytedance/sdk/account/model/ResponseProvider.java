/*
 * Exposes an AccountResponse to whoever holds the implementing object.
 */
package com.bytedance.sdk.account.model;

import com.bytedance.sdk.account.response.AccountResponse;

public interface ResponseProvider {

    AccountResponse getResponse();
}
