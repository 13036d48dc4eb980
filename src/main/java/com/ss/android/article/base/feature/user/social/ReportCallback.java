/*
 * Acts as the Retrofit callback for a report submission and passes the outcome to the
 * ReportActivity given at construction. A delivered response calls onSubmitResult(true) and a
 * failed call calls onSubmitResult(false). Each method first asks PatchProxy about
 * changeQuickRedirect; if a redirect is registered, accessDispatch runs in place of the body
 * below.
 */
package com.ss.android.article.base.feature.user.social;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.common.model.ActionResponse;

public class ReportCallback implements Callback<ActionResponse> {
    public static ChangeQuickRedirect changeQuickRedirect;
    final ReportActivity activity;

    ReportCallback(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ActionResponse> call, SsResponse<ActionResponse> response) {
        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 11802, new Class[]{Call.class, SsResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 11802, new Class[]{Call.class, SsResponse.class}, Void.TYPE);
        } else {
            // Any delivered response counts as success here, because neither the body nor the HTTP
            // status is inspected.
            this.activity.onSubmitResult(true);
        }
    }

    @Override
    public void onFailure(Call<ActionResponse> call, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{call, t}, this, changeQuickRedirect, false, 11803, new Class[]{Call.class, Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{call, t}, this, changeQuickRedirect, false, 11803, new Class[]{Call.class, Throwable.class}, Void.TYPE);
        } else {
            // A call that ends in failure reports false to the activity.
            this.activity.onSubmitResult(false);
        }
    }
}
