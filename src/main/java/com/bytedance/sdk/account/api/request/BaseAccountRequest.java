/*
 * Abstract request base that fixes ArticleAppData's type parameters to BindMobileParams and an
 * ApiResult carrying them.
 */
package com.bytedance.sdk.account.api.request;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.ArticleAppData;
import com.bytedance.sdk.account.model.BindMobileParams;

public abstract class BaseAccountRequest extends ArticleAppData<ApiResult<BindMobileParams>, BindMobileParams>
{
}
