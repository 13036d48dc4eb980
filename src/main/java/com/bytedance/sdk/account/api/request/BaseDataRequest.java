/*
 * Abstract base that ties ArticleAppData's two type parameters to SendCodeParams and an ApiResult
 * wrapping them.
 */
package com.bytedance.sdk.account.api.request;

import com.bytedance.sdk.account.api.call.ApiResult;
import com.bytedance.sdk.account.ArticleAppData;
import com.bytedance.sdk.account.model.SendCodeParams;

public abstract class BaseDataRequest extends ArticleAppData<ApiResult<SendCodeParams>, SendCodeParams>
{
}
