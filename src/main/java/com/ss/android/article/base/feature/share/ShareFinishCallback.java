/*
 * Handles the result of the request behind isAnswerDeleted: on any response it marks the answer as
 * deleted, logs the delete event with the answer id and closes the host activity, and on failure
 * it shows the error through an ErrorToaster.
 */
package com.ss.android.article.base.feature.share;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ss.android.article.base.AppResources;
import com.ss.android.article.common.ErrorToaster;
import com.ss.android.article.common.model.ActionResponse;
import com.ss.android.common.analytics.AnalyticsLogger;
import com.ss.android.newmedia.BaseAppData;

public class ShareFinishCallback  implements Callback<ActionResponse> {

    public static ChangeQuickRedirect quickRedirect;

    final ArticleShareHelper controller;

    ShareFinishCallback(final ArticleShareHelper controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(final Call<ActionResponse> call, final SsResponse<ActionResponse> response) {
        if (PatchProxy.isSupport(new Object[] { call, response }, this, quickRedirect, false, 10946, new Class[] { Call.class, SsResponse.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { call, response }, this, quickRedirect, false, 10946, new Class[] { Call.class, SsResponse.class }, Void.TYPE);
            return;
        }
        // Set on any response without reading its body; articleInfo and its wendaData must be
        // non-null here.
        this.controller.articleInfo.wendaData.isAnswerDeleted = true;
        AnalyticsLogger.log(BaseAppData.deleteAnswerType, this.controller.articleInfo.wendaData.answerId);
        // With a null activity the flag is still set and the event still logged, but nothing is
        // closed.
        if (this.controller.activity != null) {
            this.controller.activity.finish();
        }
    }

    @Override
    public void onFailure(final Call<ActionResponse> call, final Throwable error) {
        if (PatchProxy.isSupport(new Object[] { call, error }, this, quickRedirect, false, 10947, new Class[] { Call.class, Throwable.class }, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[] { call, error }, this, quickRedirect, false, 10947, new Class[] { Call.class, Throwable.class }, Void.TYPE);
            return;
        }
        // A new ErrorToaster is built for each failure from the activity and the request-failed
        // string, then given the error to show.
        new ErrorToaster(this.controller.activity, AppResources.ArticleStrings.requestFailed).showError(error);
    }

}
